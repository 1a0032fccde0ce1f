/*
 * Builds RealtimeDataService objects from a RealtimeUseCase and a SharedPreferencesProvider, both
 * pulled from providers when get() runs and forwarded to the constructor through newInstance. The
 * scope annotation records the Singleton scope, but this class itself never caches: each get()
 * constructs a new service. Sharing one instance therefore depends on how this factory is wrapped
 * where it is used.
 */
package landaZo.core.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.domain.usecase.RealtimeUseCase;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RealtimeDataService_Factory implements Factory<RealtimeDataService> {
    public final Provider<RealtimeUseCase> realtimeUseCaseProvider;

    public final Provider<SharedPreferencesProvider> preferencesProvider;

    public RealtimeDataService_Factory(Provider<RealtimeUseCase> realtimeUseCaseProvider,
            Provider<SharedPreferencesProvider> preferencesProvider) {
        this.realtimeUseCaseProvider = realtimeUseCaseProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public RealtimeDataService get() {
        // The use case is resolved before the preferences, matching the constructor's parameter
        // order.
        return newInstance(realtimeUseCaseProvider.get(), preferencesProvider.get());
    }

    public static RealtimeDataService_Factory create(
            Provider<RealtimeUseCase> realtimeUseCaseProvider,
            Provider<SharedPreferencesProvider> preferencesProvider) {
        return new RealtimeDataService_Factory(realtimeUseCaseProvider, preferencesProvider);
    }

    public static RealtimeDataService newInstance(RealtimeUseCase realtimeUseCase,
            SharedPreferencesProvider preferencesProvider) {
        return new RealtimeDataService(realtimeUseCase, preferencesProvider);
    }
}
