/*
 * Builds AbTestGroupsRemoteDataSourceImpl objects for Dagger's dependency graph, each one built
 * around the AdService that the stored provider returns.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.api.service.AdService;

public final class AbTestGroupsRemoteDataSourceImpl_Factory implements Factory<AbTestGroupsRemoteDataSourceImpl> {
  public final Provider<AdService> adServiceProvider;

  public AbTestGroupsRemoteDataSourceImpl_Factory(Provider<AdService> adServiceProvider) {
    this.adServiceProvider = adServiceProvider;
  }

  @Override
  public AbTestGroupsRemoteDataSourceImpl get() {
    // Asks the provider for an AdService on every call and passes it to newInstance, so each get()
    // returns a newly constructed object.
    return newInstance(adServiceProvider.get());
  }

  public static AbTestGroupsRemoteDataSourceImpl_Factory create(
      Provider<AdService> adServiceProvider) {
    return new AbTestGroupsRemoteDataSourceImpl_Factory(adServiceProvider);
  }

  public static AbTestGroupsRemoteDataSourceImpl newInstance(AdService adService) {
    return new AbTestGroupsRemoteDataSourceImpl(adService);
  }
}
