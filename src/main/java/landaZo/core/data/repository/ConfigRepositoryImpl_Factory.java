/*
 * Supplies ConfigRepositoryImpl objects from a Local and a Remote ConfigDataSourceContract
 * provider plus a ValidationTimeHandler provider. The local source comes first in the fields, the
 * constructor and newInstance, which matches the order of the ConfigRepositoryImpl constructor
 * call made here.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.config.ConfigDataSourceContract;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  public final Provider<ConfigDataSourceContract.Local> localProvider;

  public final Provider<ConfigDataSourceContract.Remote> remoteProvider;

  public final Provider<ValidationTimeHandler> timeHandlerProvider;

  public ConfigRepositoryImpl_Factory(Provider<ConfigDataSourceContract.Local> localProvider,
      Provider<ConfigDataSourceContract.Remote> remoteProvider,
      Provider<ValidationTimeHandler> timeHandlerProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
    this.timeHandlerProvider = timeHandlerProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    // Local is fetched before remote and the time handler last, and each get() call yields a
    // separate repository object.
    return newInstance(localProvider.get(), remoteProvider.get(), timeHandlerProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(
      Provider<ConfigDataSourceContract.Local> localProvider,
      Provider<ConfigDataSourceContract.Remote> remoteProvider,
      Provider<ValidationTimeHandler> timeHandlerProvider) {
    return new ConfigRepositoryImpl_Factory(localProvider, remoteProvider, timeHandlerProvider);
  }

  public static ConfigRepositoryImpl newInstance(ConfigDataSourceContract.Local local,
      ConfigDataSourceContract.Remote remote, ValidationTimeHandler timeHandler) {
    return new ConfigRepositoryImpl(local, remote, timeHandler);
  }
}
