/*
 * Builds ConversationFragmentViewModel objects for Dagger from forty-two Provider fields, using
 * the same two-step path as the activity factory in this package. The constructor, or the static
 * create, only stores the providers. Each get() resolves thirty-six of them, in field order, into
 * the arguments of newInstance, which calls the view model constructor. It then resolves the last
 * six to set the base members through BaseViewModel_MembersInjector. No provider is read before
 * get(), and every get() reads all of them again, so whether view models share a dependency
 * depends on how the providers are scoped.
 */
package landaZo.core.presentation.flow.conversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import landaZo.core.android.configuration.AdditionalConfigurationProvider;
import landaZo.core.data.remote.NetworkErrorHandler;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.data.utils.ErrorEventCreator;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.domain.repository.CommentRepository;
import landaZo.core.domain.usecase.AddNewMessagesUseCase;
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
import landaZo.core.domain.usecase.LoginPromptUseCase;
import landaZo.core.domain.usecase.LogoutUseCase;
import landaZo.core.domain.usecase.MarkedViewedCommentUseCase;
import landaZo.core.domain.usecase.MuteCommentUseCase;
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
 * Holds no state other than the final provider fields set once in the constructor, so repeated
 * get() calls each produce an independent new view model.
 */
public final class ConversationFragmentViewModel_Factory
    implements Factory<ConversationFragmentViewModel> {
  /**
   * Constructor position 1. The fields from here through realtimeDataServiceProvider follow the
   * exact parameter order of newInstance, so adding or removing a dependency means editing the
   * field list, constructor, create, get and newInstance in step.
   */
  public final Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider;

  public final Provider<AddNewMessagesUseCase> addNewMessagesUseCaseProvider;

  public final Provider<ReadingEventHelper> readingEventHelperProvider;

  public final Provider<LoginPromptUseCase> loginPromptUseCaseProvider;

  /**
   * The field named resourceProvider holds a Provider of ResourceProvider; its value is
   * constructor argument 5.
   */
  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider;

  /**
   * Also used by the activity factory, where it is argument 3 rather than 7 as here.
   */
  public final Provider<CustomizeViewUseCase> customizeViewUseCaseProvider;

  public final Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider;

  public final Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider;

  /**
   * This type has no UseCase suffix but is handled like its neighbours, as constructor argument
   * 10.
   */
  public final Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider;

  public final Provider<RankCommentUseCase> rankCommentUseCaseProvider;

  public final Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider;

  /**
   * Constructor argument 13; like the other use case providers it is resolved once for each get().
   */
  public final Provider<GetConversationUseCase> getConversationUseCaseProvider;

  public final Provider<ReportCommentUseCase> reportCommentUseCaseProvider;

  public final Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider;

  public final Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider;

  public final Provider<MuteCommentUseCase> muteCommentUseCaseProvider;

  public final Provider<RemoveTypingUseCase> removeTypingUseCaseProvider;

  public final Provider<GetTypingAvailabilityUseCase> getTypingAvailabilityUseCaseProvider;

  public final Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider;

  /**
   * Constructor argument 21, coming from the data.remote package rather than from the use case
   * package.
   */
  public final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  public final Provider<RemoveBlitzUseCase> removeBlitzUseCaseProvider;

  public final Provider<ProfileFeatureAvailabilityUseCase> profileFeatureAvailabilityUseCaseProvider;

  public final Provider<GetUserIdUseCase> getUserIdUseCaseProvider;

  public final Provider<GetUserSSOKeyUseCase> getUserSSOKeyUseCaseProvider;

  /**
   * Constructor argument 26; the activity factory passes the same type as its last constructor
   * argument, 8.
   */
  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  /**
   * Argument 27 here but argument 1 in the activity factory, so the two view models do not share a
   * parameter order.
   */
  public final Provider<ObserveNotificationCounterUseCase>
      observeNotificationCounterUseCaseProvider;

  /**
   * Argument 28 and the only provider in this factory taken from the domain.repository package.
   */
  public final Provider<CommentRepository> commentRepositoryProvider;

  /**
   * Argument 29; the AuthorizationRepository type comes from the data.repository package, not the
   * domain one.
   */
  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  /**
   * The field name already ends in Provider because the value type is WebSDKProvider; the field
   * itself is a Provider of it, used as argument 32.
   */
  public final Provider<WebSDKProvider> webSDKProvider;

  public final Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider;

  public final Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider;

  /**
   * As with webSDKProvider, this is a Provider whose value type is also called a provider, used as
   * argument 35.
   */
  public final Provider<AdditionalConfigurationProvider> additionalConfigurationProvider;

  /**
   * Argument 36, the last value that reaches the constructor; every field below it is used only
   * for member injection.
   */
  public final Provider<RealtimeDataService> realtimeDataServiceProvider;

  /**
   * First of six providers that get() passes to BaseViewModel_MembersInjector after construction.
   * They are applied in this order, which matches the activity factory and its injector.
   */
  public final Provider<LogoutUseCase> logoutUseCaseProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider;

  public final Provider<ErrorEventCreator> errorEventCreatorProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider;

  /**
   * Stores the forty-two providers without calling or checking them; a null one throws only once
   * get() dereferences it.
   */
  public ConversationFragmentViewModel_Factory(
      Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider,
      Provider<AddNewMessagesUseCase> addNewMessagesUseCaseProvider,
      Provider<ReadingEventHelper> readingEventHelperProvider,
      Provider<LoginPromptUseCase> loginPromptUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider,
      Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider,
      Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider,
      Provider<RankCommentUseCase> rankCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<GetConversationUseCase> getConversationUseCaseProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider,
      Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider,
      Provider<MuteCommentUseCase> muteCommentUseCaseProvider,
      Provider<RemoveTypingUseCase> removeTypingUseCaseProvider,
      Provider<GetTypingAvailabilityUseCase> getTypingAvailabilityUseCaseProvider,
      Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<RemoveBlitzUseCase> removeBlitzUseCaseProvider,
      Provider<ProfileFeatureAvailabilityUseCase> profileFeatureAvailabilityUseCaseProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider,
      Provider<GetUserSSOKeyUseCase> getUserSSOKeyUseCaseProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ObserveNotificationCounterUseCase> observeNotificationCounterUseCaseProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<WebSDKProvider> webSDKProvider,
      Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider,
      Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider,
      Provider<AdditionalConfigurationProvider> additionalConfigurationProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider,
      Provider<ErrorEventCreator> errorEventCreatorProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider) {
    // These assignments only copy references, so their order has no effect, unlike the argument
    // order in get() and newInstance.
    this.markedViewedCommentUseCaseProvider = markedViewedCommentUseCaseProvider;
    this.addNewMessagesUseCaseProvider = addNewMessagesUseCaseProvider;
    this.readingEventHelperProvider = readingEventHelperProvider;
    this.loginPromptUseCaseProvider = loginPromptUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.viewActionCallbackUseCaseProvider = viewActionCallbackUseCaseProvider;
    this.customizeViewUseCaseProvider = customizeViewUseCaseProvider;
    this.getAdProviderTypeUseCaseProvider = getAdProviderTypeUseCaseProvider;
    this.shouldShowBannersUseCaseProvider = shouldShowBannersUseCaseProvider;
    this.getRelevantAdsWebViewDataProvider = getRelevantAdsWebViewDataProvider;
    this.rankCommentUseCaseProvider = rankCommentUseCaseProvider;
    this.startLoginUIFlowUseCaseProvider = startLoginUIFlowUseCaseProvider;
    this.getConversationUseCaseProvider = getConversationUseCaseProvider;
    this.reportCommentUseCaseProvider = reportCommentUseCaseProvider;
    this.getShareLinkUseCaseProvider = getShareLinkUseCaseProvider;
    this.deleteCommentUseCaseProvider = deleteCommentUseCaseProvider;
    this.muteCommentUseCaseProvider = muteCommentUseCaseProvider;
    this.removeTypingUseCaseProvider = removeTypingUseCaseProvider;
    this.getTypingAvailabilityUseCaseProvider = getTypingAvailabilityUseCaseProvider;
    this.singleUseTokenUseCaseProvider = singleUseTokenUseCaseProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.removeBlitzUseCaseProvider = removeBlitzUseCaseProvider;
    this.profileFeatureAvailabilityUseCaseProvider =
        profileFeatureAvailabilityUseCaseProvider;
    this.getUserIdUseCaseProvider = getUserIdUseCaseProvider;
    this.getUserSSOKeyUseCaseProvider = getUserSSOKeyUseCaseProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.observeNotificationCounterUseCaseProvider = observeNotificationCounterUseCaseProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.webSDKProvider = webSDKProvider;
    this.ssoStartLoginFlowModeUseCaseProvider = ssoStartLoginFlowModeUseCaseProvider;
    this.updateExtractDataUseCaseProvider = updateExtractDataUseCaseProvider;
    this.additionalConfigurationProvider = additionalConfigurationProvider;
    this.realtimeDataServiceProvider = realtimeDataServiceProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.sendErrorEventUseCaseProvider = sendErrorEventUseCaseProvider;
    this.errorEventCreatorProvider = errorEventCreatorProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.enableLandscapeUseCaseProvider = enableLandscapeUseCaseProvider;
  }

  @Override
  public ConversationFragmentViewModel get() {
    // Java evaluates these thirty-six calls left to right before entering the constructor. For
    // example, if the 21st, networkErrorHandlerProvider, throws, the first 20 results go unused
    // and no view model is built.
    ConversationFragmentViewModel instance =
        newInstance(
            markedViewedCommentUseCaseProvider.get(),
            addNewMessagesUseCaseProvider.get(),
            readingEventHelperProvider.get(),
            loginPromptUseCaseProvider.get(),
            resourceProvider.get(),
            viewActionCallbackUseCaseProvider.get(),
            customizeViewUseCaseProvider.get(),
            getAdProviderTypeUseCaseProvider.get(),
            shouldShowBannersUseCaseProvider.get(),
            getRelevantAdsWebViewDataProvider.get(),
            rankCommentUseCaseProvider.get(),
            startLoginUIFlowUseCaseProvider.get(),
            getConversationUseCaseProvider.get(),
            reportCommentUseCaseProvider.get(),
            getShareLinkUseCaseProvider.get(),
            deleteCommentUseCaseProvider.get(),
            muteCommentUseCaseProvider.get(),
            removeTypingUseCaseProvider.get(),
            getTypingAvailabilityUseCaseProvider.get(),
            singleUseTokenUseCaseProvider.get(),
            networkErrorHandlerProvider.get(),
            removeBlitzUseCaseProvider.get(),
            profileFeatureAvailabilityUseCaseProvider.get(),
            getUserIdUseCaseProvider.get(),
            getUserSSOKeyUseCaseProvider.get(),
            getConfigUseCaseProvider.get(),
            observeNotificationCounterUseCaseProvider.get(),
            commentRepositoryProvider.get(),
            authorizationRepositoryProvider.get(),
            dispatchersProvider.get(),
            sharedPreferencesProvider.get(),
            webSDKProvider.get(),
            ssoStartLoginFlowModeUseCaseProvider.get(),
            updateExtractDataUseCaseProvider.get(),
            additionalConfigurationProvider.get(),
            realtimeDataServiceProvider.get());
    // Runs only after newInstance returns. While the view model constructor runs, none of these
    // six base members has been set by this factory, so code there cannot rely on them.
    BaseViewModel_MembersInjector.injectLogoutUseCase(instance, logoutUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectSendErrorEventUseCase(
        instance, sendErrorEventUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectErrorEventCreator(
        instance, errorEventCreatorProvider.get());
    // The GetUserUseCase value goes to injectUserUseCase; the helper name drops the Get prefix
    // that the field carries.
    BaseViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseViewModel_MembersInjector.injectEnableLandscapeUseCase(
        instance, enableLandscapeUseCaseProvider.get());
    // Each call adds up to 36 + 6 = 42 provider get() calls and exactly one new view model,
    // returned fully injected.
    return instance;
  }

  /**
   * Does the same as the constructor with the same 42 parameters in the same order. Every
   * parameter type here is distinct, so swapping two of them fails to compile instead of
   * misrouting a dependency.
   */
  public static ConversationFragmentViewModel_Factory create(
      Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider,
      Provider<AddNewMessagesUseCase> addNewMessagesUseCaseProvider,
      Provider<ReadingEventHelper> readingEventHelperProvider,
      Provider<LoginPromptUseCase> loginPromptUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider,
      Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider,
      Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider,
      Provider<RankCommentUseCase> rankCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<GetConversationUseCase> getConversationUseCaseProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider,
      Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider,
      Provider<MuteCommentUseCase> muteCommentUseCaseProvider,
      Provider<RemoveTypingUseCase> removeTypingUseCaseProvider,
      Provider<GetTypingAvailabilityUseCase> getTypingAvailabilityUseCaseProvider,
      Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<RemoveBlitzUseCase> removeBlitzUseCaseProvider,
      Provider<ProfileFeatureAvailabilityUseCase> profileFeatureAvailabilityUseCaseProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider,
      Provider<GetUserSSOKeyUseCase> getUserSSOKeyUseCaseProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ObserveNotificationCounterUseCase> observeNotificationCounterUseCaseProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<WebSDKProvider> webSDKProvider,
      Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider,
      Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider,
      Provider<AdditionalConfigurationProvider> additionalConfigurationProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<SendErrorEventUseCase> sendErrorEventUseCaseProvider,
      Provider<ErrorEventCreator> errorEventCreatorProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<EnableLandscapeUseCase> enableLandscapeUseCaseProvider) {
    return new ConversationFragmentViewModel_Factory(
        markedViewedCommentUseCaseProvider,
        addNewMessagesUseCaseProvider,
        readingEventHelperProvider,
        loginPromptUseCaseProvider,
        resourceProvider,
        viewActionCallbackUseCaseProvider,
        customizeViewUseCaseProvider,
        getAdProviderTypeUseCaseProvider,
        shouldShowBannersUseCaseProvider,
        getRelevantAdsWebViewDataProvider,
        rankCommentUseCaseProvider,
        startLoginUIFlowUseCaseProvider,
        getConversationUseCaseProvider,
        reportCommentUseCaseProvider,
        getShareLinkUseCaseProvider,
        deleteCommentUseCaseProvider,
        muteCommentUseCaseProvider,
        removeTypingUseCaseProvider,
        getTypingAvailabilityUseCaseProvider,
        singleUseTokenUseCaseProvider,
        networkErrorHandlerProvider,
        removeBlitzUseCaseProvider,
        profileFeatureAvailabilityUseCaseProvider,
        getUserIdUseCaseProvider,
        getUserSSOKeyUseCaseProvider,
        getConfigUseCaseProvider,
        observeNotificationCounterUseCaseProvider,
        commentRepositoryProvider,
        authorizationRepositoryProvider,
        dispatchersProvider,
        sharedPreferencesProvider,
        webSDKProvider,
        ssoStartLoginFlowModeUseCaseProvider,
        updateExtractDataUseCaseProvider,
        additionalConfigurationProvider,
        realtimeDataServiceProvider,
        logoutUseCaseProvider,
        sendEventUseCaseProvider,
        sendErrorEventUseCaseProvider,
        errorEventCreatorProvider,
        getUserUseCaseProvider,
        enableLandscapeUseCaseProvider);
  }

  /**
   * Takes already resolved values, so it can build a view model without any providers. The result
   * lacks the six base members until something such as a MembersInjector sets them.
   */
  public static ConversationFragmentViewModel newInstance(
      MarkedViewedCommentUseCase markedViewedCommentUseCase,
      AddNewMessagesUseCase addNewMessagesUseCase,
      ReadingEventHelper readingEventHelper,
      LoginPromptUseCase loginPromptUseCase,
      ResourceProvider resourceProvider,
      ViewActionCallbackUseCase viewActionCallbackUseCase,
      CustomizeViewUseCase customizeViewUseCase,
      GetAdProviderTypeUseCase getAdProviderTypeUseCase,
      ShouldShowBannersUseCase shouldShowBannersUseCase,
      GetRelevantAdsWebViewData getRelevantAdsWebViewData,
      RankCommentUseCase rankCommentUseCase,
      StartLoginUIFlowUseCase startLoginUIFlowUseCase,
      GetConversationUseCase getConversationUseCase,
      ReportCommentUseCase reportCommentUseCase,
      GetShareLinkUseCase getShareLinkUseCase,
      DeleteCommentUseCase deleteCommentUseCase,
      MuteCommentUseCase muteCommentUseCase,
      RemoveTypingUseCase removeTypingUseCase,
      GetTypingAvailabilityUseCase getTypingAvailabilityUseCase,
      SingleUseTokenUseCase singleUseTokenUseCase,
      NetworkErrorHandler networkErrorHandler,
      RemoveBlitzUseCase removeBlitzUseCase,
      ProfileFeatureAvailabilityUseCase profileFeatureAvailabilityUseCase,
      GetUserIdUseCase getUserIdUseCase,
      GetUserSSOKeyUseCase getUserSSOKeyUseCase,
      GetConfigUseCase getConfigUseCase,
      ObserveNotificationCounterUseCase observeNotificationCounterUseCase,
      CommentRepository commentRepository,
      AuthorizationRepository authorizationRepository,
      DispatchersProvider dispatchersProvider,
      SharedPreferencesProvider sharedPreferencesProvider,
      WebSDKProvider webSDKProvider,
      SSOStartLoginFlowModeUseCase ssoStartLoginFlowModeUseCase,
      UpdateExtractDataUseCase updateExtractDataUseCase,
      AdditionalConfigurationProvider additionalConfigurationProvider,
      RealtimeDataService realtimeDataService) {
    // Passes the 36 values straight through in the same order without checks, so a null argument
    // reaches the view model constructor unchanged.
    return new ConversationFragmentViewModel(
        markedViewedCommentUseCase,
        addNewMessagesUseCase,
        readingEventHelper,
        loginPromptUseCase,
        resourceProvider,
        viewActionCallbackUseCase,
        customizeViewUseCase,
        getAdProviderTypeUseCase,
        shouldShowBannersUseCase,
        getRelevantAdsWebViewData,
        rankCommentUseCase,
        startLoginUIFlowUseCase,
        getConversationUseCase,
        reportCommentUseCase,
        getShareLinkUseCase,
        deleteCommentUseCase,
        muteCommentUseCase,
        removeTypingUseCase,
        getTypingAvailabilityUseCase,
        singleUseTokenUseCase,
        networkErrorHandler,
        removeBlitzUseCase,
        profileFeatureAvailabilityUseCase,
        getUserIdUseCase,
        getUserSSOKeyUseCase,
        getConfigUseCase,
        observeNotificationCounterUseCase,
        commentRepository,
        authorizationRepository,
        dispatchersProvider,
        sharedPreferencesProvider,
        webSDKProvider,
        ssoStartLoginFlowModeUseCase,
        updateExtractDataUseCase,
        additionalConfigurationProvider,
        realtimeDataService);
  }
}
