/*
 * Wires the AuthorizationRepository from a remote and a local authorization data source, fetched
 * from providers during get() and handed to CoreRepositoryModule.provideAuthorizationRepository.
 * The static provide method checks the module's return against null and throws
 * NullPointerException if it is missing. The user repository factory takes an
 * AuthorizationRepository provider as an input, which is the type this factory yields.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.AuthorizationLocalDataSource;
import landaZo.core.data.remote.datasource.AuthorizationRemoteDataSource;
import landaZo.core.data.repository.AuthorizationRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideAuthorizationRepositoryFactory implements Factory<AuthorizationRepository> {
  public final CoreRepositoryModule module;

  public final Provider<AuthorizationRemoteDataSource> remoteDataSourceProvider;

  public final Provider<AuthorizationLocalDataSource> localDataSourceProvider;

  public CoreRepositoryModule_ProvideAuthorizationRepositoryFactory(CoreRepositoryModule module,
      Provider<AuthorizationRemoteDataSource> remoteDataSourceProvider,
      Provider<AuthorizationLocalDataSource> localDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public AuthorizationRepository get() {
    // Remote is resolved before local because arguments are evaluated left to right. A provider
    // that throws leaves the module uncalled.
    return provideAuthorizationRepository(module, remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static CoreRepositoryModule_ProvideAuthorizationRepositoryFactory create(
      CoreRepositoryModule module,
      Provider<AuthorizationRemoteDataSource> remoteDataSourceProvider,
      Provider<AuthorizationLocalDataSource> localDataSourceProvider) {
    return new CoreRepositoryModule_ProvideAuthorizationRepositoryFactory(module, remoteDataSourceProvider, localDataSourceProvider);
  }

  /**
   * Usable without providers when both data sources are already at hand; it performs the same null
   * check as get().
   */
  public static AuthorizationRepository provideAuthorizationRepository(CoreRepositoryModule module,
      AuthorizationRemoteDataSource remoteDataSource,
      AuthorizationLocalDataSource localDataSource) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthorizationRepository(remoteDataSource, localDataSource));
  }
}
