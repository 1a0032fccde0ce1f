/*
 * Builds LoginVM instances for Dagger from seven providers. The constructor, or create, keeps the
 * providers. Each get() call pulls one value from every provider and passes them to newInstance,
 * which calls the LoginVM constructor, so every call returns a new view model and the factory
 * keeps no state between calls. All seven dependencies go through the constructor, and no fields
 * are assigned after it returns.
 */
package landaZo.core.presentation.flow.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetConnectNetworksUseCase;
import landaZo.core.domain.usecase.GetSocialNetworkUrlUseCase;
import landaZo.core.domain.usecase.RefreshUserTokenUseCase;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginVM_Factory implements Factory<LoginVM> {
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  /**
   * The dispatcher source is a constructor argument here, so LoginVM has it from its first line,
   * unlike PreConversationVM, whose dispatchers field is assigned only after construction.
   */
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetSocialNetworkUrlUseCase> getSocialNetworkUrlUseCaseProvider;

  public final Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<RefreshUserTokenUseCase> refreshUserTokenUseCaseProvider;

  /**
   * Each argument is stored unchanged, and a null provider only fails once get() calls it.
   */
  public LoginVM_Factory(Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetSocialNetworkUrlUseCase> getSocialNetworkUrlUseCaseProvider,
      Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RefreshUserTokenUseCase> refreshUserTokenUseCaseProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.getSocialNetworkUrlUseCaseProvider = getSocialNetworkUrlUseCaseProvider;
    this.getConnectNetworksUseCaseProvider = getConnectNetworksUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.refreshUserTokenUseCaseProvider = refreshUserTokenUseCaseProvider;
  }

  @Override
  public LoginVM get() {
    // All seven providers are resolved left to right, in the LoginVM parameter order, before the
    // constructor runs. If any get() throws, no LoginVM is built and the exception reaches the
    // caller.
    return newInstance(sharedPreferencesProvider.get(), getConfigUseCaseProvider.get(), dispatchersProvider.get(), getSocialNetworkUrlUseCaseProvider.get(), getConnectNetworksUseCaseProvider.get(), resourceProvider.get(), refreshUserTokenUseCaseProvider.get());
  }

  /**
   * Returns a new factory holding the given providers, exactly as the constructor does, taking
   * them in the same order.
   */
  public static LoginVM_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetSocialNetworkUrlUseCase> getSocialNetworkUrlUseCaseProvider,
      Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RefreshUserTokenUseCase> refreshUserTokenUseCaseProvider) {
    return new LoginVM_Factory(sharedPreferencesProvider, getConfigUseCaseProvider, dispatchersProvider, getSocialNetworkUrlUseCaseProvider, getConnectNetworksUseCaseProvider, resourceProvider, refreshUserTokenUseCaseProvider);
  }

  /**
   * Constructs a LoginVM from values that are already resolved, without touching any provider, so
   * it can be called outside Dagger with hand-built dependencies.
   */
  public static LoginVM newInstance(SharedPreferencesProvider sharedPreferencesProvider,
      GetConfigUseCase getConfigUseCase, DispatchersProvider dispatchersProvider,
      GetSocialNetworkUrlUseCase getSocialNetworkUrlUseCase,
      GetConnectNetworksUseCase getConnectNetworksUseCase, ResourceProvider resourceProvider,
      RefreshUserTokenUseCase refreshUserTokenUseCase) {
    return new LoginVM(sharedPreferencesProvider, getConfigUseCase, dispatchersProvider, getSocialNetworkUrlUseCase, getConnectNetworksUseCase, resourceProvider, refreshUserTokenUseCase);
  }
}
