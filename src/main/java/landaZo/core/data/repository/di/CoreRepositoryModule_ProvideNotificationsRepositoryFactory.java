/*
 * Hands out a NotificationsRepository by passing a NotificationsRepositoryImpl, taken from its
 * provider, through the module's provideNotificationsRepository method. Requesters see only the
 * interface type, and the module decides what to return for it. The constructor and create only
 * store the module and the provider. The work happens in get(), which goes through the static
 * helper.
 */
package landaZo.core.data.repository.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import landaZo.core.data.repository.NotificationsRepositoryImpl;
import landaZo.core.domain.repository.NotificationsRepository;

public final class CoreRepositoryModule_ProvideNotificationsRepositoryFactory
    implements Factory<NotificationsRepository> {
  public final CoreRepositoryModule module;

  public final Provider<NotificationsRepositoryImpl> notificationsRepositoryImplProvider;

  public CoreRepositoryModule_ProvideNotificationsRepositoryFactory(
      CoreRepositoryModule module,
      Provider<NotificationsRepositoryImpl> notificationsRepositoryImplProvider) {
    this.module = module;
    this.notificationsRepositoryImplProvider = notificationsRepositoryImplProvider;
  }

  @Override public NotificationsRepository get() {
    return provideNotificationsRepository(module, notificationsRepositoryImplProvider.get());
  }

  public static CoreRepositoryModule_ProvideNotificationsRepositoryFactory create(
      CoreRepositoryModule module,
      Provider<NotificationsRepositoryImpl> notificationsRepositoryImplProvider) {
    return new CoreRepositoryModule_ProvideNotificationsRepositoryFactory(module, notificationsRepositoryImplProvider);
  }

  public static NotificationsRepository provideNotificationsRepository(
      CoreRepositoryModule instance, NotificationsRepositoryImpl notificationsRepositoryImpl) {
    // A null from the module method ends in a NullPointerException with this message, so a
    // requester never receives null.
    return Preconditions.checkNotNull(instance.provideNotificationsRepository(notificationsRepositoryImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
