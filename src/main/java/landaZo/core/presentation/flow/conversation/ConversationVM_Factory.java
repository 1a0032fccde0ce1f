/*
 * Builds ConversationVM instances in two phases. Twenty-nine providers feed the ConversationVM
 * constructor through newInstance. Eleven more are resolved after construction and pushed into the
 * new object through the static setters of BaseFragmentViewModel_MembersInjector and
 * BaseConversationViewModel_MembersInjector. get() ties the phases together: it resolves the
 * constructor providers, calls newInstance, then sets the eleven members and returns the object.
 * The constructor and create only capture providers, and newInstance only runs the constructor, so
 * get() is the one method here that yields a view model with all forty dependencies supplied.
 */
package landaZo.core.presentation.flow.conversation;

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
import landaZo.core.domain.usecase.AddNewMessagesUseCase;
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
import landaZo.core.presentation.flow.ads.AdvertisementManager;
import landaZo.core.utils.CommentLabelsService;
import landaZo.core.utils.CommentStyleParser;
import landaZo.core.utils.RealtimeDataService;
import landaZo.core.utils.ResourceProvider;
import landaZo.core.utils.WebSDKProvider;
import landaZo.core.utils.coroutine.DispatchersProvider;

/**
 * The only state is the forty final provider fields; no built ConversationVM is kept. As a result,
 * every get() call constructs and returns a separate object, and calling get() twice yields two
 * distinct view models.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConversationVM_Factory implements Factory<ConversationVM> {
  // The fields from here through networkErrorHandlerProvider are the twenty-nine constructor
  // dependencies, declared in the same order as the parameters of newInstance. get() passes them
  // positionally, but every type differs, so a misaligned argument is rejected at compile time.
  // Each is a Provider rather than a value, so nothing is resolved until get() runs.
  public final Provider<AddNewMessagesUseCase> addNewMessagesUseCaseProvider;

  public final Provider<AdvertisementManager> advertisementManagerProvider;

  public final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public final Provider<CustomizeViewUseCase> customizeViewUseCaseProvider;

  public final Provider<GetConversationUseCase> getConversationUseCaseProvider;

  public final Provider<CommentRepository> commentRepositoryProvider;

  public final Provider<ViewActionCallbackUseCase> viewActionCallbackUseCaseProvider;

  public final Provider<FlowActionCallbackUseCase> flowActionCallbackUseCaseProvider;

  public final Provider<GetAdProviderTypeUseCase> getAdProviderTypeUseCaseProvider;

  public final Provider<GetRelevantAdsWebViewData> getRelevantAdsWebViewDataProvider;

  public final Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider;

  public final Provider<MuteCommentUseCase> muteCommentUseCaseProvider;

  public final Provider<ReportCommentUseCase> reportCommentUseCaseProvider;

  public final Provider<GetShareLinkUseCase> getShareLinkUseCaseProvider;

  public final Provider<GetUserIdUseCase> getUserIdUseCaseProvider;

  public final Provider<GetUserSSOKeyUseCase> getUserSsoKeyUseCaseProvider;

  public final Provider<SingleUseTokenUseCase> singleUseTokenUseCaseProvider;

  public final Provider<RankCommentUseCase> rankCommentUseCaseProvider;

  public final Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider;

  // Despite its name, this field is a Provider of WebSDKProvider. get() calls it once per view
  // model to obtain the WebSDKProvider value, and newInstance receives that value under a
  // parameter of the same name.
  public final Provider<WebSDKProvider> webSdkProvider;

  public final Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider;

  public final Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider;

  public final Provider<ActivateRealtimeUseCase> activateRealtimeUseCaseProvider;

  public final Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider;

  // Like webSdkProvider, this is a Provider whose resolved value is itself an
  // AdditionalConfigurationProvider. That value is what reaches the constructor, as the
  // twenty-fifth argument.
  public final Provider<AdditionalConfigurationProvider> additionalConfigurationProvider;

  public final Provider<CommentLabelsService> commentLabelsServiceProvider;

  public final Provider<CommentStyleParser> commentStyleParserProvider;

  public final Provider<LoginPromptUseCase> loginPromptUseCaseProvider;

  public final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  // From here to the end of the field list are the eleven dependencies that are not constructor
  // arguments. They are the same eleven, in the same order, that ConversationVM_MembersInjector
  // holds, and get() applies them only after the constructor has returned.
  public final Provider<DispatchersProvider> dispatchersProvider;

  public final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  // Holds a Provider of ResourceProvider, and sharedPreferencesProvider below follows the same
  // pattern. The resolved value is passed to the matching inject method in get().
  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  public final Provider<SendEventUseCase> sendEventUseCaseProvider;

  // Supplies the GetUserUseCase value that get() hands to injectUserUseCase; the field name drops
  // the Get prefix used by the type.
  public final Provider<GetUserUseCase> userUseCaseProvider;

  public final Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider;

  public final Provider<OWManager> owManagerProvider;

  public final Provider<Context> applicationContextProvider;

  public final Provider<MarkedViewedCommentUseCase> markedViewedCommentProvider;

  public final Provider<RealtimeDataService> realtimeDataServiceProvider;

  // Captures all forty providers without calling any of them and without null checks, so building
  // the factory resolves nothing. A null provider shows up only as a NullPointerException when
  // get() dereferences it.
  public ConversationVM_Factory(Provider<AddNewMessagesUseCase> addNewMessagesUseCaseProvider,
      Provider<AdvertisementManager> advertisementManagerProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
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
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<WebSDKProvider> webSdkProvider,
      Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider,
      Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider,
      Provider<ActivateRealtimeUseCase> activateRealtimeUseCaseProvider,
      Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider,
      Provider<AdditionalConfigurationProvider> additionalConfigurationProvider,
      Provider<CommentLabelsService> commentLabelsServiceProvider,
      Provider<CommentStyleParser> commentStyleParserProvider,
      Provider<LoginPromptUseCase> loginPromptUseCaseProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> applicationContextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    this.addNewMessagesUseCaseProvider = addNewMessagesUseCaseProvider;
    this.advertisementManagerProvider = advertisementManagerProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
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
    this.startLoginUIFlowUseCaseProvider = startLoginUIFlowUseCaseProvider;
    this.webSdkProvider = webSdkProvider;
    this.shouldShowBannersUseCaseProvider = shouldShowBannersUseCaseProvider;
    this.ssoStartLoginFlowModeUseCaseProvider = ssoStartLoginFlowModeUseCaseProvider;
    this.activateRealtimeUseCaseProvider = activateRealtimeUseCaseProvider;
    this.updateExtractDataUseCaseProvider = updateExtractDataUseCaseProvider;
    this.additionalConfigurationProvider = additionalConfigurationProvider;
    this.commentLabelsServiceProvider = commentLabelsServiceProvider;
    this.commentStyleParserProvider = commentStyleParserProvider;
    this.loginPromptUseCaseProvider = loginPromptUseCaseProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    // The assignments from here on store the member-injection providers. Their order has no
    // effect, since nothing is resolved in the constructor.
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sendEventUseCaseProvider = sendEventUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.getSdkStateUseCaseProvider = getSdkStateUseCaseProvider;
    this.owManagerProvider = owManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.markedViewedCommentProvider = markedViewedCommentProvider;
    this.realtimeDataServiceProvider = realtimeDataServiceProvider;
  }

  // Produces one view model per call. Java evaluates the twenty-nine constructor-provider
  // arguments left to right, newInstance runs the constructor, and only then are the eleven member
  // providers resolved. If any provider throws, the exception propagates out of get(). When the
  // failure comes from a member provider, the partly populated instance is dropped, because the
  // method never reaches its return.
  @Override
  public ConversationVM get() {
    // Argument order mirrors the field declarations. For example, the first argument comes from
    // addNewMessagesUseCaseProvider and the twenty-ninth from networkErrorHandlerProvider,
    // matching the first and last parameters of newInstance.
    ConversationVM instance = newInstance(addNewMessagesUseCaseProvider.get(), advertisementManagerProvider.get(), authorizationRepositoryProvider.get(), customizeViewUseCaseProvider.get(), getConversationUseCaseProvider.get(), commentRepositoryProvider.get(), viewActionCallbackUseCaseProvider.get(), flowActionCallbackUseCaseProvider.get(), getAdProviderTypeUseCaseProvider.get(), getRelevantAdsWebViewDataProvider.get(), deleteCommentUseCaseProvider.get(), muteCommentUseCaseProvider.get(), reportCommentUseCaseProvider.get(), getShareLinkUseCaseProvider.get(), getUserIdUseCaseProvider.get(), getUserSsoKeyUseCaseProvider.get(), singleUseTokenUseCaseProvider.get(), rankCommentUseCaseProvider.get(), startLoginUIFlowUseCaseProvider.get(), webSdkProvider.get(), shouldShowBannersUseCaseProvider.get(), ssoStartLoginFlowModeUseCaseProvider.get(), activateRealtimeUseCaseProvider.get(), updateExtractDataUseCaseProvider.get(), additionalConfigurationProvider.get(), commentLabelsServiceProvider.get(), commentStyleParserProvider.get(), loginPromptUseCaseProvider.get(), networkErrorHandlerProvider.get());
    // Member injection happens after construction, so the ConversationVM constructor runs before
    // these eleven values are in place. The nine fragment-level setters run first, then the two
    // conversation-level ones. As written, this sequence matches
    // ConversationVM_MembersInjector.injectMembers call for call.
    BaseFragmentViewModel_MembersInjector.injectDispatchers(instance, dispatchersProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetConfigUseCase(instance, getConfigUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSharedPreferencesProvider(instance, sharedPreferencesProvider.get());
    BaseFragmentViewModel_MembersInjector.injectSendEventUseCase(instance, sendEventUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectUserUseCase(instance, userUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectGetSdkStateUseCase(instance, getSdkStateUseCaseProvider.get());
    BaseFragmentViewModel_MembersInjector.injectOwManager(instance, owManagerProvider.get());
    BaseFragmentViewModel_MembersInjector.injectApplicationContext(instance, applicationContextProvider.get());
    BaseConversationViewModel_MembersInjector.injectMarkedViewedComment(instance, markedViewedCommentProvider.get());
    BaseConversationViewModel_MembersInjector.injectRealtimeDataService(instance, realtimeDataServiceProvider.get());
    // Reached only after all forty providers have returned without throwing. The caller receives
    // the same object that the setters above wrote into.
    return instance;
  }

  // Static counterpart of the constructor; it takes the forty providers in the same order and
  // returns a new factory, and like the constructor it resolves nothing. Every parameter has a
  // distinct Provider type, so passing two providers in swapped positions is a compile error
  // rather than a miswired dependency.
  public static ConversationVM_Factory create(
      Provider<AddNewMessagesUseCase> addNewMessagesUseCaseProvider,
      Provider<AdvertisementManager> advertisementManagerProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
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
      Provider<StartLoginUIFlowUseCase> startLoginUIFlowUseCaseProvider,
      Provider<WebSDKProvider> webSdkProvider,
      Provider<ShouldShowBannersUseCase> shouldShowBannersUseCaseProvider,
      Provider<SSOStartLoginFlowModeUseCase> ssoStartLoginFlowModeUseCaseProvider,
      Provider<ActivateRealtimeUseCase> activateRealtimeUseCaseProvider,
      Provider<UpdateExtractDataUseCase> updateExtractDataUseCaseProvider,
      Provider<AdditionalConfigurationProvider> additionalConfigurationProvider,
      Provider<CommentLabelsService> commentLabelsServiceProvider,
      Provider<CommentStyleParser> commentStyleParserProvider,
      Provider<LoginPromptUseCase> loginPromptUseCaseProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<SendEventUseCase> sendEventUseCaseProvider,
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<GetSdkStateUseCase> getSdkStateUseCaseProvider,
      Provider<OWManager> owManagerProvider, Provider<Context> applicationContextProvider,
      Provider<MarkedViewedCommentUseCase> markedViewedCommentProvider,
      Provider<RealtimeDataService> realtimeDataServiceProvider) {
    return new ConversationVM_Factory(addNewMessagesUseCaseProvider, advertisementManagerProvider, authorizationRepositoryProvider, customizeViewUseCaseProvider, getConversationUseCaseProvider, commentRepositoryProvider, viewActionCallbackUseCaseProvider, flowActionCallbackUseCaseProvider, getAdProviderTypeUseCaseProvider, getRelevantAdsWebViewDataProvider, deleteCommentUseCaseProvider, muteCommentUseCaseProvider, reportCommentUseCaseProvider, getShareLinkUseCaseProvider, getUserIdUseCaseProvider, getUserSsoKeyUseCaseProvider, singleUseTokenUseCaseProvider, rankCommentUseCaseProvider, startLoginUIFlowUseCaseProvider, webSdkProvider, shouldShowBannersUseCaseProvider, ssoStartLoginFlowModeUseCaseProvider, activateRealtimeUseCaseProvider, updateExtractDataUseCaseProvider, additionalConfigurationProvider, commentLabelsServiceProvider, commentStyleParserProvider, loginPromptUseCaseProvider, networkErrorHandlerProvider, dispatchersProvider, getConfigUseCaseProvider, resourceProvider, sharedPreferencesProvider, sendEventUseCaseProvider, userUseCaseProvider, getSdkStateUseCaseProvider, owManagerProvider, applicationContextProvider, markedViewedCommentProvider, realtimeDataServiceProvider);
  }

  // Constructs a ConversationVM from already resolved values, bypassing every provider. It
  // supplies only the twenty-nine constructor arguments. The eleven values that get() injects
  // afterwards are not passed here, so an object obtained from this method alone has not received
  // them until something such as ConversationVM_MembersInjector.injectMembers is applied to it.
  // get() delegates its construction step to this method, so both paths share one constructor
  // call.
  public static ConversationVM newInstance(AddNewMessagesUseCase addNewMessagesUseCase,
      AdvertisementManager advertisementManager, AuthorizationRepository authorizationRepository,
      CustomizeViewUseCase customizeViewUseCase, GetConversationUseCase getConversationUseCase,
      CommentRepository commentRepository, ViewActionCallbackUseCase viewActionCallbackUseCase,
      FlowActionCallbackUseCase flowActionCallbackUseCase,
      GetAdProviderTypeUseCase getAdProviderTypeUseCase,
      GetRelevantAdsWebViewData getRelevantAdsWebViewData, DeleteCommentUseCase deleteCommentUseCase,
      MuteCommentUseCase muteCommentUseCase, ReportCommentUseCase reportCommentUseCase,
      GetShareLinkUseCase getShareLinkUseCase, GetUserIdUseCase getUserIdUseCase,
      GetUserSSOKeyUseCase getUserSsoKeyUseCase, SingleUseTokenUseCase singleUseTokenUseCase,
      RankCommentUseCase rankCommentUseCase, StartLoginUIFlowUseCase startLoginUIFlowUseCase,
      WebSDKProvider webSdkProvider, ShouldShowBannersUseCase shouldShowBannersUseCase,
      SSOStartLoginFlowModeUseCase ssoStartLoginFlowModeUseCase,
      ActivateRealtimeUseCase activateRealtimeUseCase,
      UpdateExtractDataUseCase updateExtractDataUseCase,
      AdditionalConfigurationProvider additionalConfigurationProvider,
      CommentLabelsService commentLabelsService, CommentStyleParser commentStyleParser,
      LoginPromptUseCase loginPromptUseCase, NetworkErrorHandler networkErrorHandler) {
    // Arguments are forwarded unchanged and in declaration order. No value is checked or
    // transformed, so whatever the caller passes, including null, reaches the constructor as is.
    return new ConversationVM(addNewMessagesUseCase, advertisementManager, authorizationRepository, customizeViewUseCase, getConversationUseCase, commentRepository, viewActionCallbackUseCase, flowActionCallbackUseCase, getAdProviderTypeUseCase, getRelevantAdsWebViewData, deleteCommentUseCase, muteCommentUseCase, reportCommentUseCase, getShareLinkUseCase, getUserIdUseCase, getUserSsoKeyUseCase, singleUseTokenUseCase, rankCommentUseCase, startLoginUIFlowUseCase, webSdkProvider, shouldShowBannersUseCase, ssoStartLoginFlowModeUseCase, activateRealtimeUseCase, updateExtractDataUseCase, additionalConfigurationProvider, commentLabelsService, commentStyleParser, loginPromptUseCase, networkErrorHandler);
  }
}
