/*
 * Builds ProfileRemoteDataSourceImpl objects for Dagger, each around a ProfileService taken from
 * the stored provider.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.api.service.ProfileService;

public final class ProfileRemoteDataSourceImpl_Factory implements Factory<ProfileRemoteDataSourceImpl> {
  public final Provider<ProfileService> profileServiceProvider;

  public ProfileRemoteDataSourceImpl_Factory(Provider<ProfileService> profileServiceProvider) {
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public ProfileRemoteDataSourceImpl get() {
    // Each call pulls from the provider again and constructs a new data source; this factory
    // caches nothing.
    return newInstance(profileServiceProvider.get());
  }

  public static ProfileRemoteDataSourceImpl_Factory create(
      Provider<ProfileService> profileServiceProvider) {
    return new ProfileRemoteDataSourceImpl_Factory(profileServiceProvider);
  }

  /**
   * Static construction path that needs no provider.
   */
  public static ProfileRemoteDataSourceImpl newInstance(ProfileService profileService) {
    return new ProfileRemoteDataSourceImpl(profileService);
  }
}
