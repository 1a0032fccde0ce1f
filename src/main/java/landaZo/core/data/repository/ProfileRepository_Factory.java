/*
 * Makes ProfileRepository objects for Dagger from one provider of the remote profile source. get
 * resolves the provider and calls newInstance, and create wraps the provider without resolving it.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.remote.datasource.ProfileRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  // The only dependency. Its get runs once for each call to the factory's get.
  public final Provider<ProfileRemoteDataSource> profileRemoteDataSourceProvider;

  public ProfileRepository_Factory(
      Provider<ProfileRemoteDataSource> profileRemoteDataSourceProvider) {
    this.profileRemoteDataSourceProvider = profileRemoteDataSourceProvider;
  }

  @Override
  public ProfileRepository get() {
    return newInstance(profileRemoteDataSourceProvider.get());
  }

  public static ProfileRepository_Factory create(
      Provider<ProfileRemoteDataSource> profileRemoteDataSourceProvider) {
    return new ProfileRepository_Factory(profileRemoteDataSourceProvider);
  }

  // Direct construction path that skips the provider and takes an already built
  // ProfileRemoteDataSource.
  public static ProfileRepository newInstance(
      ProfileRemoteDataSource profileRemoteDataSource) {
    return new ProfileRepository(profileRemoteDataSource);
  }
}
