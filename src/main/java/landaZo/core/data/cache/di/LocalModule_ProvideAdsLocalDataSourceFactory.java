/*
 * Supplies AdsLocalDataSource to Dagger by calling LocalModule.provideAdsLocalDataSource with a
 * SharedPreferencesProvider resolved from the stored provider. The binding carries Singleton scope
 * metadata, yet get() invokes the module method on every call. A single shared instance exists
 * only when the component caches this factory.
 */
package landaZo.core.data.cache.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.AdsLocalDataSource;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocalModule_ProvideAdsLocalDataSourceFactory implements Factory<AdsLocalDataSource> {
  public final LocalModule module;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public LocalModule_ProvideAdsLocalDataSourceFactory(LocalModule module,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AdsLocalDataSource get() {
    return provideAdsLocalDataSource(module, sharedPreferencesProvider.get());
  }

  public static LocalModule_ProvideAdsLocalDataSourceFactory create(LocalModule module,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider) {
    return new LocalModule_ProvideAdsLocalDataSourceFactory(module, sharedPreferencesProvider);
  }

  public static AdsLocalDataSource provideAdsLocalDataSource(LocalModule instance,
      SharedPreferencesProvider sharedPreferencesProvider) {
    // A null returned by the module method becomes a NullPointerException here, instead of
    // reaching code that injects AdsLocalDataSource.
    return Preconditions.checkNotNullFromProvides(instance.provideAdsLocalDataSource(sharedPreferencesProvider));
  }
}
