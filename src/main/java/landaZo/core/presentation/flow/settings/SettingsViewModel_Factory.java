/*
 * Builds SettingsViewModel objects: get() resolves seven providers into constructor arguments
 * through newInstance, then the other six into base view model members via
 * BaseViewModel_MembersInjector, in that order since the setters need a constructed instance.
 * Unlike the profile factory, it has a single provider per type, so LogoutUseCase,
 * SendEventUseCase and GetUserUseCase reach only base members and never the constructor. create
 * wraps the thirteen providers without resolving them, and newInstance returns an instance with no
 * base members set.
 */
package landaZo.core.presentation.flow.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.data.utils.ErrorEventCreator;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.domain.usecase.EnableLandscapeUseCase;
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.LogoutUseCase;
import landaZo.core.domain.usecase.SendErrorEventUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.domain.usecase.UpdateAbTestGroupUseCase;
import landaZo.core.presentation.base.BaseViewModel_MembersInjector;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

/**
 * Keeps no state besides the providers, so each get() call returns a separately constructed view
 * model.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * The first seven providers, down to updateAbTestGroupUseCase, feed the SettingsViewModel
   * constructor, in this declaration order.
   */
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<AuthorizationRepository> authorizationRepository;

  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<GetConfigUseCase> getConfigUseCase;

  public final Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCase;

  public final Provider<UpdateAbTestGroupUseCase> updateAbTestGroupUseCase;

  /**
   * From here down the providers serve only base members set after construction, including
   * logoutUseCase, sendEventUseCase and getUserUseCase, which the SettingsViewModel constructor
   * does not take.
   */
  public final Provider<LogoutUseCase> logoutUseCase;

  public final Provider<SendEventUseCase> sendEventUseCase;

  public final Provider<SendErrorEventUseCase> sendErrorEventUseCase;

  public final Provider<ErrorEventCreator> errorEventCreator;

  public final Provider<GetUserUseCase> getUserUseCase;

  public final Provider<EnableLandscapeUseCase> enableLandscapeUseCase;

  /**
   * Stores the providers without calling get() on any of them, so a failing dependency only
   * surfaces when get() runs.
   */
  public SettingsViewModel_Factory(Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<AuthorizationRepository> authorizationRepository,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<GetConfigUseCase> getConfigUseCase,
      Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCase,
      Provider<UpdateAbTestGroupUseCase> updateAbTestGroupUseCase,
      Provider<LogoutUseCase> logoutUseCase, Provider<SendEventUseCase> sendEventUseCase,
      Provider<SendErrorEventUseCase> sendErrorEventUseCase,
      Provider<ErrorEventCreator> errorEventCreator, Provider<GetUserUseCase> getUserUseCase,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCase) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.authorizationRepository = authorizationRepository;
    this.dispatchersProvider = dispatchersProvider;
    this.resourceProvider = resourceProvider;
    this.getConfigUseCase = getConfigUseCase;
    this.getAdProviderTypeUseCase = getAdProviderTypeUseCase;
    this.updateAbTestGroupUseCase = updateAbTestGroupUseCase;
    this.logoutUseCase = logoutUseCase;
    this.sendEventUseCase = sendEventUseCase;
    this.sendErrorEventUseCase = sendErrorEventUseCase;
    this.errorEventCreator = errorEventCreator;
    this.getUserUseCase = getUserUseCase;
    this.enableLandscapeUseCase = enableLandscapeUseCase;
  }

  @Override
  public SettingsViewModel get() {
    // Arguments are positional and must match newInstance's parameter order; each provider is
    // asked once per call, and whether two calls share a dependency depends on how that provider
    // is bound.
    SettingsViewModel instance = newInstance(sharedPreferencesProvider.get(), authorizationRepository.get(), dispatchersProvider.get(), resourceProvider.get(), getConfigUseCase.get(), getAdProviderTypeUseCase.get(), updateAbTestGroupUseCase.get());
    // The base members are set only after the constructor returns, so constructor code cannot rely
    // on them; if a provider throws from here on, the partly built instance is dropped and never
    // returned.
    BaseViewModel_MembersInjector.injectLogoutUseCase(instance, logoutUseCase.get());
    BaseViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCase.get());
    BaseViewModel_MembersInjector.injectSendErrorEventUseCase(instance, sendErrorEventUseCase.get());
    BaseViewModel_MembersInjector.injectErrorEventCreator(instance, errorEventCreator.get());
    BaseViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCase.get());
    BaseViewModel_MembersInjector.injectEnableLandscapeUseCase(instance, enableLandscapeUseCase.get());
    return instance;
  }

  /**
   * Static entry point that forwards all thirteen providers to the constructor in the same order,
   * resolving none.
   */
  public static SettingsViewModel_Factory create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<AuthorizationRepository> authorizationRepository,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<GetConfigUseCase> getConfigUseCase,
      Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCase,
      Provider<UpdateAbTestGroupUseCase> updateAbTestGroupUseCase,
      Provider<LogoutUseCase> logoutUseCase, Provider<SendEventUseCase> sendEventUseCase,
      Provider<SendErrorEventUseCase> sendErrorEventUseCase,
      Provider<ErrorEventCreator> errorEventCreator, Provider<GetUserUseCase> getUserUseCase,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCase) {
    return new SettingsViewModel_Factory(sharedPreferencesProvider, authorizationRepository, dispatchersProvider, resourceProvider, getConfigUseCase, getAdProviderTypeUseCase, updateAbTestGroupUseCase, logoutUseCase, sendEventUseCase, sendErrorEventUseCase, errorEventCreator, getUserUseCase, enableLandscapeUseCase);
  }

  /**
   * Builds a view model from already resolved dependencies and sets none of the base members, so a
   * caller using it directly must inject those afterwards, for example with
   * SettingsViewModel_MembersInjector.
   */
  public static SettingsViewModel newInstance(SharedPreferencesProvider sharedPreferencesProvider,
      AuthorizationRepository authorizationRepository, DispatchersProvider dispatchersProvider,
      ResourceProvider resourceProvider, GetConfigUseCase getConfigUseCase,
      GetAdProviderTypeUseCase getAdProviderTypeUseCase,
      UpdateAbTestGroupUseCase updateAbTestGroupUseCase) {
    return new SettingsViewModel(sharedPreferencesProvider, authorizationRepository, dispatchersProvider, resourceProvider, getConfigUseCase, getAdProviderTypeUseCase, updateAbTestGroupUseCase);
  }
}
