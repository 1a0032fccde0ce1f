/*
 * Builds a ready-to-use PreConversationViewModel each time Dagger's Factory.get() is called,
 * drawing every dependency from 43 javax.inject providers held in final fields. Construction runs
 * in two stages: values from the first 37 providers are passed by position through newInstance to
 * the view model's constructor, then values from the last six are set on the new object through
 * BaseViewModel_MembersInjector. The static create method and the public constructor only capture
 * the providers, and nothing is resolved until get() runs. newInstance can also be called directly
 * with plain objects, but that path performs only the first stage.
 */
package landaZo.core.presentation.flow.preconversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.android.configuration.AdditionalConfigurationProvider;
import landaZo.core.data.remote.NetworkErrorHandler;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.data.utils.ErrorEventCreator;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.domain.repository.CommentRepository;
import landaZo.core.domain.usecase.ButtonOnlyModeUseCase;
import landaZo.core.domain.usecase.ConversationObserverWasRemovedUseCase;
import landaZo.core.domain.usecase.CustomizeViewUseCase;
import landaZo.core.domain.usecase.DeleteCommentUseCase;
import landaZo.core.domain.usecase.EnableLandscapeUseCase;
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetConversationUseCase;
import landaZo.core.domain.usecase.GetRelevantAdsWebViewData;
import landaZo.core.domain.usecase.GetShareLinkUseCase;
import landaZo.core.domain.usecase.GetTypingAvailabilityUseCase;
import landaZo.core.domain.usecase.GetUserIdUseCase;
import landaZo.core.domain.usecase.GetUserSSOKeyUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.LogoutUseCase;
import landaZo.core.domain.usecase.MuteCommentUseCase;
import landaZo.core.domain.usecase.NotificationFeatureAvailabilityUseCase;
import landaZo.core.domain.usecase.ObserveNotificationCounterUseCase;
import landaZo.core.domain.usecase.ProfileFeatureAvailabilityUseCase;
import landaZo.core.domain.usecase.RankCommentUseCase;
import landaZo.core.domain.usecase.RemoveBlitzUseCase;
import landaZo.core.domain.usecase.RemoveTypingUseCase;
import landaZo.core.domain.usecase.ReportCommentUseCase;
import landaZo.core.domain.usecase.SSOStartLoginFlowModeUseCase;
import landaZo.core.domain.usecase.SendErrorEventUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.domain.usecase.ShouldShowBannersUseCase;
import landaZo.core.domain.usecase.ShouldShowInterstitialUseCase;
import landaZo.core.domain.usecase.SingleUseTokenUseCase;
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase;
import landaZo.core.domain.usecase.UpdateExtractDataUseCase;
import landaZo.core.domain.usecase.ViewActionCallbackUseCase;
import landaZo.core.presentation.base.BaseViewModel_MembersInjector;
import landaZo.core.utils.ReadingEventHelper;
import landaZo.core.utils.RealtimeDataService;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.WebSDKProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

/**
 * Holds one provider per dependency and no other state, so a single factory can serve any number
 * of get() calls. Each call asks every provider again: two view models built from one factory mean
 * 2 × 43 = 86 provider calls. Whether those calls return fresh or shared objects is decided by the
 * providers' own bindings, not by this class.
 */
