/*
 * Supplies AdsRepository instances to Dagger from three providers: the remote ads source, the
 * local ads source and a ConfigValidationTimeHandler, which ConfigRepository_Factory also takes.
 * get resolves all three providers and hands the values to newInstance, which calls the repository
 * constructor. create only wraps the providers and resolves none of them.
 */
package landaZo.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.AdsLocalDataSource;
import landaZo.core.data.remote.datasource.AdsRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdsRepository_Factory implements Factory<AdsRepository> {
  public final Provider<AdsRemoteDataSource> adsRemoteDataSourceProvider;

  public final Provider<AdsLocalDataSource> adsLocalDataSourceProvider;

  // ConfigValidationTimeHandler needs no import because it lives in landaZo.core.data.repository.
  // Whether Ads and Config share one handler instance depends on the provider the container passes
  // in, not on this class.
  public final Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider;

  public AdsRepository_Factory(Provider<AdsRemoteDataSource> adsRemoteDataSourceProvider,
      Provider<AdsLocalDataSource> adsLocalDataSourceProvider,
      Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider) {
    this.adsRemoteDataSourceProvider = adsRemoteDataSourceProvider;
    this.adsLocalDataSourceProvider = adsLocalDataSourceProvider;
    this.configValidationTimeHandlerProvider = configValidationTimeHandlerProvider;
  }

  // Providers are queried in parameter order (remote, local, then handler), and each call creates
  // a new AdsRepository.
  @Override
  public AdsRepository get() {
    return newInstance(adsRemoteDataSourceProvider.get(), adsLocalDataSourceProvider.get(), configValidationTimeHandlerProvider.get());
  }

  public static AdsRepository_Factory create(
      Provider<AdsRemoteDataSource> adsRemoteDataSourceProvider,
      Provider<AdsLocalDataSource> adsLocalDataSourceProvider,
      Provider<ConfigValidationTimeHandler> configValidationTimeHandlerProvider) {
    return new AdsRepository_Factory(adsRemoteDataSourceProvider, adsLocalDataSourceProvider, configValidationTimeHandlerProvider);
  }

  public static AdsRepository newInstance(AdsRemoteDataSource adsRemoteDataSource,
      AdsLocalDataSource adsLocalDataSource,
      ConfigValidationTimeHandler configValidationTimeHandler) {
    return new AdsRepository(adsRemoteDataSource, adsLocalDataSource, configValidationTimeHandler);
  }
}
