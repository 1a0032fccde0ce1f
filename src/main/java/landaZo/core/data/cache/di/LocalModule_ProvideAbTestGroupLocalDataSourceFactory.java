/*
 * Supplies AbTestGroupLocalDataSource to Dagger through
 * LocalModule.provideAbTestGroupLocalDataSource instead of the class's constructor. get() resolves
 * the SharedPreferencesProvider, calls the module method on the stored module, and rejects a null
 * result. Singleton scope metadata marks the binding, but the factory itself calls the module
 * every time. Single-instance behavior therefore depends on the component that wraps it.
 */
package landaZo.core.data.cache.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.AbTestGroupLocalDataSource;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocalModule_ProvideAbTestGroupLocalDataSourceFactory implements Factory<AbTestGroupLocalDataSource> {
  public final LocalModule module;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public LocalModule_ProvideAbTestGroupLocalDataSourceFactory(LocalModule module,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AbTestGroupLocalDataSource get() {
    return provideAbTestGroupLocalDataSource(module, sharedPreferencesProvider.get());
  }

  public static LocalModule_ProvideAbTestGroupLocalDataSourceFactory create(LocalModule module,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new LocalModule_ProvideAbTestGroupLocalDataSourceFactory(module, sharedPreferencesProvider);
  }

  public static AbTestGroupLocalDataSource provideAbTestGroupLocalDataSource(LocalModule instance,
      SharedPreferencesProvider sharedPreferencesProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // the failure shows up at this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideAbTestGroupLocalDataSource(sharedPreferencesProvider));
  }
}
