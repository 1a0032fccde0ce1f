/*
 * Exposes the concrete NotificationsRemoteDataSourceImpl to Dagger under the
 * NotificationsDataSourceContract.Remote type. On get(), it resolves the implementation from its
 * provider, passes it to the CoreRemoteModule provide method, and rejects a null result. The
 * module instance and the provider are fixed at construction.
 */
package landaZo.core.data.remote.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import landaZo.core.data.remote.datasource.NotificationsRemoteDataSourceImpl;
import landaZo.core.data.source.notifications.NotificationsDataSourceContract;

public final class CoreRemoteModule_ProvideNotificationsRemoteDataSourceFactory implements Factory<NotificationsDataSourceContract.Remote> {
  /**
   * Holds the module whose provide method produces the result; it is passed explicitly to the
   * static helper.
   */
  public final CoreRemoteModule module;

  public final Provider<NotificationsRemoteDataSourceImpl> notificationsRemoteDataSourceImplProvider;

  public CoreRemoteModule_ProvideNotificationsRemoteDataSourceFactory(
      CoreRemoteModule module,
      Provider<NotificationsRemoteDataSourceImpl> notificationsRemoteDataSourceImplProvider) {
    this.module = module;
    this.notificationsRemoteDataSourceImplProvider = notificationsRemoteDataSourceImplProvider;
  }

  @Override
  public NotificationsDataSourceContract.Remote get() {
    // The implementation is resolved on each call, before the module method receives it.
    return provideNotificationsRemoteDataSource(module, notificationsRemoteDataSourceImplProvider.get());
  }

  public static CoreRemoteModule_ProvideNotificationsRemoteDataSourceFactory create(
      CoreRemoteModule module,
      Provider<NotificationsRemoteDataSourceImpl> notificationsRemoteDataSourceImplProvider) {
    return new CoreRemoteModule_ProvideNotificationsRemoteDataSourceFactory(module, notificationsRemoteDataSourceImplProvider);
  }

  public static NotificationsDataSourceContract.Remote provideNotificationsRemoteDataSource(
      CoreRemoteModule instance,
      NotificationsRemoteDataSourceImpl notificationsRemoteDataSourceImpl) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideNotificationsRemoteDataSource(notificationsRemoteDataSourceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
