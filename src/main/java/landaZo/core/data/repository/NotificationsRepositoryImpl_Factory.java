/*
 * Supplies NotificationsRepositoryImpl objects from a Local and a Remote
 * NotificationsDataSourceContract provider, with local listed first throughout, as the repository
 * constructor called here takes it. create only stores the two providers, and get() calls each of
 * them and passes the results through newInstance to that constructor.
 */
package landaZo.core.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.notifications.NotificationsDataSourceContract;

public final class NotificationsRepositoryImpl_Factory implements Factory<NotificationsRepositoryImpl> {
  public final Provider<NotificationsDataSourceContract.Local> localProvider;

  public final Provider<NotificationsDataSourceContract.Remote> remoteProvider;

  public NotificationsRepositoryImpl_Factory(
      Provider<NotificationsDataSourceContract.Local> localProvider,
      Provider<NotificationsDataSourceContract.Remote> remoteProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public NotificationsRepositoryImpl get() {
    // Local is requested before remote by Java's left-to-right evaluation, and a null from either
    // goes to the constructor unchecked.
    return newInstance(localProvider.get(), remoteProvider.get());
  }

  public static NotificationsRepositoryImpl_Factory create(
      Provider<NotificationsDataSourceContract.Local> localProvider,
      Provider<NotificationsDataSourceContract.Remote> remoteProvider) {
    return new NotificationsRepositoryImpl_Factory(localProvider, remoteProvider);
  }

  public static NotificationsRepositoryImpl newInstance(
      NotificationsDataSourceContract.Local local,
      NotificationsDataSourceContract.Remote remote) {
    return new NotificationsRepositoryImpl(local, remote);
  }
}
