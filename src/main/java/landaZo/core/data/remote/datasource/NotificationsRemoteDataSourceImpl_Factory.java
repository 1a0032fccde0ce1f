/*
 * Supplies NotificationsRemoteDataSourceImpl instances to Dagger, each wrapping the
 * NotificationsService returned by the stored provider at the moment get() runs.
 */
package landaZo.core.data.remote.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.api.service.NotificationsService;

public final class NotificationsRemoteDataSourceImpl_Factory implements Factory<NotificationsRemoteDataSourceImpl> {
  public final Provider<NotificationsService> notificationsServiceProvider;

  public NotificationsRemoteDataSourceImpl_Factory(
      Provider<NotificationsService> notificationsServiceProvider) {
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public NotificationsRemoteDataSourceImpl get() {
    // A provider of this concrete type is what
    // CoreRemoteModule_ProvideNotificationsRemoteDataSourceFactory consumes before exposing the
    // result as NotificationsDataSourceContract.Remote.
    return newInstance(notificationsServiceProvider.get());
  }

  public static NotificationsRemoteDataSourceImpl_Factory create(
      Provider<NotificationsService> notificationsServiceProvider) {
    // Only stores the provider; nothing is resolved yet.
    return new NotificationsRemoteDataSourceImpl_Factory(notificationsServiceProvider);
  }

  public static NotificationsRemoteDataSourceImpl newInstance(
      NotificationsService notificationsService) {
    return new NotificationsRemoteDataSourceImpl(notificationsService);
  }
}
