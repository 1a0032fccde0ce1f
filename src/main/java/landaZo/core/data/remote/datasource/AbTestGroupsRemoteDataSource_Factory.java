/*
 * Supplies AbTestGroupsRemoteDataSource objects to Dagger, wiring in an AdService obtained from a
 * Provider. get() resolves the service at call time and hands it to newInstance, which runs the
 * constructor, so each call yields a new data source. The static create and newInstance let
 * callers build the factory, or the object itself, without a Provider chain.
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
public final class AbTestGroupsRemoteDataSource_Factory implements Factory<AbTestGroupsRemoteDataSource> {
  public final Provider<AdService> adServiceProvider;

  public AbTestGroupsRemoteDataSource_Factory(Provider<AdService> adServiceProvider) {
    this.adServiceProvider = adServiceProvider;
  }

  @Override
  public AbTestGroupsRemoteDataSource get() {
    return newInstance(adServiceProvider.get());
  }

  public static AbTestGroupsRemoteDataSource_Factory create(
      Provider<AdService> adServiceProvider) {
    return new AbTestGroupsRemoteDataSource_Factory(adServiceProvider);
  }

  public static AbTestGroupsRemoteDataSource newInstance(AdService adService) {
    return new AbTestGroupsRemoteDataSource(adService);
  }
}
