/*
 * Builds AuthenticationRenewer objects from five dependencies held as providers: preferences, the
 * local-session reset use case, the user and config repositories, and the SDK manager. get()
 * resolves every provider when it is called and hands the values to newInstance, which calls the
 * constructor in the same fixed order. create() is the static entry that wraps the providers in a
 * new factory. No instance is kept here, so each get() yields a new renewer.
 */
package landaZo.core.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.LandaZoSdkManager;
import landaZo.core.data.repository.ConfigRepository;
import landaZo.core.data.repository.UserRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.domain.usecase.ResetLocalSessionDataUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthenticationRenewer_Factory implements Factory<AuthenticationRenewer> {
    public final Provider<SharedPreferencesProvider> preferencesProvider;

    public final Provider<ResetLocalSessionDataUseCase> resetUseCaseProvider;

    public final Provider<UserRepository> userRepositoryProvider;

    public final Provider<ConfigRepository> configRepositoryProvider;

    public final Provider<LandaZoSdkManager> sdkManagerProvider;

    /**
     * The constructor only stores the providers and resolves none of them, so nothing is built
     * until get() runs.
     */
    public AuthenticationRenewer_Factory(Provider<SharedPreferencesProvider> preferencesProvider,
            Provider<ResetLocalSessionDataUseCase> resetUseCaseProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<LandaZoSdkManager> sdkManagerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.resetUseCaseProvider = resetUseCaseProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.sdkManagerProvider = sdkManagerProvider;
    }

    @Override
    public AuthenticationRenewer get() {
        // Providers are queried left to right, preferences first and SDK manager last. This order
        // must match newInstance's parameter list, and because all five types differ, a mismatch
        // fails to compile.
        return newInstance(preferencesProvider.get(), resetUseCaseProvider.get(), userRepositoryProvider.get(), configRepositoryProvider.get(), sdkManagerProvider.get());
    }

    public static AuthenticationRenewer_Factory create(
            Provider<SharedPreferencesProvider> preferencesProvider,
            Provider<ResetLocalSessionDataUseCase> resetUseCaseProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<LandaZoSdkManager> sdkManagerProvider) {
        return new AuthenticationRenewer_Factory(preferencesProvider, resetUseCaseProvider, userRepositoryProvider, configRepositoryProvider, sdkManagerProvider);
    }

    public static AuthenticationRenewer newInstance(SharedPreferencesProvider preferencesProvider,
            ResetLocalSessionDataUseCase resetLocalSessionDataUseCase, UserRepository userRepository,
            ConfigRepository configRepository, LandaZoSdkManager sdkManager) {
        return new AuthenticationRenewer(preferencesProvider, resetLocalSessionDataUseCase, userRepository, configRepository, sdkManager);
    }
}
