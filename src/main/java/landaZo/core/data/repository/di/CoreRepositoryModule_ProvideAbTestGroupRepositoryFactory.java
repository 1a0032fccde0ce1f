/*
 * Supplies an AbTestGroupRepository by pulling a remote and a local A/B test group data source
 * from their providers and handing both to CoreRepositoryModule.provideAbTestGroupRepository.
 * get() resolves these inputs at call time, remote first and then local, and the static provide
 * method rejects a null result from the module. The class keeps no result of its own, so each
 * get() asks the module again.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.AbTestGroupLocalDataSource;
import landaZo.core.data.remote.datasource.AbTestGroupsRemoteDataSource;
import landaZo.core.data.repository.AbTestGroupRepository;

/**
 * The Singleton scope is recorded here as metadata only; nothing in this class stores the built
 * repository.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideAbTestGroupRepositoryFactory implements Factory<AbTestGroupRepository> {
  public final CoreRepositoryModule module;

  public final Provider<AbTestGroupsRemoteDataSource> remoteDataSourceProvider;

  public final Provider<AbTestGroupLocalDataSource> localDataSourceProvider;

  public CoreRepositoryModule_ProvideAbTestGroupRepositoryFactory(CoreRepositoryModule module,
      Provider<AbTestGroupsRemoteDataSource> remoteDataSourceProvider,
      Provider<AbTestGroupLocalDataSource> localDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public AbTestGroupRepository get() {
    // Java evaluates arguments left to right, so the remote source is fetched before the local
    // one.
    return provideAbTestGroupRepository(module, remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static CoreRepositoryModule_ProvideAbTestGroupRepositoryFactory create(
      CoreRepositoryModule module,
      Provider<AbTestGroupsRemoteDataSource> remoteDataSourceProvider,
      Provider<AbTestGroupLocalDataSource> localDataSourceProvider) {
    return new CoreRepositoryModule_ProvideAbTestGroupRepositoryFactory(module, remoteDataSourceProvider, localDataSourceProvider);
  }

  public static AbTestGroupRepository provideAbTestGroupRepository(CoreRepositoryModule module,
      AbTestGroupsRemoteDataSource remoteDataSource,
      AbTestGroupLocalDataSource localDataSource) {
    return Preconditions.checkNotNullFromProvides(module.provideAbTestGroupRepository(remoteDataSource, localDataSource));
  }
}
