/*
 * Supplies the SdkStateRepository from one SdkStateDataSource, taken from dataSourceProvider
 * during get() and passed to CoreRepositoryModule.provideSdkStateRepository.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.SdkStateDataSource;
import landaZo.core.data.repository.SdkStateRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideSdkStateRepositoryFactory implements Factory<SdkStateRepository> {
  public final CoreRepositoryModule module;

  /**
   * This is the only dependency; it comes from the cache.datasource package and has no remote
   * counterpart here.
   */
  public final Provider<SdkStateDataSource> dataSourceProvider;

  public CoreRepositoryModule_ProvideSdkStateRepositoryFactory(CoreRepositoryModule module,
      Provider<SdkStateDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public SdkStateRepository get() {
    // Each call draws the data source and asks the module anew; a provider failure propagates
    // before the module runs.
    return provideSdkStateRepository(module, dataSourceProvider.get());
  }

  public static CoreRepositoryModule_ProvideSdkStateRepositoryFactory create(
      CoreRepositoryModule module, Provider<SdkStateDataSource> dataSourceProvider) {
    return new CoreRepositoryModule_ProvideSdkStateRepositoryFactory(module, dataSourceProvider);
  }

  public static SdkStateRepository provideSdkStateRepository(CoreRepositoryModule module,
      SdkStateDataSource dataSource) {
    // A null return from the module surfaces as a NullPointerException, so callers always receive
    // a non-null repository.
    return Preconditions.checkNotNullFromProvides(module.provideSdkStateRepository(dataSource));
  }
}
