/*
 * Creates NotificationFeatureAvailabilityUseCase objects whose only dependency is a
 * GetConfigUseCase, resolved from its provider each time get() is called.
 */
package landaZo.core.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationFeatureAvailabilityUseCase_Factory implements Factory<NotificationFeatureAvailabilityUseCase> {
    public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

    public NotificationFeatureAvailabilityUseCase_Factory(Provider<GetConfigUseCase> getConfigUseCaseProvider) {
        this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    }

    @Override
    public NotificationFeatureAvailabilityUseCase get() {
        return newInstance(getConfigUseCaseProvider.get());
    }

    /**
     * Equivalent to the constructor; the provider is stored and not called here.
     */
    public static NotificationFeatureAvailabilityUseCase_Factory create(Provider<GetConfigUseCase> getConfigUseCaseProvider) {
        return new NotificationFeatureAvailabilityUseCase_Factory(getConfigUseCaseProvider);
    }

    /**
     * Builds the use case directly from a GetConfigUseCase, with no provider involved.
     */
    public static NotificationFeatureAvailabilityUseCase newInstance(GetConfigUseCase getConfigUseCase) {
        return new NotificationFeatureAvailabilityUseCase(getConfigUseCase);
    }
}
