/*
 * Builds a LoginViewModel in two stages and returns it fully wired. get() first resolves nine
 * providers and passes them, in constructor order, through newInstance to the LoginViewModel
 * constructor. It then resolves six more and hands each to a static setter on
 * BaseViewModel_MembersInjector for the members inherited from the base view model. All fifteen
 * providers are held from construction but are asked for values only when get() runs, so each
 * get() call resolves them again and builds a new view model. SendEventUseCase is supplied twice,
 * once to the constructor and once to the base setter, through two separate providers.
 */
package landaZo.core.presentation.flow.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.data.utils.ErrorEventCreator;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.domain.usecase.EnableLandscapeUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetConnectNetworksUseCase;
import landaZo.core.domain.usecase.GetSocialNetworkUrlUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.LogoutUseCase;
import landaZo.core.domain.usecase.RefreshUserTokenUseCase;
import landaZo.core.domain.usecase.SendErrorEventUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.presentation.base.BaseViewModel_MembersInjector;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetSocialNetworkUrlUseCase> getSocialNetworkUrlUseCaseProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<RefreshUserTokenUseCase> refreshUserTokenUseCaseProvider;

  public final Provider<LogoutUseCase> logoutUseCaseProvider;

  /**
   * Second provider of SendEventUseCase, used only for the base-class setter in get().
   * sendEventUseCaseProvider feeds the constructor instead. Each is resolved by its own get()
   * call, so whether the view model receives one object or two depends on how the providers were
   * bound.
   */
  public final Provider<SendEventUseCase> sendEventUseCaseProvider2;

  public final Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider;

  public final Provider<ErrorEventCreator> errorEventCreatorProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider;

  /**
   * Stores all fifteen providers without calling any of them. Two parameters share the type
   * Provider<SendEventUseCase>, so swapping them in a call still compiles. The first always goes
   * to the constructor and the second to the base setter.
   */
  public LoginViewModel_Factory(Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetSocialNetworkUrlUseCase> getSocialNetworkUrlUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RefreshUserTokenUseCase> refreshUserTokenUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider2,
      Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider,
      Provider<ErrorEventCreator> errorEventCreatorProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.getSocialNetworkUrlUseCaseProvider = getSocialNetworkUrlUseCaseProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.getConnectNetworksUseCaseProvider = getConnectNetworksUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.refreshUserTokenUseCaseProvider = refreshUserTokenUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.sendEventUseCaseProvider2 = sendEventUseCaseProvider2;
    this.sendErrorEventUseCaseProvider = sendErrorEventUseCaseProvider;
    this.errorEventCreatorProvider = errorEventCreatorProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.enableLandscapeUseCaseProvider = enableLandscapeUseCaseProvider;
  }

  /**
   * Takes the same argument list in the same order as the constructor and forwards it unchanged. A
   * null provider is not caught here and fails with a NullPointerException only when get() calls
   * it.
   */
  public static LoginViewModel_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetSocialNetworkUrlUseCase> getSocialNetworkUrlUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetConnectNetworksUseCase> getConnectNetworksUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RefreshUserTokenUseCase> refreshUserTokenUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider2,
      Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider,
      Provider<ErrorEventCreator> errorEventCreatorProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider) {
    return new LoginViewModel_Factory(sharedPreferencesProvider, getConfigUseCaseProvider, authorizationRepositoryProvider, dispatchersProvider, getSocialNetworkUrlUseCaseProvider, sendEventUseCaseProvider, getConnectNetworksUseCaseProvider, resourceProvider, refreshUserTokenUseCaseProvider, logoutUseCaseProvider, sendEventUseCaseProvider2, sendErrorEventUseCaseProvider, errorEventCreatorProvider, getUserUseCaseProvider, enableLandscapeUseCaseProvider);
  }

  /**
   * Builds the view model from values that are already resolved and sets none of the six base
   * members. An instance made only through this method still needs those setters, which get()
   * applies right after calling it.
   */
  public static LoginViewModel newInstance(SharedPreferencesProvider sharedPreferencesProvider,
      GetConfigUseCase getConfigUseCase, AuthorizationRepository authorizationRepository,
      DispatchersProvider dispatchersProvider,
      GetSocialNetworkUrlUseCase getSocialNetworkUrlUseCase, SendEventUseCase sendEventUseCase,
      GetConnectNetworksUseCase getConnectNetworksUseCase, ResourceProvider resourceProvider,
      RefreshUserTokenUseCase refreshUserTokenUseCase) {
    return new LoginViewModel(sharedPreferencesProvider, getConfigUseCase, authorizationRepository, dispatchersProvider, getSocialNetworkUrlUseCase, sendEventUseCase, getConnectNetworksUseCase, resourceProvider, refreshUserTokenUseCase);
  }

  @Override
  public LoginViewModel get() {
    // The nine constructor arguments are resolved left to right in newInstance's parameter order,
    // from sharedPreferencesProvider to refreshUserTokenUseCaseProvider. All of them are fetched
    // before the constructor runs, so a failing get() means no view model is created at all.
    LoginViewModel instance = newInstance(sharedPreferencesProvider.get(), getConfigUseCaseProvider.get(), authorizationRepositoryProvider.get(), dispatchersProvider.get(), getSocialNetworkUrlUseCaseProvider.get(), sendEventUseCaseProvider.get(), getConnectNetworksUseCaseProvider.get(), resourceProvider.get(), refreshUserTokenUseCaseProvider.get());
    // The base members are passed in only after the constructor has returned, so nothing in
    // LoginViewModel's constructor can rely on them. If any get() from here on throws, the partly
    // wired instance is dropped and the exception reaches the caller.
    BaseViewModel_MembersInjector.injectLogoutUseCase(instance, logoutUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider2.get());
    BaseViewModel_MembersInjector.injectSendErrorEventUseCase(instance, sendErrorEventUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectErrorEventCreator(instance, errorEventCreatorProvider.get());
    BaseViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectEnableLandscapeUseCase(instance, enableLandscapeUseCaseProvider.get());
    // Reached only after all six setters have run without throwing, so a returned instance always
    // has its base members set.
    return instance;
  }
}
