/*
 * Provides ProfileRemoteDataSource to Dagger by wrapping a ProfileService. The service is resolved
 * through the Provider inside get() and forwarded to newInstance, which calls the constructor. The
 * factory holds only the Provider, so every get() yields a new data source, and create just
 * packages a Provider into a factory.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.api.service.ProfileService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileRemoteDataSource_Factory implements Factory<ProfileRemoteDataSource> {
  public final Provider<ProfileService> profileServiceProvider;

  public ProfileRemoteDataSource_Factory(Provider<ProfileService> profileServiceProvider) {
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public ProfileRemoteDataSource get() {
    return newInstance(profileServiceProvider.get());
  }

  public static ProfileRemoteDataSource_Factory create(
      Provider<ProfileService> profileServiceProvider) {
    return new ProfileRemoteDataSource_Factory(profileServiceProvider);
  }

  public static ProfileRemoteDataSource newInstance(ProfileService profileService) {
    return new ProfileRemoteDataSource(profileService);
  }
}
