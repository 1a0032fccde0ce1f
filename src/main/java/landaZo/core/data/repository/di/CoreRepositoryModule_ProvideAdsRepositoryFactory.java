/*
 * Builds the AdsRepository from a remote ads source, a local ads source and a
 * ConfigValidationTimeHandler, all taken from providers when get() runs and passed in that order
 * to CoreRepositoryModule.provideAdsRepository. The static provide method is the one place that
 * calls the module, and it turns a null return into a NullPointerException. No instance is held
 * here, so each repeated get() call reaches the module.
 */
package landaZo.core.data.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.AdsLocalDataSource;
import landaZo.core.data.remote.datasource.AdsRemoteDataSource;
import landaZo.core.data.repository.AdsRepository;
import landaZo.core.data.repository.ConfigValidationTimeHandler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreRepositoryModule_ProvideAdsRepositoryFactory implements Factory<AdsRepository> {
  public final CoreRepositoryModule module;

  public final Provider<AdsRemoteDataSource> remoteDataSourceProvider;

  public final Provider<AdsLocalDataSource> localDataSourceProvider;

  /**
   * The config repository factory takes a handler of this same type; whether the two receive one
   * shared instance depends on the provider passed in.
   */
  public final Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider;

  public CoreRepositoryModule_ProvideAdsRepositoryFactory(CoreRepositoryModule module,
      Provider<AdsRemoteDataSource> remoteDataSourceProvider,
      Provider<AdsLocalDataSource> localDataSourceProvider,
      Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.configValidationTimeHandlerProvider = configValidationTimeHandlerProvider;
  }

  @Override
  public AdsRepository get() {
    // Providers are queried in argument order: remote, local, then the validation time handler. A
    // failure in any of them stops the call before the module is reached.
    return provideAdsRepository(module, remoteDataSourceProvider.get(), localDataSourceProvider.get(), configValidationTimeHandlerProvider.get());
  }

  public static CoreRepositoryModule_ProvideAdsRepositoryFactory create(CoreRepositoryModule module,
      Provider<AdsRemoteDataSource> remoteDataSourceProvider,
      Provider<AdsLocalDataSource> localDataSourceProvider,
      Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider) {
    return new CoreRepositoryModule_ProvideAdsRepositoryFactory(module, remoteDataSourceProvider, localDataSourceProvider, configValidationTimeHandlerProvider);
  }

  public static AdsRepository provideAdsRepository(CoreRepositoryModule module,
      AdsRemoteDataSource remoteDataSource, AdsLocalDataSource localDataSource,
      ConfigValidationTimeHandler configValidationTimeHandler) {
    return Preconditions.checkNotNullFromProvides(module.provideAdsRepository(remoteDataSource, localDataSource, configValidationTimeHandler));
  }
}
