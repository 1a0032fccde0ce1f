/*
 * Builds PreConversationVM instances for Dagger in two stages from forty providers. Each get()
 * call first resolves twenty-nine values and passes them in a fixed order through newInstance to
 * the PreConversationVM constructor. It then resolves eleven more and writes them into fields
 * after construction: nine through BaseFragmentViewModel_MembersInjector and two through
 * BaseConversationViewModel_MembersInjector. The constructor, or create, only stores the
 * providers, so every get() yields a new view model and the factory holds no other state. Code run
 * by the view model's constructor sees the twenty-nine arguments but not the eleven field values,
 * which are assigned only after it returns.
 */
package landaZo.core.presentation.flow.preconversation;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landaZo.common.api.OWManager;
import landaZo.core.android.configuration.AdditionalConfigurationProvider;
import landaZo.core.data.remote.NetworkErrorHandler;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.data.repository.CommentRepository;
import landaZo.core.data.source.preferences.SharedPreferencesProvider;
import landaZo.core.domain.usecase.ActivateRealtimeUseCase;
import landaZo.core.domain.usecase.ConversationObserverWasRemovedUseCase;
import landaZo.core.domain.usecase.CustomizeViewUseCase;
import landaZo.core.domain.usecase.DeleteCommentUseCase;
import landaZo.core.domain.usecase.FlowActionCallbackUseCase;
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetConversationUseCase;
import landaZo.core.domain.usecase.GetLayoutListenerUseCase;
import landaZo.core.domain.usecase.GetRelevantAdsWebViewData;
import landaZo.core.domain.usecase.GetSdkStateUseCase;
import landaZo.core.domain.usecase.GetShareLinkUseCase;
import landaZo.core.domain.usecase.GetUserIdUseCase;
import landaZo.core.domain.usecase.GetUserSSOKeyUseCase;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.LoginPromptUseCase;
import landaZo.core.domain.usecase.MarkedViewedCommentUseCase;
import landaZo.core.domain.usecase.MuteCommentUseCase;
import landaZo.core.domain.usecase.RankCommentUseCase;
import landaZo.core.domain.usecase.ReportCommentUseCase;
import landaZo.core.domain.usecase.SSOStartLoginFlowModeUseCase;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.domain.usecase.ShouldShowBannersUseCase;
import landaZo.core.domain.usecase.SingleUseTokenUseCase;
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase;
import landaZo.core.domain.usecase.UpdateExtractDataUseCase;
import landaZo.core.domain.usecase.ViewActionCallbackUseCase;
import landaZo.core.presentation.base.BaseConversationViewModel_MembersInjector;
import landaZo.core.presentation.base.BaseFragmentViewModel_MembersInjector;
import landaZo.core.utils.CommentLabelsService;
import landaZo.core.utils.CommentStyleParser;
import landaZo.core.utils.RealtimeDataService;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.WebSDKProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PreConversationVM_Factory implements Factory<PreConversationVM> {
  /**
   * The first twenty-nine provider fields follow the PreConversationVM constructor's parameter
   * order, and this one feeds argument 1.
   */
  public final Provider<ConversationObserverWasRemovedUseCase> conversationObserverWasRemovedUseCaseProvider;

  /**
   * Feeds constructor argument 2, and is resolved again on every get() rather than cached here.
   */
  public final Provider<GetLayoutListenerUseCase> getLayoutListenerUseCaseProvider;

  /**
   * Feeds constructor argument 3, between the layout listener and the conversation use case.
   */
  public final Provider<CustomizeViewUseCase> customizeViewUseCaseProvider;

  /**
   * Feeds constructor argument 4.
   */
  public final Provider<GetConversationUseCase> getConversationUseCaseProvider;

  /**
   * Feeds constructor argument 5, one of the two repositories passed to the constructor; the other
   * is argument 28.
   */
  public final Provider<CommentRepository> commentRepositoryProvider;

  /**
   * Feeds constructor argument 6.
   */
  public final Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider;

  /**
   * Feeds constructor argument 7.
   */
  public final Provider<FlowActionCallbackUseCase> flowActionCallbackUseCaseProvider;

  /**
   * Feeds constructor argument 8.
   */
  public final Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider;

  /**
   * Feeds constructor argument 9. Its type has no UseCase suffix, but it is passed the same way as
   * the use cases around it.
   */
  public final Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider;

  /**
   * Feeds constructor argument 10.
   */
  public final Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider;

  /**
   * Feeds constructor argument 11.
   */
  public final Provider<MuteCommentUseCase> muteCommentUseCaseProvider;

  /**
   * Feeds constructor argument 12.
   */
  public final Provider<ReportCommentUseCase> reportCommentUseCaseProvider;

  /**
   * Feeds constructor argument 13.
   */
  public final Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider;

  /**
   * Feeds constructor argument 14.
   */
  public final Provider<GetUserIdUseCase> getUserIdUseCaseProvider;

  /**
   * Feeds constructor argument 15. The field name spells Sso where the type spells SSO.
   */
  public final Provider<GetUserSSOKeyUseCase> getUserSsoKeyUseCaseProvider;

  /**
   * Feeds constructor argument 16.
   */
  public final Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider;

  /**
   * Feeds constructor argument 17.
   */
  public final Provider<RankCommentUseCase> rankCommentUseCaseProvider;

  /**
   * Feeds constructor argument 18. The field name spells Ui where the type spells UI.
   */
  public final Provider<StartLoginUIFlowUseCase> startLoginUiFlowUseCaseProvider;

  /**
   * Feeds constructor argument 19. The field is a Provider of WebSDKProvider, so its get() returns
   * the WebSDKProvider object itself, not another provider.
   */
  public final Provider<WebSDKProvider> webSdkProvider;

  /**
   * Feeds constructor argument 20.
   */
  public final Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider;

  /**
   * Feeds constructor argument 21.
   */
  public final Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider;

  /**
   * Feeds constructor argument 22.
   */
  public final Provider<ActivateRealtimeUseCase> activateRealtimeUseCaseProvider;

  /**
   * Feeds constructor argument 23.
   */
  public final Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider;

  /**
   * Feeds constructor argument 24. Like webSdkProvider, the field is a Provider wrapping a type
   * whose own name ends in Provider.
   */
  public final Provider<AdditionalConfigurationProvider> additionalConfigurationProvider;

  /**
   * Feeds constructor argument 25.
   */
  public final Provider<CommentLabelsService> commentLabelsServiceProvider;

  /**
   * Feeds constructor argument 26.
   */
  public final Provider<CommentStyleParser> commentStyleParserProvider;

  /**
   * Feeds constructor argument 27.
   */
  public final Provider<LoginPromptUseCase> loginPromptUseCaseProvider;

  /**
   * Feeds constructor argument 28, the second of the two repositories passed to the constructor.
   */
  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  /**
   * Feeds constructor argument 29, the last one; every provider declared after this one is used
   * for fields assigned after construction.
   */
  public final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  /**
   * This provider and the remaining ones feed fields assigned after construction. This one goes
   * through injectDispatchers on the base fragment view model.
   */
  public final Provider<DispatchersProvider> dispatchersProvider;

  /**
   * Assigned by injectGetConfigUseCase once the constructor has returned.
   */
  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  /**
   * Assigned by BaseFragmentViewModel_MembersInjector.injectResourceProvider once the constructor
   * has returned.
   */
  public final Provider<ResourceProvider> resourceProvider;

  /**
   * Assigned by injectSharedPreferencesProvider once the constructor has returned.
   */
  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  /**
   * Assigned by injectSendEventUseCase once the constructor has returned.
   */
  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  /**
   * Assigned by injectUserUseCase, whose name drops the Get prefix that the field and its type
   * both carry.
   */
  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  /**
   * Assigned by injectGetSdkStateUseCase once the constructor has returned.
   */
  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  /**
   * Assigned by the base fragment view model's injectOwManager once the constructor has returned.
   */
  public final Provider<OWManager> owManagerProvider;

  /**
   * Its value is passed to injectApplicationContext, so the Context binding decides which Context
   * the view model receives as its application context.
   */
  public final Provider<Context> contextProvider;

  /**
   * Assigned by BaseConversationViewModel_MembersInjector.injectMarkedViewedComment, one of the
   * two fields set through the conversation-level injector.
   */
  public final Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider;

  /**
   * Assigned by injectRealtimeDataService, the last step of get() before the instance is returned.
   */
  public final Provider<RealtimeDataService> realtimeDataServiceProvider;

  /**
   * The parameter order matches create and the field declarations. Each provider is stored
   * unchanged, and a null one only shows up as a failure when get() calls it.
   */
  public PreConversationVM_Factory(
      Provider<ConversationObserverWasRemovedUseCase> conversationObserverWasRemovedUseCaseProvider,
      Provider<GetLayoutListenerUseCase> getLayoutListenerUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<GetConversationUseCase> getConversationUseCaseProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<FlowActionCallbackUseCase> flowActionCallbackUseCaseProvider,
      Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider,
      Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider,
      Provider<MuteCommentUseCase> muteCommentUseCaseProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider,
      Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider,
      Provider<GetUserSSOKeyUseCase> getUserSsoKeyUseCaseProvider,
      Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider,
      Provider<RankCommentUseCase> rankCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUiFlowUseCaseProvider,
      Provider<WebSDKProvider> webSdkProvider,
      Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider,
      Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider,
      Provider<ActivateRealtimeUseCase> activateRealtimeUseCaseProvider,
      Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider,
      Provider<AdditionalConfigurationProvider> additionalConfigurationProvider,
      Provider<CommentLabelsService> commentLabelsServiceProvider,
      Provider<CommentStyleParser> commentStyleParserProvider,
      Provider<LoginPromptUseCase> loginPromptUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider, Provider<OWManager> owManagerProvider,
      Provider<Context> contextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    // Only assignments happen here, so nothing is resolved during construction and building the
    // factory creates no dependency objects.
    this.conversationObserverWasRemovedUseCaseProvider = conversationObserverWasRemovedUseCaseProvider;
    this.getLayoutListenerUseCaseProvider = getLayoutListenerUseCaseProvider;
    this.customizeViewUseCaseProvider = customizeViewUseCaseProvider;
    this.getConversationUseCaseProvider = getConversationUseCaseProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.viewActionCallbackUseCaseProvider = viewActionCallbackUseCaseProvider;
    this.flowActionCallbackUseCaseProvider = flowActionCallbackUseCaseProvider;
    this.getAdProviderTypeUseCaseProvider = getAdProviderTypeUseCaseProvider;
    this.getRelevantAdsWebViewDataProvider = getRelevantAdsWebViewDataProvider;
    this.deleteCommentUseCaseProvider = deleteCommentUseCaseProvider;
    this.muteCommentUseCaseProvider = muteCommentUseCaseProvider;
    this.reportCommentUseCaseProvider = reportCommentUseCaseProvider;
    this.getShareLinkUseCaseProvider = getShareLinkUseCaseProvider;
    this.getUserIdUseCaseProvider = getUserIdUseCaseProvider;
    this.getUserSsoKeyUseCaseProvider = getUserSsoKeyUseCaseProvider;
    this.singleUseTokenUseCaseProvider = singleUseTokenUseCaseProvider;
    this.rankCommentUseCaseProvider = rankCommentUseCaseProvider;
    this.startLoginUiFlowUseCaseProvider = startLoginUiFlowUseCaseProvider;
    this.webSdkProvider = webSdkProvider;
    this.shouldShowBannersUseCaseProvider = shouldShowBannersUseCaseProvider;
    this.ssoStartLoginFlowModeUseCaseProvider = ssoStartLoginFlowModeUseCaseProvider;
    this.activateRealtimeUseCaseProvider = activateRealtimeUseCaseProvider;
    this.updateExtractDataUseCaseProvider = updateExtractDataUseCaseProvider;
    this.additionalConfigurationProvider = additionalConfigurationProvider;
    this.commentLabelsServiceProvider = commentLabelsServiceProvider;
    this.commentStyleParserProvider = commentStyleParserProvider;
    this.loginPromptUseCaseProvider = loginPromptUseCaseProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getSdkStateUseCaseProvider = getSdkStateUseCaseProvider;
    this.owManagerProvider = owManagerProvider;
    this.contextProvider = contextProvider;
    this.markedViewedCommentUseCaseProvider = markedViewedCommentUseCaseProvider;
    this.realtimeDataServiceProvider = realtimeDataServiceProvider;
  }

  /**
   * Each call builds a separate PreConversationVM. Unscoped bindings may also hand out new
   * dependency objects each time, while scoped bindings return shared ones.
   */
  @Override
  public PreConversationVM get() {
    // Stage one resolves all twenty-nine constructor providers left to right before any
    // PreConversationVM exists. If any get() throws, no view model is created and the exception
    // leaves this method.
    PreConversationVM instance = newInstance(conversationObserverWasRemovedUseCaseProvider.get(), getLayoutListenerUseCaseProvider.get(), customizeViewUseCaseProvider.get(), getConversationUseCaseProvider.get(), commentRepositoryProvider.get(), viewActionCallbackUseCaseProvider.get(), flowActionCallbackUseCaseProvider.get(), getAdProviderTypeUseCaseProvider.get(), getRelevantAdsWebViewDataProvider.get(), deleteCommentUseCaseProvider.get(), muteCommentUseCaseProvider.get(), reportCommentUseCaseProvider.get(), getShareLinkUseCaseProvider.get(), getUserIdUseCaseProvider.get(), getUserSsoKeyUseCaseProvider.get(), singleUseTokenUseCaseProvider.get(), rankCommentUseCaseProvider.get(), startLoginUiFlowUseCaseProvider.get(), webSdkProvider.get(), shouldShowBannersUseCaseProvider.get(), ssoStartLoginFlowModeUseCaseProvider.get(), activateRealtimeUseCaseProvider.get(), updateExtractDataUseCaseProvider.get(), additionalConfigurationProvider.get(), commentLabelsServiceProvider.get(), commentStyleParserProvider.get(), loginPromptUseCaseProvider.get(), authorizationRepositoryProvider.get(), networkErrorHandlerProvider.get());
    // Stage two assigns the base fragment view model fields after the constructor has run, so
    // constructor and initializer code in the view model cannot see them yet. If a provider throws
    // here, the partly injected instance is dropped, because it is returned only at the end.
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, contextProvider.get());
    // The two conversation-level fields are assigned last, after all nine base fragment view model
    // fields.
    BaseConversationViewModel_MembersInjector.injectMarkedViewedComment(instance, markedViewedCommentUseCaseProvider.get());
    BaseConversationViewModel_MembersInjector.injectRealtimeDataService(instance, realtimeDataServiceProvider.get());
    // Only now is the instance handed out, with all forty dependencies in place.
    return instance;
  }

  /**
   * Returns a new factory holding the given providers, the same as calling the constructor, and
   * takes the same forty providers in the same order.
   */
  public static PreConversationVM_Factory create(
      Provider<ConversationObserverWasRemovedUseCase> conversationObserverWasRemovedUseCaseProvider,
      Provider<GetLayoutListenerUseCase> getLayoutListenerUseCaseProvider,
      Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<GetConversationUseCase> getConversationUseCaseProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider,
      Provider<FlowActionCallbackUseCase> flowActionCallbackUseCaseProvider,
      Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider,
      Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider,
      Provider<MuteCommentUseCase> muteCommentUseCaseProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider,
      Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider,
      Provider<GetUserSSOKeyUseCase> getUserSsoKeyUseCaseProvider,
      Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider,
      Provider<RankCommentUseCase> rankCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUiFlowUseCaseProvider,
      Provider<WebSDKProvider> webSdkProvider,
      Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider,
      Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider,
      Provider<ActivateRealtimeUseCase> activateRealtimeUseCaseProvider,
      Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider,
      Provider<AdditionalConfigurationProvider> additionalConfigurationProvider,
      Provider<CommentLabelsService> commentLabelsServiceProvider,
      Provider<CommentStyleParser> commentStyleParserProvider,
      Provider<LoginPromptUseCase> loginPromptUseCaseProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider, Provider<OWManager> owManagerProvider,
      Provider<Context> contextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    return new PreConversationVM_Factory(conversationObserverWasRemovedUseCaseProvider, getLayoutListenerUseCaseProvider, customizeViewUseCaseProvider, getConversationUseCaseProvider, commentRepositoryProvider, viewActionCallbackUseCaseProvider, flowActionCallbackUseCaseProvider, getAdProviderTypeUseCaseProvider, getRelevantAdsWebViewDataProvider, deleteCommentUseCaseProvider, muteCommentUseCaseProvider, reportCommentUseCaseProvider, getShareLinkUseCaseProvider, getUserIdUseCaseProvider, getUserSsoKeyUseCaseProvider, singleUseTokenUseCaseProvider, rankCommentUseCaseProvider, startLoginUiFlowUseCaseProvider, webSdkProvider, shouldShowBannersUseCaseProvider, ssoStartLoginFlowModeUseCaseProvider, activateRealtimeUseCaseProvider, updateExtractDataUseCaseProvider, additionalConfigurationProvider, commentLabelsServiceProvider, commentStyleParserProvider, loginPromptUseCaseProvider, authorizationRepositoryProvider, networkErrorHandlerProvider, dispatchersProvider, getConfigUseCaseProvider, resourceProvider, sharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, contextProvider, markedViewedCommentUseCaseProvider, realtimeDataServiceProvider);
  }

  /**
   * Runs only the constructor stage. An instance made by calling this directly has none of the
   * eleven post-construction fields set, so the caller must assign them through the two injector
   * classes, as get() does.
   */
  public static PreConversationVM newInstance(
      ConversationObserverWasRemovedUseCase conversationObserverWasRemovedUseCase,
      GetLayoutListenerUseCase getLayoutListenerUseCase,
      CustomizeViewUseCase customizeViewUseCase, GetConversationUseCase getConversationUseCase,
      CommentRepository commentRepository, ViewActionCallbackUseCase viewActionCallbackUseCase,
      FlowActionCallbackUseCase flowActionCallbackUseCase,
      GetAdProviderTypeUseCase getAdProviderTypeUseCase,
      GetRelevantAdsWebViewData getRelevantAdsWebViewData,
      DeleteCommentUseCase deleteCommentUseCase, MuteCommentUseCase muteCommentUseCase,
      ReportCommentUseCase reportCommentUseCase, GetShareLinkUseCase getShareLinkUseCase,
      GetUserIdUseCase getUserIdUseCase, GetUserSSOKeyUseCase getUserSsoKeyUseCase,
      SingleUseTokenUseCase singleUseTokenUseCase, RankCommentUseCase rankCommentUseCase,
      StartLoginUIFlowUseCase startLoginUiFlowUseCase, WebSDKProvider webSdkProvider,
      ShouldShowBannersUseCase shouldShowBannersUseCase,
      SSOStartLoginFlowModeUseCase ssoStartLoginFlowModeUseCase,
      ActivateRealtimeUseCase activateRealtimeUseCase,
      UpdateExtractDataUseCase updateExtractDataUseCase,
      AdditionalConfigurationProvider additionalConfigurationProvider,
      CommentLabelsService commentLabelsService, CommentStyleParser commentStyleParser,
      LoginPromptUseCase loginPromptUseCase, AuthorizationRepository authorizationRepository,
      NetworkErrorHandler networkErrorHandler) {
    return new PreConversationVM(conversationObserverWasRemovedUseCase, getLayoutListenerUseCase, customizeViewUseCase, getConversationUseCase, commentRepository, viewActionCallbackUseCase, flowActionCallbackUseCase, getAdProviderTypeUseCase, getRelevantAdsWebViewData, deleteCommentUseCase, muteCommentUseCase, reportCommentUseCase, getShareLinkUseCase, getUserIdUseCase, getUserSsoKeyUseCase, singleUseTokenUseCase, rankCommentUseCase, startLoginUiFlowUseCase, webSdkProvider, shouldShowBannersUseCase, ssoStartLoginFlowModeUseCase, activateRealtimeUseCase, updateExtractDataUseCase, additionalConfigurationProvider, commentLabelsService, commentStyleParser, loginPromptUseCase, authorizationRepository, networkErrorHandler);
  }
}
