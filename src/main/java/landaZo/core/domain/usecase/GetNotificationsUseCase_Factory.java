/*
 * Creates GetNotificationsUseCase instances over a NotificationsRepository. get() resolves the
 * provider on each call and newInstance performs the construction.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.domain.repository.NotificationsRepository;

public final class GetNotificationsUseCase_Factory implements Factory<GetNotificationsUseCase> {
    public final Provider<NotificationsRepository> notificationsRepositoryProvider;

    public GetNotificationsUseCase_Factory(Provider<NotificationsRepository> notificationsRepositoryProvider) {
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    }

    @Override
    public GetNotificationsUseCase get() {
        return newInstance(notificationsRepositoryProvider.get());
    }

    /**
     * Stores the provider unresolved; the repository is first requested when get() runs.
     */
    public static GetNotificationsUseCase_Factory create(Provider<NotificationsRepository> notificationsRepositoryProvider) {
        return new GetNotificationsUseCase_Factory(notificationsRepositoryProvider);
    }

    /**
     * Builds the use case from a repository the caller already holds, bypassing the provider.
     */
    public static GetNotificationsUseCase newInstance(NotificationsRepository notificationsRepository) {
        return new GetNotificationsUseCase(notificationsRepository);
    }
}
