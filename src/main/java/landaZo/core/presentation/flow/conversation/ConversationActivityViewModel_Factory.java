/*
 * Builds ConversationActivityViewModel objects for Dagger from fourteen Provider fields. The
 * constructor, or the static create that does the same, only stores the providers. Each get() then
 * does two things in order. It first pulls values from eight providers and passes them to the view
 * model constructor through newInstance. It then pulls values from the other six and sets the
 * inherited members through the static helpers of BaseViewModel_MembersInjector. Because
 * construction always comes first, none of those six members has been set by this factory while
 * the view model's constructor runs.
 */
package landaZo.core.presentation.flow.conversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.data.utils.ErrorEventCreator;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.domain.usecase.CustomizeViewUseCase;
import landaZo.core.domain.usecase.EnableLandscapeUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.LogoutUseCase;
import landaZo.core.domain.usecase.NotificationFeatureAvailabilityUseCase;
import landaZo.core.domain.usecase.ObserveNotificationCounterUseCase;
import landaZo.core.domain.usecase.SendErrorEventUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.presentation.base.BaseViewModel_MembersInjector;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

/**
 * Its only state is the final provider fields, so one factory can serve any number of get() calls,
 * and each call returns a separate new view model.
 */
public final class ConversationActivityViewModel_Factory
    implements Factory<ConversationActivityViewModel> {
  /**
   * First of the eight providers whose values reach the view model constructor; these fields
   * follow the parameter order of newInstance.
   */
  public final Provider<ObserveNotificationCounterUseCase>
      observeNotificationCounterUseCaseProvider;

  public final Provider<NotificationFeatureAvailabilityUseCase>
      notificationFeatureAvailabilityUseCaseProvider;

  public final Provider<CustomizeViewUseCase> customizeViewUseCaseProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  /**
   * First of the six providers that never reach the constructor; get() uses them only for member
   * injection after the instance exists.
   */
  public final Provider<LogoutUseCase> logoutUseCaseProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider;

  public final Provider<ErrorEventCreator> errorEventCreatorProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider;

  /**
   * Stores the providers without calling or checking them, so a null provider surfaces as a
   * NullPointerException only when get() reaches it.
   */
  public ConversationActivityViewModel_Factory(
      Provider<ObserveNotificationCounterUseCase> observeNotificationCounterUseCaseProvider,
      Provider<NotificationFeatureAvailabilityUseCase>
          notificationFeatureAvailabilityUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider,
      Provider<ErrorEventCreator> errorEventCreatorProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider) {
    this.observeNotificationCounterUseCaseProvider = observeNotificationCounterUseCaseProvider;
    this.notificationFeatureAvailabilityUseCaseProvider =
        notificationFeatureAvailabilityUseCaseProvider;
    this.customizeViewUseCaseProvider = customizeViewUseCaseProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.resourceProvider = resourceProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.sendErrorEventUseCaseProvider = sendErrorEventUseCaseProvider;
    this.errorEventCreatorProvider = errorEventCreatorProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.enableLandscapeUseCaseProvider = enableLandscapeUseCaseProvider;
  }

  @Override
  public ConversationActivityViewModel get() {
    // Java evaluates these eight get() calls left to right, so the providers are asked in this
    // order. If one throws, no view model is built and the values already fetched go unused.
    ConversationActivityViewModel instance =
        newInstance(
            observeNotificationCounterUseCaseProvider.get(),
            notificationFeatureAvailabilityUseCaseProvider.get(),
            customizeViewUseCaseProvider.get(),
            sharedPreferencesProvider.get(),
            authorizationRepositoryProvider.get(),
            dispatchersProvider.get(),
            resourceProvider.get(),
            getConfigUseCaseProvider.get());
    // If any of these six providers throws, the already constructed instance is discarded and
    // get() fails without returning it.
    BaseViewModel_MembersInjector.injectLogoutUseCase(instance, logoutUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectSendErrorEventUseCase(
        instance, sendErrorEventUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectErrorEventCreator(
        instance, errorEventCreatorProvider.get());
    BaseViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectEnableLandscapeUseCase(
        instance, enableLandscapeUseCaseProvider.get());
    // Each call costs 8 + 6 = 14 provider get() calls; whether two view models share a dependency
    // depends on how those providers are scoped.
    return instance;
  }

  /**
   * Does the same as the public constructor and takes the same fourteen providers in the same
   * order.
   */
  public static ConversationActivityViewModel_Factory create(
      Provider<ObserveNotificationCounterUseCase> observeNotificationCounterUseCaseProvider,
      Provider<NotificationFeatureAvailabilityUseCase>
          notificationFeatureAvailabilityUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider,
      Provider<ErrorEventCreator> errorEventCreatorProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider) {
    return new ConversationActivityViewModel_Factory(
        observeNotificationCounterUseCaseProvider,
        notificationFeatureAvailabilityUseCaseProvider,
        customizeViewUseCaseProvider,
        sharedPreferencesProvider,
        authorizationRepositoryProvider,
        dispatchersProvider,
        resourceProvider,
        getConfigUseCaseProvider,
        logoutUseCaseProvider,
        sendEventUseCaseProvider,
        sendErrorEventUseCaseProvider,
        errorEventCreatorProvider,
        getUserUseCaseProvider,
        enableLandscapeUseCaseProvider);
  }

  /**
   * Builds the view model from values that are already resolved and sets none of the six base
   * members. A caller using it directly must inject those separately, for example with
   * ConversationActivityViewModel_MembersInjector.
   */
  public static ConversationActivityViewModel newInstance(
      ObserveNotificationCounterUseCase observeNotificationCounterUseCase,
      NotificationFeatureAvailabilityUseCase notificationFeatureAvailabilityUseCase,
      CustomizeViewUseCase customizeViewUseCase,
      SharedPreferencesProvider sharedPreferencesProvider,
      AuthorizationRepository authorizationRepository,
      DispatchersProvider dispatchersProvider,
      ResourceProvider resourceProvider,
      GetConfigUseCase getConfigUseCase) {
    // Hands the eight values through unchanged and unchecked, so a null argument reaches the view
    // model constructor as is.
    return new ConversationActivityViewModel(
        observeNotificationCounterUseCase,
        notificationFeatureAvailabilityUseCase,
        customizeViewUseCase,
        sharedPreferencesProvider,
        authorizationRepository,
        dispatchersProvider,
        resourceProvider,
        getConfigUseCase);
  }
}
