/*
 * Creates MarkNotificationAsReadUseCase objects backed by a NotificationsRepository, which is
 * resolved through its provider on each get().
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.domain.repository.NotificationsRepository;

public final class MarkNotificationAsReadUseCase_Factory implements Factory<MarkNotificationAsReadUseCase> {
    public final Provider<NotificationsRepository> notificationsRepositoryProvider;

    public MarkNotificationAsReadUseCase_Factory(Provider<NotificationsRepository> notificationsRepositoryProvider) {
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    }

    @Override
    public MarkNotificationAsReadUseCase get() {
        return newInstance(notificationsRepositoryProvider.get());
    }

    /**
     * Keeps the provider as given; no repository is requested until get() runs.
     */
    public static MarkNotificationAsReadUseCase_Factory create(Provider<NotificationsRepository> notificationsRepositoryProvider) {
        return new MarkNotificationAsReadUseCase_Factory(notificationsRepositoryProvider);
    }

    public static MarkNotificationAsReadUseCase newInstance(NotificationsRepository notificationsRepository) {
        // Construction path shared by get() and by callers that already hold a repository.
        return new MarkNotificationAsReadUseCase(notificationsRepository);
    }
}
