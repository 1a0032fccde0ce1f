/*
 * Produces AuthorizationRepository for Dagger from a remote and a local authorization source.
 * create stores the two providers as given. get resolves both, remote first, and passes them to
 * newInstance, which calls the repository constructor in the same order. UserRepository_Factory
 * takes a Provider of AuthorizationRepository, so building a UserRepository also needs one of
 * these.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.AuthorizationLocalDataSource;
import landaZo.core.data.remote.datasource.AuthorizationRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthorizationRepository_Factory implements Factory<AuthorizationRepository> {
  // Must stay the first argument to newInstance. The two parameters differ in type, so swapping
  // them would fail to compile rather than pass the sources in the wrong slots.
  public final Provider<AuthorizationRemoteDataSource> authorizationRemoteDataSourceProvider;

  public final Provider<AuthorizationLocalDataSource> authorizationLocalDataSourceProvider;

  public AuthorizationRepository_Factory(
      Provider<AuthorizationRemoteDataSource> authorizationRemoteDataSourceProvider,
      Provider<AuthorizationLocalDataSource> authorizationLocalDataSourceProvider) {
    this.authorizationRemoteDataSourceProvider = authorizationRemoteDataSourceProvider;
    this.authorizationLocalDataSourceProvider = authorizationLocalDataSourceProvider;
  }

  // Each call produces a new AuthorizationRepository.
  @Override
  public AuthorizationRepository get() {
    return newInstance(authorizationRemoteDataSourceProvider.get(), authorizationLocalDataSourceProvider.get());
  }

  public static AuthorizationRepository_Factory create(
      Provider<AuthorizationRemoteDataSource> authorizationRemoteDataSourceProvider,
      Provider<AuthorizationLocalDataSource> authorizationLocalDataSourceProvider) {
    return new AuthorizationRepository_Factory(authorizationRemoteDataSourceProvider, authorizationLocalDataSourceProvider);
  }

  public static AuthorizationRepository newInstance(
      AuthorizationRemoteDataSource authorizationRemoteDataSource,
      AuthorizationLocalDataSource authorizationLocalDataSource) {
    return new AuthorizationRepository(authorizationRemoteDataSource, authorizationLocalDataSource);
  }
}
