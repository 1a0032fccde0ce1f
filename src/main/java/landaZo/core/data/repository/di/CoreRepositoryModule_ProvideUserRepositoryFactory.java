/*
 * Builds the UserRepository from a remote user source, a local user source and an
 * AuthorizationRepository, pulled from their providers in that order during get() and handed to
 * CoreRepositoryModule.provideUserRepository. It is the one factory here whose input is itself a
 * repository, of the same type the authorization factory returns. Obtaining a user repository
 * therefore resolves an authorization repository before the module is called.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.UserLocalDataSource;
import landaZo.core.data.remote.datasource.UserRemoteDataSource;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.data.repository.UserRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  public final CoreRepositoryModule module;

  public final Provider<UserRemoteDataSource> remoteDataSourceProvider;

  public final Provider<UserLocalDataSource> localDataSourceProvider;

  /**
   * Queried on every get(), after both data sources. Any failure in building the authorization
   * repository stops the user repository from being made.
   */
  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public CoreRepositoryModule_ProvideUserRepositoryFactory(CoreRepositoryModule module,
      Provider<UserRemoteDataSource> remoteDataSourceProvider,
      Provider<UserLocalDataSource> localDataSourceProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
  }

  @Override
  public UserRepository get() {
    return provideUserRepository(module, remoteDataSourceProvider.get(), localDataSourceProvider.get(), authorizationRepositoryProvider.get());
  }

  public static CoreRepositoryModule_ProvideUserRepositoryFactory create(
      CoreRepositoryModule module, Provider<UserRemoteDataSource> remoteDataSourceProvider,
      Provider<UserLocalDataSource> localDataSourceProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    // Parameters are forwarded in constructor order: remote, local, then the authorization
    // provider.
    return new CoreRepositoryModule_ProvideUserRepositoryFactory(module, remoteDataSourceProvider, localDataSourceProvider, authorizationRepositoryProvider);
  }

  public static UserRepository provideUserRepository(CoreRepositoryModule module,
      UserRemoteDataSource remoteDataSource, UserLocalDataSource localDataSource,
      AuthorizationRepository authorizationRepository) {
    // The module result passes through the same null check as in the other factories here, so a
    // null becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideUserRepository(remoteDataSource, localDataSource, authorizationRepository));
  }
}
