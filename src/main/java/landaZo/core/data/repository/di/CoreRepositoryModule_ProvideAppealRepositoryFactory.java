/*
 * Provides the AppealRepository, which the module builds from a remote data source alone. get()
 * fetches that source from its provider and passes it to
 * CoreRepositoryModule.provideAppealRepository, whose result must not be null.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.remote.datasource.AppealRemoteDataSource;
import landaZo.core.data.repository.AppealRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideAppealRepositoryFactory implements Factory<AppealRepository> {
  public final CoreRepositoryModule module;

  public final Provider<AppealRemoteDataSource> remoteDataSourceProvider;

  public CoreRepositoryModule_ProvideAppealRepositoryFactory(CoreRepositoryModule module,
      Provider<AppealRemoteDataSource> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AppealRepository get() {
    // The remote source is requested from its provider on every call, so a provider that hands out
    // fresh instances gives each repository its own source.
    return provideAppealRepository(module, remoteDataSourceProvider.get());
  }

  /**
   * Equivalent to the constructor; it takes the same two arguments and does no further work.
   */
  public static CoreRepositoryModule_ProvideAppealRepositoryFactory create(
      CoreRepositoryModule module, Provider<AppealRemoteDataSource> remoteDataSourceProvider) {
    return new CoreRepositoryModule_ProvideAppealRepositoryFactory(module, remoteDataSourceProvider);
  }

  public static AppealRepository provideAppealRepository(CoreRepositoryModule module,
      AppealRemoteDataSource remoteDataSource) {
    return Preconditions.checkNotNullFromProvides(module.provideAppealRepository(remoteDataSource));
  }
}