public final class PreConversationViewModel_Factory
    implements Factory<PreConversationViewModel> {
  /**
   * Fields from here through additionalConfigurationProvider follow the exact parameter order of
   * newInstance and the view model constructor. Every dependency has a distinct type, so putting
   * one in the wrong slot fails to compile rather than silently wiring the wrong object. The order
   * still has to be kept in step across the field list, the constructor, create, get and
   * newInstance.
   */
  public final Provider<ReadingEventHelper> readingEventHelperProvider;

  public final Provider<ShouldShowInterstitialUseCase>
      shouldShowInterstitialUseCaseProvider;

  public final Provider<NotificationFeatureAvailabilityUseCase>
      notificationFeatureAvailabilityUseCaseProvider;

  public final Provider<ButtonOnlyModeUseCase> buttonOnlyModeUseCaseProvider;

  public final Provider<ConversationObserverWasRemovedUseCase>
      conversationObserverWasRemovedUseCaseProvider;

  /**
   * The field type is Provider<ResourceProvider>, so resourceProvider.get() yields the
   * ResourceProvider itself, which newInstance receives under the same name. The same holds for
   * dispatchersProvider, webSDKProvider and additionalConfigurationProvider below.
   */
  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<RealtimeDataService> realtimeDataServiceProvider;

  public final Provider<GetAdProviderTypeUseCase>
      getAdProviderTypeUseCaseProvider;

  public final Provider<ShouldShowBannersUseCase>
      shouldShowBannersUseCaseProvider;

  public final Provider<GetRelevantAdsWebViewData>
      getRelevantAdsWebViewDataProvider;

  public final Provider<CustomizeViewUseCase> customizeViewUseCaseProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ProfileFeatureAvailabilityUseCase>
      profileFeatureAvailabilityUseCaseProvider;

  public final Provider<RankCommentUseCase> rankCommentUseCaseProvider;

  public final Provider<StartLoginUIFlowUseCase>
      startLoginUIFlowUseCaseProvider;

  public final Provider<GetConversationUseCase>
      getConversationUseCaseProvider;

  public final Provider<ReportCommentUseCase> reportCommentUseCaseProvider;

  public final Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider;

  public final Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider;

  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider;

  public final Provider<MuteCommentUseCase> muteCommentUseCaseProvider;

  public final Provider<RemoveTypingUseCase> removeTypingUseCaseProvider;

  public final Provider<GetTypingAvailabilityUseCase>
      getTypingAvailabilityUseCaseProvider;

  public final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  public final Provider<RemoveBlitzUseCase> removeBlitzUseCaseProvider;

  /**
   * newInstance reuses this field's name for the unwrapped SharedPreferencesProvider value. That
   * parameter is therefore a plain object despite its Provider suffix.
   */
  public final Provider<SharedPreferencesProvider>
      sharedPreferencesSourceProvider;

  public final Provider<GetUserIdUseCase> getUserIdUseCaseProvider;

  public final Provider<GetUserSSOKeyUseCase> getUserSSOKeyUseCaseProvider;

  public final Provider<AuthorizationRepository>
      authorizationRepositoryProvider;

  public final Provider<ObserveNotificationCounterUseCase>
      observeNotificationCounterUseCaseProvider;

  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<WebSDKProvider> webSDKProvider;

  public final Provider<SSOStartLoginFlowModeUseCase>
      ssoStartLoginFlowModeUseCaseProvider;

  public final Provider<ViewActionCallbackUseCase>
      viewActionCallbackUseCaseProvider;

  public final Provider<UpdateExtractDataUseCase>
      updateExtractDataUseCaseProvider;

  /**
   * Last of the 37 constructor dependencies. Everything declared after it is applied to the
   * finished object instead of being passed to the constructor.
   */
  public final Provider<AdditionalConfigurationProvider>
      additionalConfigurationProvider;

  /**
   * This and the next five providers feed the members injected after construction through
   * BaseViewModel_MembersInjector. They are the same six, in the same order, that
   * PreConversationViewModel_MembersInjector holds, so a change to that injected set has to be
   * made in both classes to keep them matching.
   */
  public final Provider<LogoutUseCase> logoutUseCaseProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider;

  public final Provider<ErrorEventCreator> errorEventCreatorProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider;

  /**
   * Only stores the 43 references. It neither checks them for null nor calls get() on any, so a
   * null or failing provider surfaces later as an exception from get(), not when the factory is
   * built.
   */
  public PreConversationViewModel_Factory(
      Provider<ReadingEventHelper> readingEventHelperProvider,
      Provider<ShouldShowInterstitialUseCase>
          shouldShowInterstitialUseCaseProvider,
      Provider<NotificationFeatureAvailabilityUseCase>
          notificationFeatureAvailabilityUseCaseProvider,
      Provider<ButtonOnlyModeUseCase> buttonOnlyModeUseCaseProvider,
      Provider<ConversationObserverWasRemovedUseCase>
          conversationObserverWasRemovedUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider,
      Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider,
      Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider,
      Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ProfileFeatureAvailabilityUseCase>
          profileFeatureAvailabilityUseCaseProvider,
      Provider<RankCommentUseCase> rankCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<GetConversationUseCase> getConversationUseCaseProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider,
      Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider,
      Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider,
      Provider<MuteCommentUseCase> muteCommentUseCaseProvider,
      Provider<RemoveTypingUseCase> removeTypingUseCaseProvider,
      Provider<GetTypingAvailabilityUseCase>
          getTypingAvailabilityUseCaseProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<RemoveBlitzUseCase> removeBlitzUseCaseProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesSourceProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider,
      Provider<GetUserSSOKeyUseCase> getUserSSOKeyUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<ObserveNotificationCounterUseCase>
          observeNotificationCounterUseCaseProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<WebSDKProvider> webSDKProvider,
      Provider<SSOStartLoginFlowModeUseCase>
          ssoStartLoginFlowModeUseCaseProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider,
      Provider<AdditionalConfigurationProvider> additionalConfigurationProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider,
      Provider<ErrorEventCreator> errorEventCreatorProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider) {
    this.readingEventHelperProvider = readingEventHelperProvider;
    this.shouldShowInterstitialUseCaseProvider = shouldShowInterstitialUseCaseProvider;
    this.notificationFeatureAvailabilityUseCaseProvider = notificationFeatureAvailabilityUseCaseProvider;
    this.buttonOnlyModeUseCaseProvider = buttonOnlyModeUseCaseProvider;
    this.conversationObserverWasRemovedUseCaseProvider = conversationObserverWasRemovedUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.realtimeDataServiceProvider = realtimeDataServiceProvider;
    this.getAdProviderTypeUseCaseProvider = getAdProviderTypeUseCaseProvider;
    this.shouldShowBannersUseCaseProvider = shouldShowBannersUseCaseProvider;
    this.getRelevantAdsWebViewDataProvider = getRelevantAdsWebViewDataProvider;
    this.customizeViewUseCaseProvider = customizeViewUseCaseProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.profileFeatureAvailabilityUseCaseProvider = profileFeatureAvailabilityUseCaseProvider;
    this.rankCommentUseCaseProvider = rankCommentUseCaseProvider;
    this.startLoginUIFlowUseCaseProvider = startLoginUIFlowUseCaseProvider;
    this.getConversationUseCaseProvider = getConversationUseCaseProvider;
    this.reportCommentUseCaseProvider = reportCommentUseCaseProvider;
    this.getShareLinkUseCaseProvider = getShareLinkUseCaseProvider;
    this.singleUseTokenUseCaseProvider = singleUseTokenUseCaseProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.deleteCommentUseCaseProvider = deleteCommentUseCaseProvider;
    this.muteCommentUseCaseProvider = muteCommentUseCaseProvider;
    this.removeTypingUseCaseProvider = removeTypingUseCaseProvider;
    this.getTypingAvailabilityUseCaseProvider = getTypingAvailabilityUseCaseProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.removeBlitzUseCaseProvider = removeBlitzUseCaseProvider;
    this.sharedPreferencesSourceProvider = sharedPreferencesSourceProvider;
    this.getUserIdUseCaseProvider = getUserIdUseCaseProvider;
    this.getUserSSOKeyUseCaseProvider = getUserSSOKeyUseCaseProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.observeNotificationCounterUseCaseProvider = observeNotificationCounterUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.webSDKProvider = webSDKProvider;
    this.ssoStartLoginFlowModeUseCaseProvider = ssoStartLoginFlowModeUseCaseProvider;
    this.viewActionCallbackUseCaseProvider = viewActionCallbackUseCaseProvider;
    this.updateExtractDataUseCaseProvider = updateExtractDataUseCaseProvider;
    this.additionalConfigurationProvider = additionalConfigurationProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.sendErrorEventUseCaseProvider = sendErrorEventUseCaseProvider;
    this.errorEventCreatorProvider = errorEventCreatorProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    // All fields are final, so a factory's wiring is fixed for its lifetime. Swapping a dependency
    // means building a new factory through create or this constructor.
    this.enableLandscapeUseCaseProvider = enableLandscapeUseCaseProvider;
  }

  /**
   * Produces one fully wired view model per call. It pulls a value from each of the 43 providers
   * exactly once, constructs the object from the first 37, and injects the remaining six before
   * returning it.
   */
  @Override
  public PreConversationViewModel get() {
    // Java evaluates these arguments left to right, so providers are queried in field order. If
    // any get() throws, the providers after it are never queried and no view model is created.
    PreConversationViewModel instance =
        newInstance(
            readingEventHelperProvider.get(),
            shouldShowInterstitialUseCaseProvider.get(),
            notificationFeatureAvailabilityUseCaseProvider.get(),
            buttonOnlyModeUseCaseProvider.get(),
            conversationObserverWasRemovedUseCaseProvider.get(),
            resourceProvider.get(),
            realtimeDataServiceProvider.get(),
            getAdProviderTypeUseCaseProvider.get(),
            shouldShowBannersUseCaseProvider.get(),
            getRelevantAdsWebViewDataProvider.get(),
            customizeViewUseCaseProvider.get(),
            getConfigUseCaseProvider.get(),
            profileFeatureAvailabilityUseCaseProvider.get(),
            rankCommentUseCaseProvider.get(),
            startLoginUIFlowUseCaseProvider.get(),
            getConversationUseCaseProvider.get(),
            reportCommentUseCaseProvider.get(),
            getShareLinkUseCaseProvider.get(),
            singleUseTokenUseCaseProvider.get(),
            commentRepositoryProvider.get(),
            deleteCommentUseCaseProvider.get(),
            muteCommentUseCaseProvider.get(),
            removeTypingUseCaseProvider.get(),
            getTypingAvailabilityUseCaseProvider.get(),
            networkErrorHandlerProvider.get(),
            removeBlitzUseCaseProvider.get(),
            sharedPreferencesSourceProvider.get(),
            getUserIdUseCaseProvider.get(),
            getUserSSOKeyUseCaseProvider.get(),
            authorizationRepositoryProvider.get(),
            observeNotificationCounterUseCaseProvider.get(),
            dispatchersProvider.get(),
            webSDKProvider.get(),
            ssoStartLoginFlowModeUseCaseProvider.get(),
            viewActionCallbackUseCaseProvider.get(),
            updateExtractDataUseCaseProvider.get(),
            additionalConfigurationProvider.get());
    // Injection has to follow construction because these setters need an existing instance, so the
    // six members are not yet set while the constructor runs. If one of these calls throws, the
    // partly initialized instance goes away with the exception and is never returned.
    BaseViewModel_MembersInjector.injectLogoutUseCase(
        instance, logoutUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectSendEventUseCase(
        instance, sendEventUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectSendErrorEventUseCase(
        instance, sendErrorEventUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectErrorEventCreator(
        instance, errorEventCreatorProvider.get());
    // The method name and the provider name differ here: injectUserUseCase takes its value from
    // getUserUseCaseProvider. Trace this member by that pairing rather than by name alone.
    BaseViewModel_MembersInjector.injectUserUseCase(
        instance, getUserUseCaseProvider.get());
    // Last of the six injections. It mirrors the final line of
    // PreConversationViewModel_MembersInjector.injectMembers.
    BaseViewModel_MembersInjector.injectEnableLandscapeUseCase(
        instance, enableLandscapeUseCaseProvider.get());
    // Reached only after all 43 provider values were obtained and applied. The caller receives a
    // new object on every call, since newInstance always invokes the constructor.
    return instance;
  }

  /**
   * Static entry point equivalent to the public constructor. It forwards the 43 providers
   * unchanged and in the same order, and returns a new factory on each call. Two factories created
   * from the same providers share those providers and nothing else.
   */
  public static PreConversationViewModel_Factory create(
      Provider<ReadingEventHelper> readingEventHelperProvider,
      Provider<ShouldShowInterstitialUseCase>
          shouldShowInterstitialUseCaseProvider,
      Provider<NotificationFeatureAvailabilityUseCase>
          notificationFeatureAvailabilityUseCaseProvider,
      Provider<ButtonOnlyModeUseCase> buttonOnlyModeUseCaseProvider,
      Provider<ConversationObserverWasRemovedUseCase>
          conversationObserverWasRemovedUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider,
      Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider,
      Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider,
      Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ProfileFeatureAvailabilityUseCase>
          profileFeatureAvailabilityUseCaseProvider,
      Provider<RankCommentUseCase> rankCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<GetConversationUseCase> getConversationUseCaseProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider,
      Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider,
      Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider,
      Provider<MuteCommentUseCase> muteCommentUseCaseProvider,
      Provider<RemoveTypingUseCase> removeTypingUseCaseProvider,
      Provider<GetTypingAvailabilityUseCase> getTypingAvailabilityUseCaseProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<RemoveBlitzUseCase> removeBlitzUseCaseProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesSourceProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider,
      Provider<GetUserSSOKeyUseCase> getUserSSOKeyUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<ObserveNotificationCounterUseCase> observeNotificationCounterUseCaseProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<WebSDKProvider> webSDKProvider,
      Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider,
      Provider<AdditionalConfigurationProvider> additionalConfigurationProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider,
      Provider<ErrorEventCreator> errorEventCreatorProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider) {
    return new PreConversationViewModel_Factory(readingEventHelperProvider,
        shouldShowInterstitialUseCaseProvider, notificationFeatureAvailabilityUseCaseProvider, buttonOnlyModeUseCaseProvider,
        conversationObserverWasRemovedUseCaseProvider, resourceProvider, realtimeDataServiceProvider,
        getAdProviderTypeUseCaseProvider, shouldShowBannersUseCaseProvider, getRelevantAdsWebViewDataProvider,
        customizeViewUseCaseProvider, getConfigUseCaseProvider, profileFeatureAvailabilityUseCaseProvider,
        rankCommentUseCaseProvider, startLoginUIFlowUseCaseProvider, getConversationUseCaseProvider,
        reportCommentUseCaseProvider, getShareLinkUseCaseProvider, singleUseTokenUseCaseProvider,
        commentRepositoryProvider, deleteCommentUseCaseProvider, muteCommentUseCaseProvider,
        removeTypingUseCaseProvider, getTypingAvailabilityUseCaseProvider, networkErrorHandlerProvider,
        removeBlitzUseCaseProvider, sharedPreferencesSourceProvider, getUserIdUseCaseProvider,
        getUserSSOKeyUseCaseProvider, authorizationRepositoryProvider,
        observeNotificationCounterUseCaseProvider, dispatchersProvider, webSDKProvider,
        ssoStartLoginFlowModeUseCaseProvider, viewActionCallbackUseCaseProvider,
        updateExtractDataUseCaseProvider, additionalConfigurationProvider,
        logoutUseCaseProvider, sendEventUseCaseProvider, sendErrorEventUseCaseProvider,
        errorEventCreatorProvider, getUserUseCaseProvider, enableLandscapeUseCaseProvider);
  }

  /**
   * Builds the view model from already resolved objects without touching any provider. It performs
   * only the constructor stage, so the six base members that get() injects afterward are left
   * unset here. PreConversationViewModel_MembersInjector.injectMembers can supply that same set of
   * six afterward.
   */
  public static PreConversationViewModel newInstance(
      ReadingEventHelper readingEventHelper,
      ShouldShowInterstitialUseCase shouldShowInterstitialUseCase,
      NotificationFeatureAvailabilityUseCase notificationFeatureAvailabilityUseCase,
      ButtonOnlyModeUseCase buttonOnlyModeUseCase,
      ConversationObserverWasRemovedUseCase conversationObserverWasRemovedUseCase,
      ResourceProvider resourceProvider,
      RealtimeDataService realtimeDataService,
      GetAdProviderTypeUseCase getAdProviderTypeUseCase,
      ShouldShowBannersUseCase shouldShowBannersUseCase,
      GetRelevantAdsWebViewData getRelevantAdsWebViewData,
      CustomizeViewUseCase customizeViewUseCase,
      GetConfigUseCase getConfigUseCase,
      ProfileFeatureAvailabilityUseCase profileFeatureAvailabilityUseCase,
      RankCommentUseCase rankCommentUseCase,
      StartLoginUIFlowUseCase startLoginUIFlowUseCase,
      GetConversationUseCase getConversationUseCase,
      ReportCommentUseCase reportCommentUseCase,
      GetShareLinkUseCase getShareLinkUseCase,
      SingleUseTokenUseCase singleUseTokenUseCase,
      CommentRepository commentRepository,
      DeleteCommentUseCase deleteCommentUseCase,
      MuteCommentUseCase muteCommentUseCase,
      RemoveTypingUseCase removeTypingUseCase,
      GetTypingAvailabilityUseCase getTypingAvailabilityUseCase,
      NetworkErrorHandler networkErrorHandler,
      RemoveBlitzUseCase removeBlitzUseCase,
      SharedPreferencesProvider sharedPreferencesSourceProvider,
      GetUserIdUseCase getUserIdUseCase,
      GetUserSSOKeyUseCase getUserSSOKeyUseCase,
      AuthorizationRepository authorizationRepository,
      ObserveNotificationCounterUseCase observeNotificationCounterUseCase,
      DispatchersProvider dispatchersProvider,
      WebSDKProvider webSDKProvider,
      SSOStartLoginFlowModeUseCase ssoStartLoginFlowModeUseCase,
      ViewActionCallbackUseCase viewActionCallbackUseCase,
      UpdateExtractDataUseCase updateExtractDataUseCase,
      AdditionalConfigurationProvider additionalConfigurationProvider) {
    // Hands the 37 arguments straight to the constructor in declaration order. No null checks or
    // defaults are applied here, so whatever the caller passes is exactly what the view model
    // receives.
    return new PreConversationViewModel(readingEventHelper, shouldShowInterstitialUseCase,
        notificationFeatureAvailabilityUseCase, buttonOnlyModeUseCase, conversationObserverWasRemovedUseCase,
        resourceProvider, realtimeDataService, getAdProviderTypeUseCase, shouldShowBannersUseCase,
        getRelevantAdsWebViewData, customizeViewUseCase, getConfigUseCase, profileFeatureAvailabilityUseCase,
        rankCommentUseCase, startLoginUIFlowUseCase, getConversationUseCase, reportCommentUseCase,
        getShareLinkUseCase, singleUseTokenUseCase, commentRepository, deleteCommentUseCase,
        muteCommentUseCase, removeTypingUseCase, getTypingAvailabilityUseCase, networkErrorHandler,
        removeBlitzUseCase, sharedPreferencesSourceProvider, getUserIdUseCase, getUserSSOKeyUseCase,
        authorizationRepository, observeNotificationCounterUseCase, dispatchersProvider, webSDKProvider,
        ssoStartLoginFlowModeUseCase, viewActionCallbackUseCase, updateExtractDataUseCase,
        additionalConfigurationProvider);
  }
}
