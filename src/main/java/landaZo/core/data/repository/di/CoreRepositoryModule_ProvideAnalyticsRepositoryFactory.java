/*
 * Creates the AnalyticsRepository by drawing an AnalyticsRemoteDataSource and an
 * AnalyticsLocalDataSource from their providers on each get() and passing them to
 * CoreRepositoryModule.provideAnalyticsRepository. The static provide method rejects a null from
 * the module with a NullPointerException. The local source comes from the data.local package,
 * unlike the cache.datasource local sources the other factories here use.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.local.AnalyticsLocalDataSource;
import landaZo.core.data.remote.datasource.AnalyticsRemoteDataSource;
import landaZo.core.data.repository.AnalyticsRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideAnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
  public final CoreRepositoryModule module;

  public final Provider<AnalyticsRemoteDataSource> remoteDataSourceProvider;

  public final Provider<AnalyticsLocalDataSource> localDataSourceProvider;

  /**
   * The module and both providers are stored as given; none of them is read until get() runs.
   */
  public CoreRepositoryModule_ProvideAnalyticsRepositoryFactory(CoreRepositoryModule module,
      Provider<AnalyticsRemoteDataSource> remoteDataSourceProvider,
      Provider<AnalyticsLocalDataSource> localDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public AnalyticsRepository get() {
    return provideAnalyticsRepository(module, remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static CoreRepositoryModule_ProvideAnalyticsRepositoryFactory create(
      CoreRepositoryModule module, Provider<AnalyticsRemoteDataSource> remoteDataSourceProvider,
      Provider<AnalyticsLocalDataSource> localDataSourceProvider) {
    return new CoreRepositoryModule_ProvideAnalyticsRepositoryFactory(module, remoteDataSourceProvider, localDataSourceProvider);
  }

  public static AnalyticsRepository provideAnalyticsRepository(CoreRepositoryModule module,
      AnalyticsRemoteDataSource remoteDataSource,
      AnalyticsLocalDataSource localDataSource) {
    // checkNotNullFromProvides returns the value unchanged when it is present, so callers of this
    // static method can use it directly with instances they already hold.
    return Preconditions.checkNotNullFromProvides(module.provideAnalyticsRepository(remoteDataSource, localDataSource));
  }
}
