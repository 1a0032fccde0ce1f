/*
 * Turns CoreRemoteModule's provideAdsRemoteDataSource method into a Dagger Factory for
 * AdsRemoteDataSource. Each get() resolves an AdService from the Provider and calls the static
 * helper with the stored module, and the helper runs the module method and rejects a null result
 * through checkNotNullFromProvides. Any Singleton reuse is noted only in the scope metadata; this
 * class holds no instance and asks the module anew on each call.
 */
package landaZo.core.data.remote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.AdService;
import landaZo.core.data.remote.datasource.AdsRemoteDataSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRemoteModule_ProvideAdsRemoteDataSourceFactory implements Factory<AdsRemoteDataSource> {
  public final CoreRemoteModule module;

  public final Provider<AdService> adServiceProvider;

  public CoreRemoteModule_ProvideAdsRemoteDataSourceFactory(CoreRemoteModule module,
      Provider<AdService> adServiceProvider) {
    this.module = module;
    this.adServiceProvider = adServiceProvider;
  }

  @Override
  public AdsRemoteDataSource get() {
    return provideAdsRemoteDataSource(module, adServiceProvider.get());
  }

  public static CoreRemoteModule_ProvideAdsRemoteDataSourceFactory create(CoreRemoteModule module,
      Provider<AdService> adServiceProvider) {
    return new CoreRemoteModule_ProvideAdsRemoteDataSourceFactory(module, adServiceProvider);
  }

  public static AdsRemoteDataSource provideAdsRemoteDataSource(CoreRemoteModule instance,
      AdService adService) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdsRemoteDataSource(adService));
  }
}
