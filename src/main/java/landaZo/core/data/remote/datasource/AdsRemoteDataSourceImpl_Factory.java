/*
 * Supplies AdsRemoteDataSourceImpl objects to Dagger, wiring each one to an AdService fetched from
 * the stored provider.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.api.service.AdService;

public final class AdsRemoteDataSourceImpl_Factory implements Factory<AdsRemoteDataSourceImpl> {
  public final Provider<AdService> adServiceProvider;

  public AdsRemoteDataSourceImpl_Factory(Provider<AdService> adServiceProvider) {
    this.adServiceProvider = adServiceProvider;
  }

  @Override
  public AdsRemoteDataSourceImpl get() {
    // Nothing is cached here: each call resolves the provider again and constructs a new data
    // source.
    return newInstance(adServiceProvider.get());
  }

  public static AdsRemoteDataSourceImpl_Factory create(Provider<AdService> adServiceProvider) {
    return new AdsRemoteDataSourceImpl_Factory(adServiceProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold an AdService.
   */
  public static AdsRemoteDataSourceImpl newInstance(AdService adService) {
    return new AdsRemoteDataSourceImpl(adService);
  }
}
