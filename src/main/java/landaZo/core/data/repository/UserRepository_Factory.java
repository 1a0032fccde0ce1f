/*
 * Builds UserRepository for Dagger from a remote user source, a local user source and an
 * AuthorizationRepository. The third dependency is another repository rather than a data source.
 * Each get resolves both user sources and then an AuthorizationRepository before the
 * UserRepository is built. create stores the three providers, and newInstance calls the
 * constructor in the same order.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.UserLocalDataSource;
import landaZo.core.data.remote.datasource.UserRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserRepository_Factory implements Factory<UserRepository> {
  public final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  public final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  // Injected as a Provider, so getting an AuthorizationRepository is deferred until get runs
  // instead of happening when the factory is built.
  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public UserRepository_Factory(Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
  }

  // Arguments are evaluated left to right (remote, local, authorization), and each call creates a
  // new UserRepository.
  @Override
  public UserRepository get() {
    return newInstance(userRemoteDataSourceProvider.get(), userLocalDataSourceProvider.get(), authorizationRepositoryProvider.get());
  }

  public static UserRepository_Factory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    return new UserRepository_Factory(userRemoteDataSourceProvider, userLocalDataSourceProvider, authorizationRepositoryProvider);
  }

  public static UserRepository newInstance(UserRemoteDataSource userRemoteDataSource,
      UserLocalDataSource userLocalDataSource,
      AuthorizationRepository authorizationRepository) {
    return new UserRepository(userRemoteDataSource, userLocalDataSource, authorizationRepository);
  }
}
