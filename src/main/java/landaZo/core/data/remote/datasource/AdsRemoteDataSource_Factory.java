/*
 * Creates AdsRemoteDataSource objects for Dagger from an AdService, the same service type that the
 * A/B-test data source factory takes. get() asks the provider for the service each time it runs
 * and passes it to newInstance, which calls the constructor directly. Nothing is cached, so two
 * get() calls give two distinct data sources.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.AdService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdsRemoteDataSource_Factory implements Factory<AdsRemoteDataSource> {
  public final Provider<AdService> adServiceProvider;

  public AdsRemoteDataSource_Factory(Provider<AdService> adServiceProvider) {
    this.adServiceProvider = adServiceProvider;
  }

  @Override
  public AdsRemoteDataSource get() {
    return newInstance(adServiceProvider.get());
  }

  public static AdsRemoteDataSource_Factory create(Provider<AdService> adServiceProvider) {
    return new AdsRemoteDataSource_Factory(adServiceProvider);
  }

  public static AdsRemoteDataSource newInstance(AdService adService) {
    return new AdsRemoteDataSource(adService);
  }
}
