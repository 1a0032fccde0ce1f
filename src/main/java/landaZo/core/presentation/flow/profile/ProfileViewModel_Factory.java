/*
 * Builds ProfileViewModel objects for dependency injection. The factory holds eighteen providers,
 * and each get() call resolves twelve of them into constructor arguments through newInstance. It
 * then resolves the remaining six and hands them to BaseViewModel_MembersInjector, which fills
 * members declared on the base view model. Construction must come before those six setters,
 * because the setters need a live instance. create only wraps providers and resolves nothing, and
 * newInstance returns an object with none of the base members set.
 */
package landaZo.core.presentation.flow.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.data.utils.ErrorEventCreator;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.domain.usecase.EnableLandscapeUseCase;
import landaZo.core.domain.usecase.FollowUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetPostsUseCase;
import landaZo.core.domain.usecase.GetProfileUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.LogoutUseCase;
import landaZo.core.domain.usecase.SendErrorEventUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.domain.usecase.UnFollowUseCase;
import landaZo.core.presentation.base.BaseViewModel_MembersInjector;
import landaZo.core.utils.FormatHelper;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

/**
 * Keeps no state besides the providers, so one factory can serve any number of get() calls, each
 * returning a separately constructed view model.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * The first twelve providers, down to getUserUseCase, feed the ProfileViewModel constructor, in
   * this declaration order.
   */
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<AuthorizationRepository> authorizationRepository;

  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCase;

  public final Provider<SendEventUseCase> sendEventUseCase;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<GetProfileUseCase> getProfileUseCase;

  public final Provider<FormatHelper> formatHelper;

  public final Provider<FollowUseCase> followUseCase;

  public final Provider<UnFollowUseCase> unFollowUseCase;

  public final Provider<GetPostsUseCase> getPostsUseCase;

  public final Provider<GetUserUseCase> getUserUseCase;

  /**
   * From here down, the six providers feed only base view model members set after construction,
   * never the constructor.
   */
  public final Provider<LogoutUseCase> logoutUseCase;

  /**
   * A second provider of the same type as sendEventUseCase: this one supplies the base member,
   * while sendEventUseCase supplies the constructor argument, so the two can be bound separately.
   */
  public final Provider<SendEventUseCase> baseSendEventUseCase;

  public final Provider<SendErrorEventUseCase> sendErrorEventUseCase;

  public final Provider<ErrorEventCreator> errorEventCreator;

  /**
   * Likewise a second GetUserUseCase provider, used for the base member while getUserUseCase goes
   * to the constructor.
   */
  public final Provider<GetUserUseCase> baseGetUserUseCase;

  public final Provider<EnableLandscapeUseCase> enableLandscapeUseCase;

  /**
   * Stores the providers without calling get() on any of them, so a dependency that fails to build
   * only surfaces when get() runs.
   */
  public ProfileViewModel_Factory(Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<AuthorizationRepository> authorizationRepository,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCase,
      Provider<SendEventUseCase> sendEventUseCase, Provider<ResourceProvider> resourceProvider,
      Provider<GetProfileUseCase> getProfileUseCase, Provider<FormatHelper> formatHelper,
      Provider<FollowUseCase> followUseCase, Provider<UnFollowUseCase> unFollowUseCase,
      Provider<GetPostsUseCase> getPostsUseCase, Provider<GetUserUseCase> getUserUseCase,
      Provider<LogoutUseCase> logoutUseCase,
      Provider<SendEventUseCase> baseSendEventUseCase,
      Provider<SendErrorEventUseCase> sendErrorEventUseCase,
      Provider<ErrorEventCreator> errorEventCreator,
      Provider<GetUserUseCase> baseGetUserUseCase,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCase) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.authorizationRepository = authorizationRepository;
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCase = getConfigUseCase;
    this.sendEventUseCase = sendEventUseCase;
    this.resourceProvider = resourceProvider;
    this.getProfileUseCase = getProfileUseCase;
    this.formatHelper = formatHelper;
    this.followUseCase = followUseCase;
    this.unFollowUseCase = unFollowUseCase;
    this.getPostsUseCase = getPostsUseCase;
    this.getUserUseCase = getUserUseCase;
    this.logoutUseCase = logoutUseCase;
    this.baseSendEventUseCase = baseSendEventUseCase;
    this.sendErrorEventUseCase = sendErrorEventUseCase;
    this.errorEventCreator = errorEventCreator;
    this.baseGetUserUseCase = baseGetUserUseCase;
    this.enableLandscapeUseCase = enableLandscapeUseCase;
  }

  @Override
  public ProfileViewModel get() {
    // Arguments are positional and must match newInstance's parameter order; each provider is
    // asked once per call, so two get() calls build two view models, while whether their
    // dependencies are shared depends on how each provider is bound.
    ProfileViewModel instance = newInstance(sharedPreferencesProvider.get(), authorizationRepository.get(), dispatchersProvider.get(), getConfigUseCase.get(), sendEventUseCase.get(), resourceProvider.get(), getProfileUseCase.get(), formatHelper.get(), followUseCase.get(), unFollowUseCase.get(), getPostsUseCase.get(), getUserUseCase.get());
    // The base members are set only after the constructor returns, so code running inside the
    // constructor cannot rely on them; if any provider throws from here on, the partly built
    // instance is dropped and never returned.
    BaseViewModel_MembersInjector.injectLogoutUseCase(instance, logoutUseCase.get());
    BaseViewModel_MembersInjector.injectSendEventUseCase(instance, baseSendEventUseCase.get());
    BaseViewModel_MembersInjector.injectSendErrorEventUseCase(instance, sendErrorEventUseCase.get());
    BaseViewModel_MembersInjector.injectErrorEventCreator(instance, errorEventCreator.get());
    BaseViewModel_MembersInjector.injectUserUseCase(instance, baseGetUserUseCase.get());
    BaseViewModel_MembersInjector.injectEnableLandscapeUseCase(instance, enableLandscapeUseCase.get());
    return instance;
  }

  /**
   * Static entry point that forwards all eighteen providers to the constructor in the same order,
   * again without resolving any.
   */
  public static ProfileViewModel_Factory create(Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<AuthorizationRepository> authorizationRepository,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCase,
      Provider<SendEventUseCase> sendEventUseCase, Provider<ResourceProvider> resourceProvider,
      Provider<GetProfileUseCase> getProfileUseCase, Provider<FormatHelper> formatHelper,
      Provider<FollowUseCase> followUseCase, Provider<UnFollowUseCase> unFollowUseCase,
      Provider<GetPostsUseCase> getPostsUseCase, Provider<GetUserUseCase> getUserUseCase,
      Provider<LogoutUseCase> logoutUseCase,
      Provider<SendEventUseCase> baseSendEventUseCase,
      Provider<SendErrorEventUseCase> sendErrorEventUseCase,
      Provider<ErrorEventCreator> errorEventCreator,
      Provider<GetUserUseCase> baseGetUserUseCase,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCase) {
    return new ProfileViewModel_Factory(sharedPreferencesProvider, authorizationRepository, dispatchersProvider, getConfigUseCase, sendEventUseCase, resourceProvider, getProfileUseCase, formatHelper, followUseCase, unFollowUseCase, getPostsUseCase, getUserUseCase, logoutUseCase, baseSendEventUseCase, sendErrorEventUseCase, errorEventCreator, baseGetUserUseCase, enableLandscapeUseCase);
  }

  /**
   * Builds a view model from already resolved dependencies and sets none of the base members, so a
   * caller using it directly must inject those afterwards, for example with
   * ProfileViewModel_MembersInjector.
   */
  public static ProfileViewModel newInstance(SharedPreferencesProvider sharedPreferencesProvider,
      AuthorizationRepository authorizationRepository, DispatchersProvider dispatchersProvider,
      GetConfigUseCase getConfigUseCase, SendEventUseCase sendEventUseCase,
      ResourceProvider resourceProvider, GetProfileUseCase getProfileUseCase,
      FormatHelper formatHelper, FollowUseCase followUseCase, UnFollowUseCase unFollowUseCase,
      GetPostsUseCase getPostsUseCase, GetUserUseCase getUserUseCase) {
    return new ProfileViewModel(sharedPreferencesProvider, authorizationRepository, dispatchersProvider, getConfigUseCase, sendEventUseCase, resourceProvider, getProfileUseCase, formatHelper, followUseCase, unFollowUseCase, getPostsUseCase, getUserUseCase);
  }
}
