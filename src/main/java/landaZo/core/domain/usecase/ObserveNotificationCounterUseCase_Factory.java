/*
 * Creates ObserveNotificationCounterUseCase objects over a NotificationsRepository. Each get()
 * asks the provider for the repository and wraps it in a new use case through newInstance.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.domain.repository.NotificationsRepository;

public final class ObserveNotificationCounterUseCase_Factory implements Factory<ObserveNotificationCounterUseCase> {
    public final Provider<NotificationsRepository> notificationsRepositoryProvider;

    public ObserveNotificationCounterUseCase_Factory(Provider<NotificationsRepository> notificationsRepositoryProvider) {
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    }

    @Override
    public ObserveNotificationCounterUseCase get() {
        return newInstance(notificationsRepositoryProvider.get());
    }

    /**
     * Only wraps the provider, so building the factory does not create a repository.
     */
    public static ObserveNotificationCounterUseCase_Factory create(Provider<NotificationsRepository> notificationsRepositoryProvider) {
        return new ObserveNotificationCounterUseCase_Factory(notificationsRepositoryProvider);
    }

    /**
     * Direct construction for a caller that already holds the repository.
     */
    public static ObserveNotificationCounterUseCase newInstance(NotificationsRepository notificationsRepository) {
        return new ObserveNotificationCounterUseCase(notificationsRepository);
    }
}
