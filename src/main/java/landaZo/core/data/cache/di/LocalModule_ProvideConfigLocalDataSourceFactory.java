/*
 * Supplies ConfigLocalDataSource to Dagger by calling LocalModule.provideConfigLocalDataSource
 * with a SharedPreferencesProvider taken from the stored provider. Component code that already
 * holds both arguments can call the static helper directly and skip the provider. Singleton scope
 * metadata marks the binding, while the factory itself calls the module on every get().
 */
package landaZo.core.data.cache.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.ConfigLocalDataSource;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocalModule_ProvideConfigLocalDataSourceFactory implements Factory<ConfigLocalDataSource> {
  public final LocalModule module;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public LocalModule_ProvideConfigLocalDataSourceFactory(LocalModule module,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ConfigLocalDataSource get() {
    return provideConfigLocalDataSource(module, sharedPreferencesProvider.get());
  }

  public static LocalModule_ProvideConfigLocalDataSourceFactory create(LocalModule module,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new LocalModule_ProvideConfigLocalDataSourceFactory(module, sharedPreferencesProvider);
  }

  public static ConfigLocalDataSource provideConfigLocalDataSource(LocalModule instance,
      SharedPreferencesProvider sharedPreferencesProvider) {
    // A null from the module method is turned into a NullPointerException, so
    // ConfigLocalDataSource is never handed out as null.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigLocalDataSource(sharedPreferencesProvider));
  }
}
