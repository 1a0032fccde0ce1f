/*
 * Supplies AdsRepositoryImpl objects from three providers: a remote ads source, a local ads source
 * and a ValidationTimeHandler, which needs no import because it lives in this same package. create
 * stores the providers without calling them, and only get() asks each one for a value and builds a
 * fresh repository through newInstance.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.cache.datasource.AdsLocalDataSource;
import landaZo.core.data.remote.datasource.AdsRemoteDataSource;

public final class AdsRepositoryImpl_Factory implements Factory<AdsRepositoryImpl> {
  public final Provider<AdsRemoteDataSource> remoteSourceProvider;

  public final Provider<AdsLocalDataSource> localSourceProvider;

  public final Provider<ValidationTimeHandler> timeHandlerProvider;

  public AdsRepositoryImpl_Factory(Provider<AdsRemoteDataSource> remoteSourceProvider,
      Provider<AdsLocalDataSource> localSourceProvider,
      Provider<ValidationTimeHandler> timeHandlerProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.timeHandlerProvider = timeHandlerProvider;
  }

  @Override
  public AdsRepositoryImpl get() {
    // The providers are asked in constructor order: remote, then local, then the time handler. Any
    // caching of those values is up to the providers, not this factory.
    return newInstance(remoteSourceProvider.get(), localSourceProvider.get(), timeHandlerProvider.get());
  }

  public static AdsRepositoryImpl_Factory create(
      Provider<AdsRemoteDataSource> remoteSourceProvider,
      Provider<AdsLocalDataSource> localSourceProvider,
      Provider<ValidationTimeHandler> timeHandlerProvider) {
    return new AdsRepositoryImpl_Factory(remoteSourceProvider, localSourceProvider, timeHandlerProvider);
  }

  public static AdsRepositoryImpl newInstance(AdsRemoteDataSource remoteSource,
      AdsLocalDataSource localSource, ValidationTimeHandler timeHandler) {
    return new AdsRepositoryImpl(remoteSource, localSource, timeHandler);
  }
}
