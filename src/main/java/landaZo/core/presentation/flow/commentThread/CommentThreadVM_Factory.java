/*
 * Supplies CommentThreadVM objects to a Dagger graph from thirty-eight stored providers, and each
 * get call asks every one of them for a value. Twenty-seven of the values go to the constructor
 * through newInstance. Nine are then set through BaseFragmentViewModel_MembersInjector, and the
 * last two through BaseConversationViewModel_MembersInjector, all on the same instance. The view
 * model is returned only after all eleven injected fields are set. A path that calls newInstance
 * alone gets an object without those eleven fields.
 */
package landaZo.core.presentation.flow.commentThread;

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
import landaZo.core.domain.usecase.CustomizeViewUseCase;
import landaZo.core.domain.usecase.DeleteCommentUseCase;
import landaZo.core.domain.usecase.FlowActionCallbackUseCase;
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetConversationUseCase;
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

/**
 * The empty scope metadata records no scope, so this factory keeps no CommentThreadVM between
 * calls to get.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommentThreadVM_Factory implements Factory<CommentThreadVM> {
  /**
   * This field and the twenty-six after it feed the constructor, in the exact order newInstance
   * declares its parameters.
   */
  public final Provider<CustomizeViewUseCase> customizeViewUseCaseProvider;

  public final Provider<GetConversationUseCase> getConversationUseCaseProvider;

  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider;

  public final Provider<FlowActionCallbackUseCase> flowActionCallbackUseCaseProvider;

  public final Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider;

  /**
   * Holds a provider of GetRelevantAdsWebViewData itself, a type whose name has no UseCase suffix.
   * It is handed to the constructor like the use cases around it.
   */
  public final Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider;

  public final Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider;

  public final Provider<MuteCommentUseCase> muteCommentUseCaseProvider;

  public final Provider<ReportCommentUseCase> reportCommentUseCaseProvider;

  public final Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider;

  public final Provider<GetUserIdUseCase> getUserIdUseCaseProvider;

  public final Provider<GetUserSSOKeyUseCase> getUserSSOKeyUseCaseProvider;

  public final Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider;

  public final Provider<RankCommentUseCase> rankCommentUseCaseProvider;

  public final Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider;

  /**
   * The WebSDKProvider is itself a constructor argument, so this field is a provider of that
   * provider; get asks it once per view model.
   */
  public final Provider<WebSDKProvider> webSDKProviderProvider;

  public final Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider;

  public final Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider;

  public final Provider<ActivateRealtimeUseCase> activateRealtimeUseCaseProvider;

  public final Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider;

  public final Provider<AdditionalConfigurationProvider> additionalConfigurationProviderProvider;

  public final Provider<CommentLabelsService> commentLabelsServiceProvider;

  public final Provider<CommentStyleParser> commentStyleParserProvider;

  public final Provider<LoginPromptUseCase> loginPromptUseCaseProvider;

  /**
   * The second-to-last constructor dependency. Its value is passed to newInstance and is not
   * injected afterwards.
   */
  public final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  /**
   * Last of the twenty-seven constructor providers; every field after this one is used only for
   * member injection.
   */
  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  /**
   * This field and the eight after it are passed to BaseFragmentViewModel_MembersInjector after
   * construction. They match, type for type, the nine base fields that
   * FloatingCommentCreationVM_Factory injects.
   */
  public final Provider<DispatchersProvider> dispatchersProviderProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  public final Provider<ResourceProvider> resourceProviderProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProviderProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  /**
   * The Context from this provider is passed to injectApplicationContext, which makes it the view
   * model's application context.
   */
  public final Provider<Context> contextProvider;

  /**
   * This field and the next one go only to BaseConversationViewModel_MembersInjector. They come
   * after contextProvider in the field list, the constructor and create, so they are the last two
   * parameters there.
   */
  public final Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider;

  /**
   * Its value is injected last in get, after every other field has been set.
   */
  public final Provider<RealtimeDataService> realtimeDataServiceProvider;

  /**
   * Only stores the thirty-eight providers and resolves none of them. Each parameter has a
   * distinct type argument, so passing two of them in swapped places fails to compile instead of
   * wiring the wrong dependency. The order still has to match create so that the graph's calls
   * line up.
   */
  public CommentThreadVM_Factory(Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<GetConversationUseCase> getConversationUseCaseProvider, Provider<CommentRepository> commentRepositoryProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider, Provider<FlowActionCallbackUseCase> flowActionCallbackUseCaseProvider,
      Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider, Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider, Provider<MuteCommentUseCase> muteCommentUseCaseProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider, Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider, Provider<GetUserSSOKeyUseCase> getUserSSOKeyUseCaseProvider,
      Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider, Provider<RankCommentUseCase> rankCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider, Provider<WebSDKProvider> webSDKProviderProvider,
      Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider, Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider,
      Provider<ActivateRealtimeUseCase> activateRealtimeUseCaseProvider, Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider,
      Provider<AdditionalConfigurationProvider> additionalConfigurationProviderProvider, Provider<CommentLabelsService> commentLabelsServiceProvider,
      Provider<CommentStyleParser> commentStyleParserProvider, Provider<LoginPromptUseCase> loginPromptUseCaseProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProviderProvider, Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider, Provider<SharedPreferencesProvider> sharedPreferencesProviderProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider, Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider, Provider<OWManager> owManagerProvider, Provider<Context> contextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider, Provider<RealtimeDataService> realtimeDataServiceProvider) {
    // These assignments follow the parameter order, with no null checks; a null provider shows up
    // only when get calls it.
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
    this.getUserSSOKeyUseCaseProvider = getUserSSOKeyUseCaseProvider;
    this.singleUseTokenUseCaseProvider = singleUseTokenUseCaseProvider;
    this.rankCommentUseCaseProvider = rankCommentUseCaseProvider;
    this.startLoginUIFlowUseCaseProvider = startLoginUIFlowUseCaseProvider;
    this.webSDKProviderProvider = webSDKProviderProvider;
    this.shouldShowBannersUseCaseProvider = shouldShowBannersUseCaseProvider;
    this.ssoStartLoginFlowModeUseCaseProvider = ssoStartLoginFlowModeUseCaseProvider;
    this.activateRealtimeUseCaseProvider = activateRealtimeUseCaseProvider;
    this.updateExtractDataUseCaseProvider = updateExtractDataUseCaseProvider;
    this.additionalConfigurationProviderProvider = additionalConfigurationProviderProvider;
    this.commentLabelsServiceProvider = commentLabelsServiceProvider;
    this.commentStyleParserProvider = commentStyleParserProvider;
    this.loginPromptUseCaseProvider = loginPromptUseCaseProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.dispatchersProviderProvider = dispatchersProviderProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.sharedPreferencesProviderProvider = sharedPreferencesProviderProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getSdkStateUseCaseProvider = getSdkStateUseCaseProvider;
    this.owManagerProvider = owManagerProvider;
    this.contextProvider = contextProvider;
    this.markedViewedCommentUseCaseProvider = markedViewedCommentUseCaseProvider;
    this.realtimeDataServiceProvider = realtimeDataServiceProvider;
  }

  /**
   * Each call creates a new CommentThreadVM and asks all thirty-eight providers for values again.
   * How much state two view models share depends on how the providers are bound.
   */
  @Override
  public CommentThreadVM get() {
    // Arguments are evaluated left to right in field order. For example,
    // getConversationUseCaseProvider.get() is the second argument and matches newInstance's second
    // parameter, getConversationUseCase. If any provider throws, no view model exists and no
    // injection provider is asked.
    CommentThreadVM instance = newInstance(customizeViewUseCaseProvider.get(), getConversationUseCaseProvider.get(), commentRepositoryProvider.get(), viewActionCallbackUseCaseProvider.get(), flowActionCallbackUseCaseProvider.get(), getAdProviderTypeUseCaseProvider.get(), getRelevantAdsWebViewDataProvider.get(), deleteCommentUseCaseProvider.get(), muteCommentUseCaseProvider.get(), reportCommentUseCaseProvider.get(), getShareLinkUseCaseProvider.get(), getUserIdUseCaseProvider.get(), getUserSSOKeyUseCaseProvider.get(), singleUseTokenUseCaseProvider.get(), rankCommentUseCaseProvider.get(), startLoginUIFlowUseCaseProvider.get(), webSDKProviderProvider.get(), shouldShowBannersUseCaseProvider.get(), ssoStartLoginFlowModeUseCaseProvider.get(), activateRealtimeUseCaseProvider.get(), updateExtractDataUseCaseProvider.get(), additionalConfigurationProviderProvider.get(), commentLabelsServiceProvider.get(), commentStyleParserProvider.get(), loginPromptUseCaseProvider.get(), networkErrorHandlerProvider.get(), authorizationRepositoryProvider.get());
    // Member injection needs the instance that was just built, so it cannot start before the
    // constructor returns.
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProviderProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProviderProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProviderProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    // The value from getUserUseCaseProvider is passed to injectUserUseCase; keep this pairing,
    // since the two names differ.
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, getUserUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    // Last of the base-fragment fields. After this call, all nine fields set through
    // BaseFragmentViewModel_MembersInjector have values.
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, contextProvider.get());
    // The conversation-level injection runs only after all nine base-fragment fields have been set
    // on the instance. The two extra fields go in through a separate injector class,
    // BaseConversationViewModel_MembersInjector.
    BaseConversationViewModel_MembersInjector.injectMarkedViewedComment(instance, markedViewedCommentUseCaseProvider.get());
    // The realtime data service is injected last. Its provider is also the last field and the last
    // parameter of the constructor and create.
    BaseConversationViewModel_MembersInjector.injectRealtimeDataService(instance, realtimeDataServiceProvider.get());
    // Returned only after the constructor and all eleven injection calls have finished without
    // throwing.
    return instance;
  }

  /**
   * Static entry point that the Dagger graph uses to build this factory. It forwards all
   * thirty-eight providers unchanged, in the constructor's order.
   */
  public static CommentThreadVM_Factory create(Provider<CustomizeViewUseCase> customizeViewUseCaseProvider,
      Provider<GetConversationUseCase> getConversationUseCaseProvider, Provider<CommentRepository> commentRepositoryProvider,
      Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider, Provider<FlowActionCallbackUseCase> flowActionCallbackUseCaseProvider,
      Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider, Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider, Provider<MuteCommentUseCase> muteCommentUseCaseProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider, Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider,
      Provider<GetUserIdUseCase> getUserIdUseCaseProvider, Provider<GetUserSSOKeyUseCase> getUserSSOKeyUseCaseProvider,
      Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider, Provider<RankCommentUseCase> rankCommentUseCaseProvider,
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider, Provider<WebSDKProvider> webSDKProviderProvider,
      Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider, Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider,
      Provider<ActivateRealtimeUseCase> activateRealtimeUseCaseProvider, Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider,
      Provider<AdditionalConfigurationProvider> additionalConfigurationProviderProvider, Provider<CommentLabelsService> commentLabelsServiceProvider,
      Provider<CommentStyleParser> commentStyleParserProvider, Provider<LoginPromptUseCase> loginPromptUseCaseProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<DispatchersProvider> dispatchersProviderProvider, Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProviderProvider, Provider<SharedPreferencesProvider> sharedPreferencesProviderProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider, Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider, Provider<OWManager> owManagerProvider, Provider<Context> contextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentUseCaseProvider, Provider<RealtimeDataService> realtimeDataServiceProvider) {
    // The argument list mirrors create's parameter list one to one, with the two
    // conversation-level providers last.
    return new CommentThreadVM_Factory(customizeViewUseCaseProvider, getConversationUseCaseProvider, commentRepositoryProvider, viewActionCallbackUseCaseProvider, flowActionCallbackUseCaseProvider, getAdProviderTypeUseCaseProvider, getRelevantAdsWebViewDataProvider, deleteCommentUseCaseProvider, muteCommentUseCaseProvider, reportCommentUseCaseProvider, getShareLinkUseCaseProvider, getUserIdUseCaseProvider, getUserSSOKeyUseCaseProvider, singleUseTokenUseCaseProvider, rankCommentUseCaseProvider, startLoginUIFlowUseCaseProvider, webSDKProviderProvider, shouldShowBannersUseCaseProvider, ssoStartLoginFlowModeUseCaseProvider, activateRealtimeUseCaseProvider, updateExtractDataUseCaseProvider, additionalConfigurationProviderProvider, commentLabelsServiceProvider, commentStyleParserProvider, loginPromptUseCaseProvider, networkErrorHandlerProvider, authorizationRepositoryProvider, dispatchersProviderProvider, getConfigUseCaseProvider, resourceProviderProvider, sharedPreferencesProviderProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, contextProvider, markedViewedCommentUseCaseProvider, realtimeDataServiceProvider);
  }

  /**
   * Builds a CommentThreadVM from twenty-seven ready values and does not set the eleven
   * member-injected fields. get relies on this method for construction, so a change to
   * CommentThreadVM's constructor has to be matched here and in get's argument list.
   */
  public static CommentThreadVM newInstance(CustomizeViewUseCase customizeViewUseCase,
      GetConversationUseCase getConversationUseCase, CommentRepository commentRepository,
      ViewActionCallbackUseCase viewActionCallbackUseCase,
      FlowActionCallbackUseCase flowActionCallbackUseCase,
      GetAdProviderTypeUseCase getAdProviderTypeUseCase,
      GetRelevantAdsWebViewData getRelevantAdsWebViewData,
      DeleteCommentUseCase deleteCommentUseCase, MuteCommentUseCase muteCommentUseCase,
      ReportCommentUseCase reportCommentUseCase, GetShareLinkUseCase getShareLinkUseCase,
      GetUserIdUseCase getUserIdUseCase, GetUserSSOKeyUseCase getUserSSOKeyUseCase,
      SingleUseTokenUseCase singleUseTokenUseCase, RankCommentUseCase rankCommentUseCase,
      StartLoginUIFlowUseCase startLoginUIFlowUseCase, WebSDKProvider webSDKProvider,
      ShouldShowBannersUseCase shouldShowBannersUseCase,
      SSOStartLoginFlowModeUseCase ssoStartLoginFlowModeUseCase,
      ActivateRealtimeUseCase activateRealtimeUseCase,
      UpdateExtractDataUseCase updateExtractDataUseCase,
      AdditionalConfigurationProvider additionalConfigurationProvider,
      CommentLabelsService commentLabelsService, CommentStyleParser commentStyleParser,
      LoginPromptUseCase loginPromptUseCase, NetworkErrorHandler networkErrorHandler,
      AuthorizationRepository authorizationRepository) {
    // Forwards the twenty-seven values in declaration order. networkErrorHandler and
    // authorizationRepository are the final two, just as their providers are the last constructor
    // providers in the field list.
    return new CommentThreadVM(customizeViewUseCase, getConversationUseCase, commentRepository, viewActionCallbackUseCase, flowActionCallbackUseCase, getAdProviderTypeUseCase, getRelevantAdsWebViewData, deleteCommentUseCase, muteCommentUseCase, reportCommentUseCase, getShareLinkUseCase, getUserIdUseCase, getUserSSOKeyUseCase, singleUseTokenUseCase, rankCommentUseCase, startLoginUIFlowUseCase, webSDKProvider, shouldShowBannersUseCase, ssoStartLoginFlowModeUseCase, activateRealtimeUseCase, updateExtractDataUseCase, additionalConfigurationProvider, commentLabelsService, commentStyleParser, loginPromptUseCase, networkErrorHandler, authorizationRepository);
  }
}
