package landaZo.core.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import landaZo.common.api.OWManager;
import landaZo.core.LandaZoAdsScope_Factory;
import landaZo.core.LandaZoCoroutineScope;
import landaZo.core.LandaZoSdkManager;
import landaZo.core.LandaZoSdkManager_MembersInjector;
import landaZo.core.analytics.AnalyticsHelper;
import landaZo.core.analytics.AnalyticsHelper_MembersInjector;
import landaZo.core.analytics.AnalyticsManager;
import landaZo.core.android.OWAccessoryViewManagerInternal;
import landaZo.core.android.ads.AdProvider;
import landaZo.core.android.configuration.AdditionalConfigurationProvider;
import landaZo.core.android.di.AndroidModule;
import landaZo.core.android.di.AndroidModule_ProvideAccessoryManagerInternalFactory;
import landaZo.core.android.di.AndroidModule_ProvideAdditionalConfigurationProviderFactory;
import landaZo.core.android.di.AndroidModule_ProvideAdvertisementViewWrapperFactory;
import landaZo.core.android.di.AndroidModule_ProvideContextFactory;
import landaZo.core.android.di.AndroidModule_ProvidePermissionsProviderFactory;
import landaZo.core.android.di.AndroidModule_ProvideResourceProviderFactory;
import landaZo.core.android.di.AndroidModule_ProvideSharedPreferencesFactory;
import landaZo.core.android.di.FlavorAndroidModule_ProvideAdProviderFactory;
import landaZo.core.android.di.FlavorAndroidModule_ProvideAdsManagerFactory;
import landaZo.core.data.api.di.CoreServiceModule;
import landaZo.core.data.api.di.CoreServiceModule_ProvideAnalyticsServiceFactory;
import landaZo.core.data.api.di.CoreServiceModule_ProvideAppealServiceFactory;
import landaZo.core.data.api.di.CoreServiceModule_ProvideAuthorizationServiceFactory;
import landaZo.core.data.api.di.CoreServiceModule_ProvideCommentServiceFactory;
import landaZo.core.data.api.di.CoreServiceModule_ProvideConfigServiceFactory;
import landaZo.core.data.api.di.CoreServiceModule_ProvideConversationServiceFactory;
import landaZo.core.data.api.di.CoreServiceModule_ProvideProfileServiceFactory;
import landaZo.core.data.api.di.ServiceModule_ProvideAdServiceFactory;
import landaZo.core.data.api.interceptor.AuthenticationInterceptor_Factory;
import landaZo.core.data.api.interceptor.ErrorHandlingInterceptor;
import landaZo.core.data.api.interceptor.HeaderInterceptor_Factory;
import landaZo.core.data.api.interceptor.LimitInterceptor_Factory;
import landaZo.core.data.api.interceptor.MockInterceptor;
import landaZo.core.data.api.service.AdService;
import landaZo.core.data.api.service.AnalyticsService;
import landaZo.core.data.api.service.AppealService;
import landaZo.core.data.api.service.AuthorizationService;
import landaZo.core.data.api.service.CommentService;
import landaZo.core.data.api.service.ConfigService;
import landaZo.core.data.api.service.ConversationService;
import landaZo.core.data.api.service.ProfileService;
import landaZo.core.data.cache.datasource.AbTestGroupLocalDataSource;
import landaZo.core.data.cache.datasource.AdsLocalDataSource;
import landaZo.core.data.cache.datasource.AuthorizationLocalDataSource;
import landaZo.core.data.cache.datasource.ConfigLocalDataSource;
import landaZo.core.data.cache.datasource.SdkStateDataSource;
import landaZo.core.data.cache.datasource.UserLocalDataSource;
import landaZo.core.data.cache.di.LocalModule;
import landaZo.core.data.cache.di.LocalModule_ProvideAbTestGroupLocalDataSourceFactory;
import landaZo.core.data.cache.di.LocalModule_ProvideAdsLocalDataSourceFactory;
import landaZo.core.data.cache.di.LocalModule_ProvideAuthLocalDataSourceFactory;
import landaZo.core.data.cache.di.LocalModule_ProvideCommentLocalDataSourceFactory;
import landaZo.core.data.cache.di.LocalModule_ProvideConfigLocalDataSourceFactory;
import landaZo.core.data.cache.di.LocalModule_ProvideSdkStateLocalDataSourceFactory;
import landaZo.core.data.cache.di.LocalModule_ProvideUserLocalDataSourceFactory;
import landaZo.core.data.local.AnalyticsLocalDataSource;
import landaZo.core.data.remote.NetworkErrorHandler;
import landaZo.core.data.remote.datasource.AbTestGroupsRemoteDataSource;
import landaZo.core.data.remote.datasource.AdsRemoteDataSource;
import landaZo.core.data.remote.datasource.AnalyticsRemoteDataSource;
import landaZo.core.data.remote.datasource.AppealRemoteDataSource;
import landaZo.core.data.remote.datasource.AuthorizationRemoteDataSource;
import landaZo.core.data.remote.datasource.CommentRemoteDataSource;
import landaZo.core.data.remote.datasource.ConfigRemoteDataSource;
import landaZo.core.data.remote.datasource.ConversationRemoteDataSource;
import landaZo.core.data.remote.datasource.ProfileRemoteDataSource;
import landaZo.core.data.remote.datasource.UserRemoteDataSource;
import landaZo.core.data.remote.di.CoreRemoteModule;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideAbTestGroupRemoteDataSourceFactory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideAdsRemoteDataSourceFactory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideAnalyticsLocalDataSourceFactory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideAnalyticsRemoteDataSourceFactory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideAppealRemoteDataSourceFactory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideAuthorizationRemoteDataSourceFactory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideCommentRemoteDataSourceFactory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideConfigRemoteDataSourceFactory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideConversationRemoteDataSourceFactory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideProfileRemoteDataSourceFactory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideUserRemoteDataSourceFactory;
import landaZo.core.data.remote.di.NetworkModule;
import landaZo.core.data.remote.di.NetworkModule_ProvideErrorHandlingInterceptorFactory;
import landaZo.core.data.remote.di.NetworkModule_ProvideGsonConverterFactoryFactory;
import landaZo.core.data.remote.di.NetworkModule_ProvideHttpClientFactory;
import landaZo.core.data.remote.di.NetworkModule_ProvideLimitHttpClientFactory;
import landaZo.core.data.remote.di.NetworkModule_ProvideLoggingInterceptorFactory;
import landaZo.core.data.remote.di.NetworkModule_ProvideMockInterceptorFactory;
import landaZo.core.data.remote.di.NetworkModule_ProvideNetworkErrorHandlerFactory;
import landaZo.core.data.remote.di.NetworkModule_ProvideRetrofitFactory;
import landaZo.core.data.remote.di.NetworkModule_ProvideRetrofitWithLimitFactory;
import landaZo.core.data.repository.AbTestGroupRepository;
import landaZo.core.data.repository.AdsRepository;
import landaZo.core.data.repository.AnalyticsRepository;
import landaZo.core.data.repository.AppealRepository;
import landaZo.core.data.repository.AuthorizationRepository;
import landaZo.core.data.repository.CommentRepository;
import landaZo.core.data.repository.ConfigRepository;
import landaZo.core.data.repository.ConfigValidationTimeHandler;
import landaZo.core.data.repository.ConversationRepository;
import landaZo.core.data.repository.ProfileRepository;
import landaZo.core.data.repository.SdkStateRepository;
import landaZo.core.data.repository.UserRepository;
import landaZo.core.data.repository.di.CoreRepositoryModule;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideAbTestGroupRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideAdsRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideAnalyticsRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideAppealRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideAuthorizationRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideCommentLabelsServiceFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideCommentRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideConfigRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideConversationRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideProfileRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideSdkStateRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideUserRepositoryFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideValidationTimeHandlerFactory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideVotingServiceFactory;
import landaZo.core.domain.usecase.ActivateRealtimeUseCase_Factory;
import landaZo.core.domain.usecase.AddNewMessagesUseCase_Factory;
import landaZo.core.domain.usecase.CloudinarySignUseCase_Factory;
import landaZo.core.domain.usecase.CompleteSSOUseCase;
import landaZo.core.domain.usecase.ConversationObserverWasRemovedUseCase_Factory;
import landaZo.core.domain.usecase.CreateCommentUseCase_Factory;
import landaZo.core.domain.usecase.CustomizeViewUseCase_Factory;
import landaZo.core.domain.usecase.DeleteCommentUseCase_Factory;
import landaZo.core.domain.usecase.DisableSdkUseCase_Factory;
import landaZo.core.domain.usecase.FlowActionCallbackUseCase_Factory;
import landaZo.core.domain.usecase.EnableCreateCommentNewDesignUseCase_Factory;
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase_Factory;
import landaZo.core.domain.usecase.GetBrandColorUseCase_Factory;
import landaZo.core.domain.usecase.GetCommentLocallyUseCase_Factory;
import landaZo.core.domain.usecase.GetConfigUseCase;
import landaZo.core.domain.usecase.GetConfigUseCase_Factory;
import landaZo.core.domain.usecase.GetConnectNetworksUseCase_Factory;
import landaZo.core.domain.usecase.GetGiphyProviderUseCase_Factory;
import landaZo.core.domain.usecase.GetConversationCountersUseCase;
import landaZo.core.domain.usecase.GetConversationUseCase_Factory;
import landaZo.core.domain.usecase.GetFilterTabsMetadataUseCase_Factory;
import landaZo.core.domain.usecase.GetLayoutListenerUseCase_Factory;
import landaZo.core.domain.usecase.GetRealtimeAvailabilityUseCase_Factory;
import landaZo.core.domain.usecase.GetRelevantAdsWebViewData_Factory;
import landaZo.core.domain.usecase.GetSdkStateUseCase_Factory;
import landaZo.core.domain.usecase.GetShareLinkUseCase_Factory;
import landaZo.core.domain.usecase.GetSocialNetworkUrlUseCase_Factory;
import landaZo.core.domain.usecase.GetUserIdUseCase_Factory;
import landaZo.core.domain.usecase.GetUserSSOKeyUseCase_Factory;
import landaZo.core.domain.usecase.GetUserUseCase;
import landaZo.core.domain.usecase.GetUserUseCase_Factory;
import landaZo.core.domain.usecase.LoadAdIdUseCase;
import landaZo.core.domain.usecase.LoginPromptUseCase_Factory;
import landaZo.core.domain.usecase.LogoutUseCase;
import landaZo.core.domain.usecase.LogoutUseCase_Factory;
import landaZo.core.domain.usecase.GetNotificationsUseCase_Factory;
import landaZo.core.domain.usecase.MarkNotificationAsReadUseCase_Factory;
import landaZo.core.domain.usecase.ObserveNotificationCounterUseCase_Factory;
import landaZo.core.domain.repository.NotificationsRepository;
import landaZo.core.data.api.di.CoreServiceModule_ProvideNotificationsServiceFactory;
import landaZo.core.data.api.service.NotificationsService;
import landaZo.core.data.cache.datasource.NotificationsLocalDataSourceImpl;
import landaZo.core.data.remote.datasource.NotificationsRemoteDataSourceImpl_Factory;
import landaZo.core.data.remote.di.CoreRemoteModule_ProvideNotificationsRemoteDataSourceFactory;
import landaZo.core.data.repository.NotificationsRepositoryImpl_Factory;
import landaZo.core.data.repository.di.CoreRepositoryModule_ProvideNotificationsRepositoryFactory;
import dagger.internal.InstanceFactory;
import landaZo.core.domain.usecase.FollowUseCase_Factory;
import landaZo.core.domain.usecase.GetPostsUseCase_Factory;
import landaZo.core.domain.usecase.GetProfileUseCase_Factory;
import landaZo.core.domain.usecase.UnFollowUseCase_Factory;
import landaZo.core.utils.FormatHelper_Factory;
import landaZo.core.domain.usecase.EnableLandscapeUseCase_Factory;
import landaZo.core.domain.usecase.SendErrorEventUseCase_Factory;
import landaZo.core.domain.usecase.UpdateAbTestGroupUseCase_Factory;
import landaZo.core.data.utils.ErrorEventCreator_Factory;
import landaZo.core.domain.usecase.MarkAsShownInterstitialForConversation_Factory;
import landaZo.core.domain.usecase.MarkedViewedCommentUseCase_Factory;
import landaZo.core.domain.usecase.MuteCommentUseCase_Factory;
import landaZo.core.domain.usecase.RankCommentUseCase_Factory;
import landaZo.core.domain.usecase.RealtimeUseCase_Factory;
import landaZo.core.domain.usecase.RefreshUserTokenUseCase_Factory;
import landaZo.core.domain.usecase.ReportCommentUseCase_Factory;
import landaZo.core.domain.usecase.ReportReasonsUseCase_Factory;
import landaZo.core.domain.usecase.ResetLocalSessionDataUseCase;
import landaZo.core.domain.usecase.ResetLocalSessionDataUseCase_Factory;
import landaZo.core.domain.usecase.SSOStartLoginFlowModeUseCase_Factory;
import landaZo.core.domain.usecase.SendEventUseCase;
import landaZo.core.domain.usecase.SendEventUseCase_Factory;
import landaZo.core.domain.usecase.ShouldShowBannersUseCase_Factory;
import landaZo.core.domain.usecase.SingleUseTokenUseCase_Factory;
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase_Factory;
import landaZo.core.domain.usecase.StartSSOUseCase;
import landaZo.core.domain.usecase.TrackEventDelegateUseCase;
import landaZo.core.domain.usecase.TrackEventDelegateUseCase_Factory;
import landaZo.core.domain.usecase.TypingCommentUseCase_Factory;
import landaZo.core.domain.usecase.UpdateExtractDataUseCase_Factory;
import landaZo.core.domain.usecase.ViewActionCallbackUseCase_Factory;
import landaZo.core.domain.usecase.appeal.GetAppealOptionsUseCase_Factory;
import landaZo.core.domain.usecase.appeal.IsEligibleToAppealUseCase_Factory;
import landaZo.core.domain.usecase.appeal.PostCommentAppealUseCase_Factory;
import landaZo.core.domain.usecase.user.GetUserMentionsUseCase_Factory;
import landaZo.core.inerfaces.SpotAdsManager;
import landaZo.core.presentation.flow.clarity.CommentClarityFragment;
import landaZo.core.presentation.flow.clarity.CommentClarityVM;
import landaZo.core.presentation.flow.clarity.CommentClarityVM_Factory;
import landaZo.core.presentation.flow.clarity.CommunityGuidelinesFragment;
import landaZo.core.presentation.flow.comment.CommentCreationFragment;
import landaZo.core.presentation.flow.comment.CommentCreationVM;
import landaZo.core.presentation.flow.comment.CommentCreationVM_Factory;
import landaZo.core.presentation.flow.comment.CommentCreationViewModel;
import landaZo.core.presentation.flow.comment.CommentCreationViewModel_Factory;
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationFragment;
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationVM;
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationVM_Factory;
import landaZo.core.presentation.flow.commentThread.CommentThreadFragment;
import landaZo.core.presentation.flow.commentThread.CommentThreadVM;
import landaZo.core.presentation.flow.commentThread.CommentThreadVM_Factory;
import landaZo.core.presentation.flow.conversation.ConversationVM;
import landaZo.core.presentation.flow.conversation.ConversationVM_Factory;
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment;
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment_MembersInjector;
import landaZo.core.presentation.flow.login.LoginActivity;
import landaZo.core.presentation.flow.login.LoginActivity_MembersInjector;
import landaZo.core.presentation.flow.login.LoginVM;
import landaZo.core.presentation.flow.login.LoginVM_Factory;
import landaZo.core.presentation.flow.preconversation.PreConversationFragment;
import landaZo.core.presentation.flow.preconversation.PreConversationFragment_MembersInjector;
import landaZo.core.presentation.flow.preconversation.PreConversationVM;
import landaZo.core.presentation.flow.preconversation.PreConversationVM_Factory;
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupFragment;
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupVM;
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupVM_Factory;
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitFragment;
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitVM;
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitVM_Factory;
import landaZo.core.presentation.base.BaseMvvmActivity_MembersInjector;
import landaZo.core.presentation.flow.notifications.NotificationsActivity;
import landaZo.core.presentation.flow.notifications.NotificationsViewModel;
import landaZo.core.presentation.flow.notifications.NotificationsViewModel_Factory;
import landaZo.core.presentation.flow.profile.ProfileActivity;
import landaZo.core.presentation.flow.conversation.ConversationActivity;
import landaZo.core.presentation.flow.conversation.ConversationActivityViewModel;
import landaZo.core.presentation.flow.conversation.ConversationActivityViewModel_Factory;
import landaZo.core.domain.usecase.NotificationFeatureAvailabilityUseCase_Factory;
import landaZo.core.presentation.flow.profile.ProfileViewModel;
import landaZo.core.presentation.flow.profile.ProfileViewModel_Factory;
import landaZo.core.presentation.flow.settings.SettingsActivity;
import landaZo.core.presentation.flow.settings.SettingsViewModel;
import landaZo.core.presentation.flow.settings.SettingsViewModel_Factory;
import landaZo.core.presentation.navigation.NavigationActivity;
import landaZo.core.presentation.navigation.NavigationActivity_MembersInjector;
import landaZo.core.sample.ui.BaseFragment_MembersInjector;
import landaZo.core.utils.AuthenticationRenewer_Factory;
import landaZo.core.utils.CommentLabelsService;
import landaZo.core.utils.CommentStyleParser;
import landaZo.core.utils.OWApplicationLifecycleListener;
import landaZo.core.utils.RealtimeDataService;
import landaZo.core.utils.RealtimeDataService_Factory;
import landaZo.core.utils.WebSDKProvider_Factory;
import landaZo.core.view.filtertabs.FilterTabsVM;
import landaZo.core.view.filtertabs.FilterTabsVM_Factory;
import landaZo.core.view.filtertabs.FilterTabsView;
import landaZo.core.view.filtertabs.FilterTabsView_MembersInjector;

@DaggerGenerated
public final class DaggerCoreComponent {
  /**
   * Each call returns a new builder; build() on it yields an independent component.
   */
  public static CoreComponent.Builder builder() {
    return new CoreComponentBuilder();
  }

  /**
   * Setters reject null through checkNotNull and return this for chaining. Calling a setter again
   * replaces the earlier module.
   */
  public static final class CoreComponentBuilder implements CoreComponent.Builder {
    public AndroidModule androidModule;

    public NetworkModule networkModule;

    public CoreRemoteModule remoteModule;

    public CoreRepositoryModule repositoryModule;

    public CoreServiceModule serviceModule;

    public LocalModule localModule;

    public AnalyticsModule analyticsModule;

    @Override
    public final CoreComponent.Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    @Override
    public final CoreComponent.Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    @Override
    public final CoreComponent build() {
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      if (remoteModule == null) {
        this.remoteModule = new CoreRemoteModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new CoreRepositoryModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new CoreServiceModule();
      }
      if (localModule == null) {
        this.localModule = new LocalModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      return new CoreComponentImpl(androidModule, new SdkModule(), new CoroutineModule(), networkModule,
          serviceModule, remoteModule, repositoryModule, localModule, analyticsModule);
    }

    @Override
    public final CoreComponent.Builder localModule(LocalModule localModule) {
      this.localModule = Preconditions.checkNotNull(localModule);
      return this;
    }

    @Override
    public final CoreComponent.Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public final CoreComponent.Builder remoteModule(CoreRemoteModule remoteModule) {
      this.remoteModule = Preconditions.checkNotNull(remoteModule);
      return this;
    }

    @Override
    public final CoreComponent.Builder repositoryModule(CoreRepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    @Override
    public final CoreComponent.Builder serviceModule(CoreServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }
  }

  /**
   * Holds the whole object graph of one component. Providers wrapped in DoubleCheck create one
   * instance per component, lazily on first get() and under a lock. Bare factories call through on
   * every get().
   */
  public static final class CoreComponentImpl implements CoreComponent {
    public final AndroidModule androidModule;

    public final SdkModule sdkModule;

    public final CoroutineModule coroutineModule;

    public final Provider<OWManager> provideOpenWebManagerProvider;

    public final Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

    public final AndroidModule_ProvideSharedPreferencesFactory provideSharedPreferencesProvider;

    public final AndroidModule_ProvideResourceProviderFactory provideResourceProvider;

    public final HeaderInterceptor_Factory headerInterceptorProvider;

    public final Provider<NetworkErrorHandler> provideNetworkErrorHandlerProvider;

    public final Provider<ErrorHandlingInterceptor> provideErrorHandlingInterceptorProvider;

    public final DelegateFactory provideAuthenticationInterceptorProvider;

    public final Provider<MockInterceptor> provideMockInterceptorProvider;

    public final Provider<OkHttpClient> provideHttpClientProvider;

    public final Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

    public final Provider<Retrofit> provideRetrofitProvider;

    public final Provider<AuthorizationService> provideAuthorizationServiceProvider;

    public final Provider<AuthorizationRemoteDataSource> provideAuthorizationRemoteDataSourceProvider;

    public final Provider<AuthorizationLocalDataSource> provideAuthLocalDataSourceProvider;

    public final Provider<AuthorizationRepository> provideAuthorizationRepositoryProvider;

    public final Provider<UserRemoteDataSource> provideUserRemoteDataSourceProvider;

    public final Provider<UserLocalDataSource> provideUserLocalDataSourceProvider;

    public final Provider<UserRepository> provideUserRepositoryProvider;

    public final DelegateFactory provideRetrofitWithLimitProvider;

    public final Provider<AdService> provideAdServiceProvider;

    public final Provider<AdsRemoteDataSource> provideAdsRemoteDataSourceProvider;

    public final Provider<AdsLocalDataSource> provideAdsLocalDataSourceProvider;

    public final Provider<ConfigValidationTimeHandler> provideValidationTimeHandlerProvider;

    public final Provider<AdsRepository> provideAdsRepositoryProvider;

    public final ResetLocalSessionDataUseCase_Factory resetLocalSessionDataUseCaseProvider;

    public final Provider<ConfigLocalDataSource> provideConfigLocalDataSourceProvider;

    public final Provider<ConfigService> provideConfigServiceProvider;

    public final Provider<ConfigRemoteDataSource> provideConfigRemoteDataSourceProvider;

    public final Provider<ConfigRepository> provideConfigRepositoryProvider;

    public final SdkModule_ProvideSdkManagerFactory provideSdkManagerProvider;

    public final Provider<SdkStateDataSource> provideSdkStateLocalDataSourceProvider;

    public final Provider<SdkStateRepository> provideSdkStateRepositoryProvider;

    public final Provider<OkHttpClient> provideLimitHttpClientProvider;

    public final Provider<CommentService> provideCommentServiceProvider;

    public final Provider<CommentRemoteDataSource> provideCommentRemoteDataSourceProvider;

    public final GetUserIdUseCase_Factory getUserIdUseCaseProvider;

    public final Provider<CommentRepository> provideCommentRepositoryProvider;

    public final ConversationObserverWasRemovedUseCase_Factory conversationObserverWasRemovedUseCaseProvider;

    public final GetLayoutListenerUseCase_Factory getLayoutListenerUseCaseProvider;

    public final CustomizeViewUseCase_Factory customizeViewUseCaseProvider;

    public final Provider<ConversationService> provideConversationServiceProvider;

    public final Provider<ConversationRemoteDataSource> provideConversationRemoteDataSourceProvider;

    public final Provider<ConversationRepository> provideConversationRepositoryProvider;

    public final Provider<AbTestGroupsRemoteDataSource> provideAbTestGroupRemoteDataSourceProvider;

    public final Provider<AbTestGroupLocalDataSource> provideAbTestGroupLocalDataSourceProvider;

    public final Provider<AbTestGroupRepository> provideAbTestGroupRepositoryProvider;

    public final GetUserUseCase_Factory getUserUseCaseProvider;

    public final Provider<GetConfigUseCase> provideGetConfigUseCaseProvider;

    public final GetConversationUseCase_Factory getConversationUseCaseProvider;

    public final ViewActionCallbackUseCase_Factory viewActionCallbackUseCaseProvider;

    public final FlowActionCallbackUseCase_Factory flowActionCallbackUseCaseProvider;

    public final GetAdProviderTypeUseCase_Factory getAdProviderTypeUseCaseProvider;

    public final GetRelevantAdsWebViewData_Factory getRelevantAdsWebViewDataProvider;

    public final DeleteCommentUseCase_Factory deleteCommentUseCaseProvider;

    public final MuteCommentUseCase_Factory muteCommentUseCaseProvider;

    public final TrackEventDelegateUseCase_Factory trackEventDelegateUseCaseProvider;

    public final AndroidModule_ProvideContextFactory provideContextProvider;

    public final Provider<AnalyticsService> provideAnalyticsServiceProvider;

    public final Provider<AnalyticsRemoteDataSource> provideAnalyticsRemoteDataSourceProvider;

    public final Provider<AnalyticsLocalDataSource> provideAnalyticsLocalDataSourceProvider;

    public final Provider<AnalyticsRepository> provideAnalyticsRepositoryProvider;

    public final Provider<AnalyticsManager> provideAnalyticsManagerProvider;

    public final SendEventUseCase_Factory sendEventUseCaseProvider;

    public final ReportCommentUseCase_Factory reportCommentUseCaseProvider;

    public final GetShareLinkUseCase_Factory getShareLinkUseCaseProvider;

    public final GetUserSSOKeyUseCase_Factory getUserSSOKeyUseCaseProvider;

    public final Provider<ProfileService> provideProfileServiceProvider;

    public final Provider<ProfileRemoteDataSource> provideProfileRemoteDataSourceProvider;

    public final Provider<ProfileRepository> provideProfileRepositoryProvider;

    public final SingleUseTokenUseCase_Factory singleUseTokenUseCaseProvider;

    public final RankCommentUseCase_Factory rankCommentUseCaseProvider;

    public final StartLoginUIFlowUseCase_Factory startLoginUIFlowUseCaseProvider;

    public final ShouldShowBannersUseCase_Factory shouldShowBannersUseCaseProvider;

    public final SSOStartLoginFlowModeUseCase_Factory sSOStartLoginFlowModeUseCaseProvider;

    public final GetRealtimeAvailabilityUseCase_Factory getRealtimeAvailabilityUseCaseProvider;

    public final Provider<RealtimeDataService> realtimeDataServiceProvider;

    public final ActivateRealtimeUseCase_Factory activateRealtimeUseCaseProvider;

    public final UpdateExtractDataUseCase_Factory updateExtractDataUseCaseProvider;

    public final Provider<AdditionalConfigurationProvider> provideAdditionalConfigurationProviderProvider;

    public final Provider<CommentLabelsService> provideCommentLabelsServiceProvider;

    public final Provider<CommentStyleParser> provideVotingServiceProvider;

    public final LoginPromptUseCase_Factory loginPromptUseCaseProvider;

    public final CoroutineModule_ProvideDispatchersFactory provideDispatchersProvider;

    public final GetSdkStateUseCase_Factory getSdkStateUseCaseProvider;

    public final MarkedViewedCommentUseCase_Factory markedViewedCommentUseCaseProvider;

    public final PreConversationVM_Factory preConversationVMProvider;

    public final AddNewMessagesUseCase_Factory addNewMessagesUseCaseProvider;

    public final MarkAsShownInterstitialForConversation_Factory markAsShownInterstitialForConversationProvider;

    public final Provider<AdProvider> provideAdProviderProvider;

    public final Provider<SpotAdsManager> provideAdsManagerProvider;

    public final ConversationVM_Factory conversationVMProvider;

    public final CreateCommentUseCase_Factory createCommentUseCaseProvider;

    public final TypingCommentUseCase_Factory typingCommentUseCaseProvider;

    public final CloudinarySignUseCase_Factory cloudinarySignUseCaseProvider;

    public final GetConnectNetworksUseCase_Factory getConnectNetworksUseCaseProvider;

    public final GetUserMentionsUseCase_Factory getUserMentionsUseCaseProvider;

    public final AndroidModule_ProvidePermissionsProviderFactory providePermissionsProvider;

    public final CommentCreationVM_Factory commentCreationVMProvider;

    public final CommentCreationViewModel_Factory commentCreationViewModelProvider;

    public final Provider<OWAccessoryViewManagerInternal> provideAccessoryManagerInternalProvider;

    public final FloatingCommentCreationVM_Factory floatingCommentCreationVMProvider;

    public final CommentThreadVM_Factory commentThreadVMProvider;

    public final GetSocialNetworkUrlUseCase_Factory getSocialNetworkUrlUseCaseProvider;

    public final LoginVM_Factory loginVMProvider;

    public final ReportReasonsUseCase_Factory reportReasonsUseCaseProvider;

    public final Provider<AppealService> provideAppealServiceProvider;

    public final Provider<AppealRemoteDataSource> provideAppealRemoteDataSourceProvider;

    public final Provider<AppealRepository> provideAppealRepositoryProvider;

    public final ReportReasonsSubmitVM_Factory reportReasonsSubmitVMProvider;

    public final ReportReasonsPopupVM_Factory reportReasonsPopupVMProvider;

    public final IsEligibleToAppealUseCase_Factory isEligibleToAppealUseCaseProvider;

    public final GetCommentLocallyUseCase_Factory getCommentLocallyUseCaseProvider;

    public final CommentClarityVM_Factory commentClarityVMProvider;

    public final FilterTabsVM_Factory filterTabsVMProvider;

    public final LogoutUseCase_Factory logoutUseCaseProvider;

    public final SendErrorEventUseCase_Factory sendErrorEventUseCaseProvider;

    public final ErrorEventCreator_Factory errorEventCreatorProvider;

    public final EnableLandscapeUseCase_Factory enableLandscapeUseCaseProvider;

    public final SettingsViewModel_Factory settingsViewModelProvider;

    public final ProfileViewModel_Factory profileViewModelProvider;

    public final Provider<NotificationsService> provideNotificationsServiceProvider;

    public final Provider<NotificationsRepository> provideNotificationsRepositoryProvider;

    public final NotificationsViewModel_Factory notificationsViewModelProvider;

    public final ConversationActivityViewModel_Factory conversationActivityViewModelProvider;

    public final Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Assignment order matters. Each factory captures the provider objects handed to it, so a
     * provider field must be assigned before it is passed on. Only the two DelegateFactory fields
     * may be passed while still empty. This constructor only wires providers: no service,
     * repository or client is created until some get() is called.
     */
    public CoreComponentImpl(AndroidModule androidModuleParam, SdkModule sdkModuleParam,
        CoroutineModule coroutineModuleParam, NetworkModule networkModuleParam,
        CoreServiceModule coreServiceModuleParam, CoreRemoteModule coreRemoteModuleParam,
        CoreRepositoryModule coreRepositoryModuleParam, LocalModule localModuleParam,
        AnalyticsModule analyticsModuleParam) {
      // The modules are kept because member injection and resetLocalSessionDataUseCase call module
      // provision methods directly, not through provider fields.
      this.androidModule = androidModuleParam;
      this.sdkModule = sdkModuleParam;
      this.coroutineModule = coroutineModuleParam;
      // Scoped, so every fragment, activity, view and the SDK manager injected by this component
      // receive the same OWManager.
      this.provideOpenWebManagerProvider = DoubleCheck.provider(SdkModule_ProvideOpenWebManagerFactory.create(sdkModuleParam));
      this.provideLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideLoggingInterceptorFactory.create(networkModuleParam));
      // Unscoped: each get() returns whatever the module method returns on that call. Most
      // factories below take this provider.
      this.provideSharedPreferencesProvider = AndroidModule_ProvideSharedPreferencesFactory.create(androidModuleParam);
      this.provideResourceProvider = AndroidModule_ProvideResourceProviderFactory.create(androidModuleParam);
      // Unscoped, so each get() makes a new HeaderInterceptor. Both clients are scoped, so this
      // runs once per client.
      this.headerInterceptorProvider = HeaderInterceptor_Factory.create(provideSharedPreferencesProvider, provideResourceProvider);
      // Scoped. The error-handling interceptor and the conversation ViewModels share this one
      // handler.
      this.provideNetworkErrorHandlerProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkErrorHandlerFactory.create(networkModuleParam));
      this.provideErrorHandlingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorHandlingInterceptorFactory.create(networkModuleParam, provideNetworkErrorHandlerProvider));
      // Filled in below, once the dependencies of the authentication renewer exist.
      this.provideAuthenticationInterceptorProvider = new DelegateFactory<>();
      this.provideMockInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideMockInterceptorFactory.create(networkModuleParam));
      // Built once per component. It receives the authentication interceptor as a still-empty
      // delegate, so this client must not be resolved before that delegate is set below.
      this.provideHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create(networkModuleParam, provideLoggingInterceptorProvider, provideErrorHandlingInterceptorProvider, headerInterceptorProvider, provideAuthenticationInterceptorProvider, provideMockInterceptorProvider));
      // One converter shared by both Retrofit instances.
      this.provideGsonConverterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideGsonConverterFactoryFactory.create(networkModuleParam));
      this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideHttpClientProvider, provideGsonConverterFactoryProvider, provideSharedPreferencesProvider));
      // The authorization service, and the user remote source that also uses it, go through
      // provideRetrofitProvider, whose client has no LimitInterceptor.
      this.provideAuthorizationServiceProvider = DoubleCheck.provider(CoreServiceModule_ProvideAuthorizationServiceFactory.create(coreServiceModuleParam, provideRetrofitProvider));
      this.provideAuthorizationRemoteDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideAuthorizationRemoteDataSourceFactory.create(coreRemoteModuleParam, provideAuthorizationServiceProvider));
      this.provideAuthLocalDataSourceProvider = DoubleCheck.provider(LocalModule_ProvideAuthLocalDataSourceFactory.create(localModuleParam));
      this.provideAuthorizationRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideAuthorizationRepositoryFactory.create(coreRepositoryModuleParam, provideAuthorizationRemoteDataSourceProvider, provideAuthLocalDataSourceProvider));
      this.provideUserRemoteDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideUserRemoteDataSourceFactory.create(coreRemoteModuleParam, provideAuthorizationServiceProvider));
      this.provideUserLocalDataSourceProvider = DoubleCheck.provider(LocalModule_ProvideUserLocalDataSourceFactory.create(localModuleParam, provideSharedPreferencesProvider));
      this.provideUserRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideUserRepositoryFactory.create(coreRepositoryModuleParam, provideUserRemoteDataSourceProvider, provideUserLocalDataSourceProvider, provideAuthorizationRepositoryProvider));
      // Filled in below, once the rate-limited HTTP client exists.
      this.provideRetrofitWithLimitProvider = new DelegateFactory<>();
      // The ad service is the first of six services (ad, config, comment, conversation, profile,
      // appeal) built on the rate-limited Retrofit while its delegate is still empty. They only
      // store the provider, so none of them may resolve it during this constructor.
      this.provideAdServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAdServiceFactory.create(coreServiceModuleParam, provideRetrofitWithLimitProvider));
      this.provideAdsRemoteDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideAdsRemoteDataSourceFactory.create(coreRemoteModuleParam, provideAdServiceProvider));
      this.provideAdsLocalDataSourceProvider = DoubleCheck.provider(LocalModule_ProvideAdsLocalDataSourceFactory.create(localModuleParam, provideSharedPreferencesProvider));
      // Scoped. The ads and config repositories share this one validation time handler.
      this.provideValidationTimeHandlerProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideValidationTimeHandlerFactory.create(coreRepositoryModuleParam));
      this.provideAdsRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideAdsRepositoryFactory.create(coreRepositoryModuleParam, provideAdsRemoteDataSourceProvider, provideAdsLocalDataSourceProvider, provideValidationTimeHandlerProvider));
      // Unscoped. Every renewer and every injection that resolves this factory gets a new use case
      // over the shared repositories.
      this.resetLocalSessionDataUseCaseProvider = ResetLocalSessionDataUseCase_Factory.create(provideSharedPreferencesProvider, provideAuthorizationRepositoryProvider, provideUserRepositoryProvider, provideAdsRepositoryProvider);
      this.provideConfigLocalDataSourceProvider = DoubleCheck.provider(LocalModule_ProvideConfigLocalDataSourceFactory.create(localModuleParam, provideSharedPreferencesProvider));
      this.provideConfigServiceProvider = DoubleCheck.provider(CoreServiceModule_ProvideConfigServiceFactory.create(coreServiceModuleParam, provideRetrofitWithLimitProvider));
      this.provideConfigRemoteDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideConfigRemoteDataSourceFactory.create(coreRemoteModuleParam, provideConfigServiceProvider));
      this.provideConfigRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideConfigRepositoryFactory.create(coreRepositoryModuleParam, provideConfigLocalDataSourceProvider, provideConfigRemoteDataSourceProvider, provideValidationTimeHandlerProvider));
      // Unscoped. Each consumer calls the module's provideSdkManager afresh, here and in member
      // injection.
      this.provideSdkManagerProvider = SdkModule_ProvideSdkManagerFactory.create(sdkModuleParam);
      // The HTTP clients hold the authentication interceptor provider, but the renewer behind it
      // needs the config repository. That repository's service goes through the rate-limited
      // Retrofit, and so back to a client. Setting the delegate here closes that loop. It has to
      // run after provideConfigRepositoryProvider is assigned, and before anything calls get() on
      // either client, because a DelegateFactory throws on get() while no delegate is set.
      DelegateFactory.setDelegate(provideAuthenticationInterceptorProvider,
          AuthenticationInterceptor_Factory.create(AuthenticationRenewer_Factory.create(provideSharedPreferencesProvider, resetLocalSessionDataUseCaseProvider, provideUserRepositoryProvider, provideConfigRepositoryProvider, provideSdkManagerProvider)));
      this.provideSdkStateLocalDataSourceProvider = DoubleCheck.provider(LocalModule_ProvideSdkStateLocalDataSourceFactory.create(localModuleParam));
      this.provideSdkStateRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideSdkStateRepositoryFactory.create(coreRepositoryModuleParam, provideSdkStateLocalDataSourceProvider));
      // The rate-limited client gets the same five shared interceptor providers as the main
      // client, plus a LimitInterceptor. The interceptor arguments come in a different order than
      // for the main client, each following its own module method's parameter order.
      this.provideLimitHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideLimitHttpClientFactory.create(networkModuleParam, provideLoggingInterceptorProvider, headerInterceptorProvider, provideErrorHandlingInterceptorProvider, provideAuthenticationInterceptorProvider, provideMockInterceptorProvider,
          LimitInterceptor_Factory.create(DisableSdkUseCase_Factory.create(provideSdkStateRepositoryProvider, provideConfigRepositoryProvider, provideUserRepositoryProvider))));
      // This closes the second loop. The limit client's LimitInterceptor needs DisableSdkUseCase,
      // which needs the config repository, whose service is already wired to this delegate above.
      // A DelegateFactory takes a delegate only once; calling setDelegate again on the same
      // instance throws.
      DelegateFactory.setDelegate(provideRetrofitWithLimitProvider,
          DoubleCheck.provider(NetworkModule_ProvideRetrofitWithLimitFactory.create(networkModuleParam, provideLimitHttpClientProvider, provideGsonConverterFactoryProvider, provideSharedPreferencesProvider)));
      this.provideCommentServiceProvider = DoubleCheck.provider(CoreServiceModule_ProvideCommentServiceFactory.create(coreServiceModuleParam, provideRetrofitWithLimitProvider));
      this.provideCommentRemoteDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideCommentRemoteDataSourceFactory.create(coreRemoteModuleParam, provideCommentServiceProvider));
      this.getUserIdUseCaseProvider = GetUserIdUseCase_Factory.create(provideUserRepositoryProvider);
      // Kept local rather than as a field because only the comment repository consumes it.
      LocalModule_ProvideCommentLocalDataSourceFactory factory = LocalModule_ProvideCommentLocalDataSourceFactory.create(localModuleParam, getUserIdUseCaseProvider);
      // The same unscoped comment local data source factory fills two parameters of the
      // repository. Without DoubleCheck, each get() runs the module method again, so the two
      // parameters are not bound to share one instance.
      this.provideCommentRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideCommentRepositoryFactory.create(coreRepositoryModuleParam, provideCommentRemoteDataSourceProvider, factory, factory, provideSharedPreferencesProvider));
      this.conversationObserverWasRemovedUseCaseProvider = ConversationObserverWasRemovedUseCase_Factory.create(provideCommentRepositoryProvider, provideSharedPreferencesProvider);
      this.getLayoutListenerUseCaseProvider = GetLayoutListenerUseCase_Factory.create(provideSdkManagerProvider);
      this.customizeViewUseCaseProvider = CustomizeViewUseCase_Factory.create(provideSdkManagerProvider);
      this.provideConversationServiceProvider = DoubleCheck.provider(CoreServiceModule_ProvideConversationServiceFactory.create(coreServiceModuleParam, provideRetrofitWithLimitProvider));
      this.provideConversationRemoteDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideConversationRemoteDataSourceFactory.create(coreRemoteModuleParam, provideConversationServiceProvider));
      this.provideConversationRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideConversationRepositoryFactory.create(coreRepositoryModuleParam, provideConversationRemoteDataSourceProvider));
      // The AB-test remote source uses AdService, so its calls also go through the rate-limited
      // client.
      this.provideAbTestGroupRemoteDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideAbTestGroupRemoteDataSourceFactory.create(coreRemoteModuleParam, provideAdServiceProvider));
      this.provideAbTestGroupLocalDataSourceProvider = DoubleCheck.provider(LocalModule_ProvideAbTestGroupLocalDataSourceFactory.create(localModuleParam, provideSharedPreferencesProvider));
      this.provideAbTestGroupRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideAbTestGroupRepositoryFactory.create(coreRepositoryModuleParam, provideAbTestGroupRemoteDataSourceProvider, provideAbTestGroupLocalDataSourceProvider));
      this.getUserUseCaseProvider = GetUserUseCase_Factory.create(provideUserRepositoryProvider);
      // Unlike most use cases here, GetConfigUseCase is scoped. Every ViewModel, the ads scope and
      // the SDK manager share one instance, and any state it keeps.
      this.provideGetConfigUseCaseProvider = DoubleCheck.provider(GetConfigUseCase_Factory.create(provideConfigRepositoryProvider, provideAdsRepositoryProvider, provideAbTestGroupRepositoryProvider, provideSdkStateRepositoryProvider, getUserUseCaseProvider, provideSharedPreferencesProvider));
      this.getConversationUseCaseProvider = GetConversationUseCase_Factory.create(provideConversationRepositoryProvider, provideCommentRepositoryProvider, provideGetConfigUseCaseProvider, provideUserRepositoryProvider);
      this.viewActionCallbackUseCaseProvider = ViewActionCallbackUseCase_Factory.create(provideSdkManagerProvider);
      this.flowActionCallbackUseCaseProvider = FlowActionCallbackUseCase_Factory.create(provideSdkManagerProvider);
      this.getAdProviderTypeUseCaseProvider = GetAdProviderTypeUseCase_Factory.create(provideAbTestGroupRepositoryProvider, provideGetConfigUseCaseProvider);
      this.getRelevantAdsWebViewDataProvider = GetRelevantAdsWebViewData_Factory.create(provideAbTestGroupRepositoryProvider, provideGetConfigUseCaseProvider);
      this.deleteCommentUseCaseProvider = DeleteCommentUseCase_Factory.create(provideCommentRepositoryProvider);
      this.muteCommentUseCaseProvider = MuteCommentUseCase_Factory.create(provideCommentRepositoryProvider);
      this.trackEventDelegateUseCaseProvider = TrackEventDelegateUseCase_Factory.create(provideSdkManagerProvider);
      this.provideContextProvider = AndroidModule_ProvideContextFactory.create(androidModuleParam);
      // Analytics also uses the main Retrofit, not the rate-limited one.
      this.provideAnalyticsServiceProvider = DoubleCheck.provider(CoreServiceModule_ProvideAnalyticsServiceFactory.create(coreServiceModuleParam, provideRetrofitProvider));
      this.provideAnalyticsRemoteDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideAnalyticsRemoteDataSourceFactory.create(coreRemoteModuleParam, provideAnalyticsServiceProvider));
      this.provideAnalyticsLocalDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideAnalyticsLocalDataSourceFactory.create(coreRemoteModuleParam, provideSharedPreferencesProvider));
      this.provideAnalyticsRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideAnalyticsRepositoryFactory.create(coreRepositoryModuleParam, provideAnalyticsRemoteDataSourceProvider, provideAnalyticsLocalDataSourceProvider));
      this.provideAnalyticsManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsManagerFactory.create(analyticsModuleParam, provideContextProvider, provideAnalyticsRepositoryProvider, provideSharedPreferencesProvider));
      this.sendEventUseCaseProvider = SendEventUseCase_Factory.create(provideUserRepositoryProvider, provideGetConfigUseCaseProvider, trackEventDelegateUseCaseProvider, provideAnalyticsManagerProvider, provideSharedPreferencesProvider, provideResourceProvider, provideOpenWebManagerProvider);
      this.reportCommentUseCaseProvider = ReportCommentUseCase_Factory.create(provideCommentRepositoryProvider, sendEventUseCaseProvider);
      this.getShareLinkUseCaseProvider = GetShareLinkUseCase_Factory.create(provideCommentRepositoryProvider);
      this.getUserSSOKeyUseCaseProvider = GetUserSSOKeyUseCase_Factory.create(provideUserRepositoryProvider);
      this.provideProfileServiceProvider = DoubleCheck.provider(CoreServiceModule_ProvideProfileServiceFactory.create(coreServiceModuleParam, provideRetrofitWithLimitProvider));
      this.provideProfileRemoteDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideProfileRemoteDataSourceFactory.create(coreRemoteModuleParam, provideProfileServiceProvider));
      this.provideProfileRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideProfileRepositoryFactory.create(coreRepositoryModuleParam, provideProfileRemoteDataSourceProvider));
      this.singleUseTokenUseCaseProvider = SingleUseTokenUseCase_Factory.create(provideProfileRepositoryProvider);
      this.rankCommentUseCaseProvider = RankCommentUseCase_Factory.create(provideCommentRepositoryProvider);
      this.startLoginUIFlowUseCaseProvider = StartLoginUIFlowUseCase_Factory.create(provideSdkManagerProvider);
      this.shouldShowBannersUseCaseProvider = ShouldShowBannersUseCase_Factory.create(provideGetConfigUseCaseProvider);
      this.sSOStartLoginFlowModeUseCaseProvider = SSOStartLoginFlowModeUseCase_Factory.create(provideSdkManagerProvider);
      this.getRealtimeAvailabilityUseCaseProvider = GetRealtimeAvailabilityUseCase_Factory.create(provideGetConfigUseCaseProvider);
      // One RealtimeDataService per component. The ViewModels, the SDK manager and its lifecycle
      // listener all receive this instance. Its RealtimeUseCase is built inline and only once,
      // together with the service.
      this.realtimeDataServiceProvider = DoubleCheck.provider(RealtimeDataService_Factory.create(RealtimeUseCase_Factory.create(provideConversationRepositoryProvider, provideCommentRepositoryProvider, getUserIdUseCaseProvider), provideSharedPreferencesProvider));
      this.activateRealtimeUseCaseProvider = ActivateRealtimeUseCase_Factory.create(provideGetConfigUseCaseProvider, getRealtimeAvailabilityUseCaseProvider, provideSharedPreferencesProvider, realtimeDataServiceProvider);
      this.updateExtractDataUseCaseProvider = UpdateExtractDataUseCase_Factory.create(provideConversationRepositoryProvider);
      this.provideAdditionalConfigurationProviderProvider = DoubleCheck.provider(AndroidModule_ProvideAdditionalConfigurationProviderFactory.create(androidModuleParam));
      this.provideCommentLabelsServiceProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideCommentLabelsServiceFactory.create(coreRepositoryModuleParam));
      this.provideVotingServiceProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideVotingServiceFactory.create(coreRepositoryModuleParam));
      this.loginPromptUseCaseProvider = LoginPromptUseCase_Factory.create(provideSdkManagerProvider);
      this.provideDispatchersProvider = CoroutineModule_ProvideDispatchersFactory.create(coroutineModuleParam);
      this.getSdkStateUseCaseProvider = GetSdkStateUseCase_Factory.create(provideSdkStateRepositoryProvider);
      this.markedViewedCommentUseCaseProvider = MarkedViewedCommentUseCase_Factory.create(provideCommentRepositoryProvider);
      // ViewModel factories are unscoped: every ViewModel creation builds new use case objects,
      // while the scoped repositories and services behind them stay shared. Arguments are
      // positional and must follow the ViewModel constructor's parameter order.
      // WebSDKProvider_Factory.create() takes no dependencies and is made inline for each
      // ViewModel that needs it.
      this.preConversationVMProvider = PreConversationVM_Factory.create(conversationObserverWasRemovedUseCaseProvider, getLayoutListenerUseCaseProvider, customizeViewUseCaseProvider, getConversationUseCaseProvider, provideCommentRepositoryProvider, viewActionCallbackUseCaseProvider, flowActionCallbackUseCaseProvider, getAdProviderTypeUseCaseProvider, getRelevantAdsWebViewDataProvider, deleteCommentUseCaseProvider, muteCommentUseCaseProvider, reportCommentUseCaseProvider, getShareLinkUseCaseProvider, getUserIdUseCaseProvider, getUserSSOKeyUseCaseProvider, singleUseTokenUseCaseProvider, rankCommentUseCaseProvider, startLoginUIFlowUseCaseProvider,
          WebSDKProvider_Factory.create(), shouldShowBannersUseCaseProvider, sSOStartLoginFlowModeUseCaseProvider, activateRealtimeUseCaseProvider, updateExtractDataUseCaseProvider, provideAdditionalConfigurationProviderProvider, provideCommentLabelsServiceProvider, provideVotingServiceProvider, loginPromptUseCaseProvider, provideAuthorizationRepositoryProvider, provideNetworkErrorHandlerProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, provideResourceProvider, provideSharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, provideOpenWebManagerProvider,
          provideContextProvider, markedViewedCommentUseCaseProvider, realtimeDataServiceProvider);
      this.addNewMessagesUseCaseProvider = AddNewMessagesUseCase_Factory.create(provideCommentRepositoryProvider);
      this.markAsShownInterstitialForConversationProvider = MarkAsShownInterstitialForConversation_Factory.create(provideAdsRepositoryProvider);
      // Scoped. The ads manager and LoadAdIdUseCase in injectLandaZo get the same AdProvider.
      this.provideAdProviderProvider = DoubleCheck.provider(FlavorAndroidModule_ProvideAdProviderFactory.create(androidModuleParam));
      // Scoped ads manager. Its LandaZoAdsScope factory is built inline and used nowhere else.
      this.provideAdsManagerProvider = DoubleCheck.provider(FlavorAndroidModule_ProvideAdsManagerFactory.create(androidModuleParam,
          LandaZoAdsScope_Factory.create(provideAdsRepositoryProvider, provideGetConfigUseCaseProvider, markAsShownInterstitialForConversationProvider, provideAdProviderProvider, provideResourceProvider, getUserUseCaseProvider)));
      // The advertisement view wrapper factory is unscoped, so each ConversationVM gets a new
      // wrapper around the single scoped ads manager and the SDK manager.
      this.conversationVMProvider = ConversationVM_Factory.create(addNewMessagesUseCaseProvider,
          AndroidModule_ProvideAdvertisementViewWrapperFactory.create(androidModuleParam, provideAdsManagerProvider, provideSdkManagerProvider), provideAuthorizationRepositoryProvider, customizeViewUseCaseProvider, getConversationUseCaseProvider, provideCommentRepositoryProvider, viewActionCallbackUseCaseProvider, flowActionCallbackUseCaseProvider, getAdProviderTypeUseCaseProvider, getRelevantAdsWebViewDataProvider,
          deleteCommentUseCaseProvider, muteCommentUseCaseProvider, reportCommentUseCaseProvider, getShareLinkUseCaseProvider, getUserIdUseCaseProvider, getUserSSOKeyUseCaseProvider, singleUseTokenUseCaseProvider, rankCommentUseCaseProvider, startLoginUIFlowUseCaseProvider, WebSDKProvider_Factory.create(), shouldShowBannersUseCaseProvider, sSOStartLoginFlowModeUseCaseProvider, activateRealtimeUseCaseProvider, updateExtractDataUseCaseProvider, provideAdditionalConfigurationProviderProvider, provideCommentLabelsServiceProvider, provideVotingServiceProvider, loginPromptUseCaseProvider,
          provideNetworkErrorHandlerProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, provideResourceProvider, provideSharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, provideOpenWebManagerProvider, provideContextProvider, markedViewedCommentUseCaseProvider, realtimeDataServiceProvider);
      this.createCommentUseCaseProvider = CreateCommentUseCase_Factory.create(provideCommentRepositoryProvider, provideSharedPreferencesProvider);
      this.typingCommentUseCaseProvider = TypingCommentUseCase_Factory.create(provideCommentRepositoryProvider, provideSharedPreferencesProvider);
      this.cloudinarySignUseCaseProvider = CloudinarySignUseCase_Factory.create(provideCommentRepositoryProvider);
      this.getConnectNetworksUseCaseProvider = GetConnectNetworksUseCase_Factory.create(provideGetConfigUseCaseProvider);
      this.getUserMentionsUseCaseProvider = GetUserMentionsUseCase_Factory.create(provideCommentRepositoryProvider);
      this.providePermissionsProvider = AndroidModule_ProvidePermissionsProviderFactory.create(androidModuleParam, provideResourceProvider);
      this.commentCreationVMProvider = CommentCreationVM_Factory.create(createCommentUseCaseProvider, startLoginUIFlowUseCaseProvider, typingCommentUseCaseProvider, customizeViewUseCaseProvider, cloudinarySignUseCaseProvider, getConnectNetworksUseCaseProvider, viewActionCallbackUseCaseProvider, getUserMentionsUseCaseProvider, providePermissionsProvider, provideCommentRepositoryProvider, provideSdkManagerProvider, provideAuthorizationRepositoryProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, provideResourceProvider, provideSharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, provideOpenWebManagerProvider,
          provideContextProvider);
      // Scoped. FloatingCommentCreationVM and the SDK manager share this accessory view manager.
      this.provideAccessoryManagerInternalProvider = DoubleCheck.provider(AndroidModule_ProvideAccessoryManagerInternalFactory.create(androidModuleParam));
      this.floatingCommentCreationVMProvider = FloatingCommentCreationVM_Factory.create(typingCommentUseCaseProvider, customizeViewUseCaseProvider, viewActionCallbackUseCaseProvider, provideAccessoryManagerInternalProvider, provideCommentRepositoryProvider, createCommentUseCaseProvider, startLoginUIFlowUseCaseProvider, cloudinarySignUseCaseProvider, getConnectNetworksUseCaseProvider, getUserMentionsUseCaseProvider, providePermissionsProvider, provideSdkManagerProvider, provideAuthorizationRepositoryProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, provideResourceProvider, provideSharedPreferencesProvider,
          sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, provideOpenWebManagerProvider, provideContextProvider);
      // CommentThreadVM takes the network error handler before the authorization repository, the
      // reverse of PreConversationVM; each call follows its own constructor's order.
      this.commentThreadVMProvider = CommentThreadVM_Factory.create(customizeViewUseCaseProvider, getConversationUseCaseProvider, provideCommentRepositoryProvider, viewActionCallbackUseCaseProvider, flowActionCallbackUseCaseProvider, getAdProviderTypeUseCaseProvider, getRelevantAdsWebViewDataProvider, deleteCommentUseCaseProvider, muteCommentUseCaseProvider, reportCommentUseCaseProvider, getShareLinkUseCaseProvider, getUserIdUseCaseProvider, getUserSSOKeyUseCaseProvider, singleUseTokenUseCaseProvider, rankCommentUseCaseProvider, startLoginUIFlowUseCaseProvider,
          WebSDKProvider_Factory.create(), shouldShowBannersUseCaseProvider, sSOStartLoginFlowModeUseCaseProvider, activateRealtimeUseCaseProvider, updateExtractDataUseCaseProvider, provideAdditionalConfigurationProviderProvider, provideCommentLabelsServiceProvider, provideVotingServiceProvider, loginPromptUseCaseProvider, provideNetworkErrorHandlerProvider, provideAuthorizationRepositoryProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, provideResourceProvider, provideSharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, provideOpenWebManagerProvider,
          provideContextProvider, markedViewedCommentUseCaseProvider, realtimeDataServiceProvider);
      this.getSocialNetworkUrlUseCaseProvider = GetSocialNetworkUrlUseCase_Factory.create(provideSharedPreferencesProvider, provideResourceProvider);
      // RefreshUserTokenUseCase is built inline because only LoginVM takes it.
      this.loginVMProvider = LoginVM_Factory.create(provideSharedPreferencesProvider, provideGetConfigUseCaseProvider, provideDispatchersProvider, getSocialNetworkUrlUseCaseProvider, getConnectNetworksUseCaseProvider, provideResourceProvider, RefreshUserTokenUseCase_Factory.create(provideUserRepositoryProvider, provideAuthorizationRepositoryProvider));
      this.reportReasonsUseCaseProvider = ReportReasonsUseCase_Factory.create(provideCommentRepositoryProvider, sendEventUseCaseProvider);
      this.provideAppealServiceProvider = DoubleCheck.provider(CoreServiceModule_ProvideAppealServiceFactory.create(coreServiceModuleParam, provideRetrofitWithLimitProvider));
      this.provideAppealRemoteDataSourceProvider = DoubleCheck.provider(CoreRemoteModule_ProvideAppealRemoteDataSourceFactory.create(coreRemoteModuleParam, provideAppealServiceProvider));
      this.provideAppealRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideAppealRepositoryFactory.create(coreRepositoryModuleParam, provideAppealRemoteDataSourceProvider));
      // GetBrandColorUseCase_Factory.create() is called separately for each ViewModel that needs
      // it; it takes no dependencies.
      this.reportReasonsSubmitVMProvider = ReportReasonsSubmitVM_Factory.create(reportReasonsUseCaseProvider, viewActionCallbackUseCaseProvider, PostCommentAppealUseCase_Factory.create(provideAppealRepositoryProvider, provideCommentRepositoryProvider, provideSharedPreferencesProvider),
          GetBrandColorUseCase_Factory.create(), provideAuthorizationRepositoryProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, provideResourceProvider, provideSharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider, getSdkStateUseCaseProvider, provideOpenWebManagerProvider, provideContextProvider);
      this.reportReasonsPopupVMProvider = ReportReasonsPopupVM_Factory.create(viewActionCallbackUseCaseProvider, GetBrandColorUseCase_Factory.create(), provideAuthorizationRepositoryProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, provideResourceProvider, provideSharedPreferencesProvider, sendEventUseCaseProvider, getUserUseCaseProvider,
          getSdkStateUseCaseProvider, provideOpenWebManagerProvider, provideContextProvider);
      this.isEligibleToAppealUseCaseProvider = IsEligibleToAppealUseCase_Factory.create(provideAppealRepositoryProvider);
      this.getCommentLocallyUseCaseProvider = GetCommentLocallyUseCase_Factory.create(provideCommentRepositoryProvider, provideSharedPreferencesProvider);
      this.commentClarityVMProvider = CommentClarityVM_Factory.create(isEligibleToAppealUseCaseProvider, getCommentLocallyUseCaseProvider, GetAppealOptionsUseCase_Factory.create(provideAppealRepositoryProvider), provideAuthorizationRepositoryProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, provideResourceProvider, provideSharedPreferencesProvider, sendEventUseCaseProvider,
          getUserUseCaseProvider, getSdkStateUseCaseProvider, provideOpenWebManagerProvider, provideContextProvider);
      this.filterTabsVMProvider = FilterTabsVM_Factory.create(GetFilterTabsMetadataUseCase_Factory.create(provideConversationRepositoryProvider, provideResourceProvider), provideOpenWebManagerProvider, provideGetConfigUseCaseProvider,
          GetBrandColorUseCase_Factory.create());
      // The legacy screens' view models (BaseViewModel): constructor arguments first, then the six
      // base-class members, as each factory's create() takes them.
      this.logoutUseCaseProvider = LogoutUseCase_Factory.create(provideAuthorizationRepositoryProvider, resetLocalSessionDataUseCaseProvider);
      this.sendErrorEventUseCaseProvider = SendErrorEventUseCase_Factory.create(provideAnalyticsRepositoryProvider);
      this.errorEventCreatorProvider = ErrorEventCreator_Factory.create(provideSharedPreferencesProvider, provideUserRepositoryProvider, getUserIdUseCaseProvider);
      this.enableLandscapeUseCaseProvider = EnableLandscapeUseCase_Factory.create(provideSdkManagerProvider);
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(provideSharedPreferencesProvider, provideAuthorizationRepositoryProvider, provideDispatchersProvider, provideResourceProvider, provideGetConfigUseCaseProvider, getAdProviderTypeUseCaseProvider,
          UpdateAbTestGroupUseCase_Factory.create(provideAbTestGroupRepositoryProvider), logoutUseCaseProvider, sendEventUseCaseProvider, sendErrorEventUseCaseProvider, errorEventCreatorProvider, getUserUseCaseProvider, enableLandscapeUseCaseProvider);
      this.commentCreationViewModelProvider = CommentCreationViewModel_Factory.create(createCommentUseCaseProvider, provideResourceProvider, provideAuthorizationRepositoryProvider, startLoginUIFlowUseCaseProvider, typingCommentUseCaseProvider, sendErrorEventUseCaseProvider,
          customizeViewUseCaseProvider, cloudinarySignUseCaseProvider, getConnectNetworksUseCaseProvider, viewActionCallbackUseCaseProvider, providePermissionsProvider, EnableCreateCommentNewDesignUseCase_Factory.create(provideSdkManagerProvider),
          provideSharedPreferencesProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, GetGiphyProviderUseCase_Factory.create(provideGetConfigUseCaseProvider, provideSdkManagerProvider),
          logoutUseCaseProvider, sendEventUseCaseProvider, sendErrorEventUseCaseProvider, errorEventCreatorProvider, getUserUseCaseProvider, enableLandscapeUseCaseProvider);
      // The profile use cases are made inline, new per view model: GetPostsUseCase keeps the paging.
      this.profileViewModelProvider = ProfileViewModel_Factory.create(provideSharedPreferencesProvider, provideAuthorizationRepositoryProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, sendEventUseCaseProvider, provideResourceProvider,
          GetProfileUseCase_Factory.create(provideProfileRepositoryProvider), FormatHelper_Factory.create(provideContextProvider), FollowUseCase_Factory.create(provideProfileRepositoryProvider), UnFollowUseCase_Factory.create(provideProfileRepositoryProvider), GetPostsUseCase_Factory.create(provideProfileRepositoryProvider), getUserUseCaseProvider,
          logoutUseCaseProvider, sendEventUseCaseProvider, sendErrorEventUseCaseProvider, errorEventCreatorProvider, getUserUseCaseProvider, enableLandscapeUseCaseProvider);
      // Scoped: one notifications store, and so one unread counter, per component. The local store
      // has no module method; it is made here once.
      this.provideNotificationsServiceProvider = DoubleCheck.provider(CoreServiceModule_ProvideNotificationsServiceFactory.create(coreServiceModuleParam, provideRetrofitWithLimitProvider));
      this.provideNotificationsRepositoryProvider = DoubleCheck.provider(CoreRepositoryModule_ProvideNotificationsRepositoryFactory.create(coreRepositoryModuleParam,
          NotificationsRepositoryImpl_Factory.create(InstanceFactory.create(new NotificationsLocalDataSourceImpl()),
              DoubleCheck.provider(CoreRemoteModule_ProvideNotificationsRemoteDataSourceFactory.create(coreRemoteModuleParam, NotificationsRemoteDataSourceImpl_Factory.create(provideNotificationsServiceProvider))))));
      this.notificationsViewModelProvider = NotificationsViewModel_Factory.create(provideSharedPreferencesProvider, provideAuthorizationRepositoryProvider, provideDispatchersProvider, provideGetConfigUseCaseProvider, provideResourceProvider,
          ObserveNotificationCounterUseCase_Factory.create(provideNotificationsRepositoryProvider), GetNotificationsUseCase_Factory.create(provideNotificationsRepositoryProvider), MarkNotificationAsReadUseCase_Factory.create(provideNotificationsRepositoryProvider),
          logoutUseCaseProvider, sendEventUseCaseProvider, sendErrorEventUseCaseProvider, errorEventCreatorProvider, getUserUseCaseProvider, enableLandscapeUseCaseProvider);
      this.conversationActivityViewModelProvider = ConversationActivityViewModel_Factory.create(ObserveNotificationCounterUseCase_Factory.create(provideNotificationsRepositoryProvider),
          NotificationFeatureAvailabilityUseCase_Factory.create(provideGetConfigUseCaseProvider), customizeViewUseCaseProvider, provideSharedPreferencesProvider, provideAuthorizationRepositoryProvider, provideDispatchersProvider, provideResourceProvider, provideGetConfigUseCaseProvider,
          logoutUseCaseProvider, sendEventUseCaseProvider, sendErrorEventUseCaseProvider, errorEventCreatorProvider, getUserUseCaseProvider, enableLandscapeUseCaseProvider);
      // SingleCheck caches the ViewModelFactory after first creation but takes no lock, so
      // concurrent first calls may build it more than once; DoubleCheck would lock. The size
      // hint matches the puts; adding a ViewModel means another put here. The raw (Provider)
      // casts are needed because each factory yields a concrete ViewModel subtype while the map's
      // value type is ViewModel, and Java generics are invariant.
      this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(14)
          .put(PreConversationVM.class, (Provider) preConversationVMProvider).put(ConversationVM.class, (Provider) conversationVMProvider)
          .put(CommentCreationVM.class, (Provider) commentCreationVMProvider).put(FloatingCommentCreationVM.class, (Provider) floatingCommentCreationVMProvider)
          .put(CommentCreationViewModel.class, (Provider) commentCreationViewModelProvider)
          .put(CommentThreadVM.class, (Provider) commentThreadVMProvider).put(LoginVM.class, (Provider) loginVMProvider).put(ReportReasonsSubmitVM.class, (Provider) reportReasonsSubmitVMProvider)
          .put(ReportReasonsPopupVM.class, (Provider) reportReasonsPopupVMProvider).put(CommentClarityVM.class, (Provider) commentClarityVMProvider)
          .put(FilterTabsVM.class, (Provider) filterTabsVMProvider).put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
          .put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(NotificationsViewModel.class, (Provider) notificationsViewModelProvider)
          .put(ConversationActivityViewModel.class, (Provider) conversationActivityViewModelProvider).build()));
    }

    /**
     * Builds a new instance on every call, and reads shared preferences straight from the module
     * rather than through the factory field. injectLandaZo calls this twice, so LogoutUseCase and
     * the coroutine scope get two different objects over the same scoped repositories.
     */
    public final ResetLocalSessionDataUseCase resetLocalSessionDataUseCase() {
      return new ResetLocalSessionDataUseCase(AndroidModule_ProvideSharedPreferencesFactory.provideSharedPreferences(androidModule),
          provideAuthorizationRepositoryProvider.get(), provideUserRepositoryProvider.get(), provideAdsRepositoryProvider.get());
    }

    @Override
    public final void injectAnalyticsHelper(AnalyticsHelper helper) {
      // Scoped repository, the same instance injectLandaZo hands to the SDK manager.
      AnalyticsHelper_MembersInjector.injectRepository(helper, provideAnalyticsRepositoryProvider.get());
    }

    /**
     * Every BaseFragment subclass gets the same three members: the scoped OWManager, a
     * ResourceProvider from a direct module call, and the shared ViewModelFactory.
     */
    @Override
    public final void injectCommentClarityFragment(CommentClarityFragment fragment) {
      BaseFragment_MembersInjector.injectOwManager(fragment, provideOpenWebManagerProvider.get());
      BaseFragment_MembersInjector.injectResourceProvider(fragment,
          AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule));
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    }

    @Override
    public final void injectCommentCreationFloatingFragment(FloatingCommentCreationFragment fragment) {
      BaseFragment_MembersInjector.injectOwManager(fragment, provideOpenWebManagerProvider.get());
      BaseFragment_MembersInjector.injectResourceProvider(fragment,
          AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule));
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    }

    @Override
    public final void injectCommentCreationFragment(CommentCreationFragment fragment) {
      BaseFragment_MembersInjector.injectOwManager(fragment, provideOpenWebManagerProvider.get());
      BaseFragment_MembersInjector.injectResourceProvider(fragment,
          AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule));
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    }

    @Override
    public final void injectCommentThreadFragment(CommentThreadFragment fragment) {
      BaseFragment_MembersInjector.injectOwManager(fragment, provideOpenWebManagerProvider.get());
      BaseFragment_MembersInjector.injectResourceProvider(fragment,
          AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule));
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    }

    @Override
    public final void injectCommunityGuidelinesFragment(CommunityGuidelinesFragment fragment) {
      BaseFragment_MembersInjector.injectOwManager(fragment, provideOpenWebManagerProvider.get());
      BaseFragment_MembersInjector.injectResourceProvider(fragment,
          AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule));
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    }

    @Override
    public final void injectConversationFragment(ConversationFragment fragment) {
      BaseFragment_MembersInjector.injectOwManager(fragment, provideOpenWebManagerProvider.get());
      BaseFragment_MembersInjector.injectResourceProvider(fragment,
          AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule));
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
      // Only the conversation and pre-conversation fragments also get an advertisement wrapper. It
      // is built new per injection, over the scoped ads manager.
      ConversationFragment_MembersInjector.injectAdvertisementManager(fragment,
          AndroidModule_ProvideAdvertisementViewWrapperFactory.provideAdvertisementViewWrapper(androidModule, provideAdsManagerProvider.get(),
              SdkModule_ProvideSdkManagerFactory.provideSdkManager(sdkModule)));
    }

    @Override
    public final void injectFilterTabsView(FilterTabsView view) {
      // A filter tabs view gets only the OWManager.
      FilterTabsView_MembersInjector.injectOwManager(view, provideOpenWebManagerProvider.get());
    }

    @Override
    public final void injectLoginActivity(LoginActivity activity) {
      // LoginActivity gets no ResourceProvider, only the manager and the ViewModelFactory.
      LoginActivity_MembersInjector.injectOwManager(activity, provideOpenWebManagerProvider.get());
      LoginActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
    }

    @Override
    public final void injectNavigationActivity(NavigationActivity activity) {
      // NavigationActivity gets only the OWManager and no ViewModelFactory.
      NavigationActivity_MembersInjector.injectOwManager(activity, provideOpenWebManagerProvider.get());
    }

    @Override
    public final void injectPreConversationFragment(PreConversationFragment fragment) {
      BaseFragment_MembersInjector.injectOwManager(fragment, provideOpenWebManagerProvider.get());
      BaseFragment_MembersInjector.injectResourceProvider(fragment,
          AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule));
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
      PreConversationFragment_MembersInjector.injectAdvertisementManager(fragment,
          AndroidModule_ProvideAdvertisementViewWrapperFactory.provideAdvertisementViewWrapper(androidModule, provideAdsManagerProvider.get(),
              SdkModule_ProvideSdkManagerFactory.provideSdkManager(sdkModule)));
    }

    @Override
    public final void injectReportReasonsPopupFragment(ReportReasonsPopupFragment fragment) {
      BaseFragment_MembersInjector.injectOwManager(fragment, provideOpenWebManagerProvider.get());
      BaseFragment_MembersInjector.injectResourceProvider(fragment,
          AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule));
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    }

    @Override
    public final void injectReportReasonsSubmitFragment(ReportReasonsSubmitFragment fragment) {
      BaseFragment_MembersInjector.injectOwManager(fragment, provideOpenWebManagerProvider.get());
      BaseFragment_MembersInjector.injectResourceProvider(fragment,
          AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule));
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
    }

    /**
     * The legacy activities (BaseMvvmActivity) get the shared ViewModelFactory and, as the
     * conversation fragments do, an advertisement wrapper built new per injection.
     */
    @Override
    public final void injectSettingsActivity(SettingsActivity activity) {
      BaseMvvmActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
      BaseMvvmActivity_MembersInjector.injectAdvertisementManager(activity,
          AndroidModule_ProvideAdvertisementViewWrapperFactory.provideAdvertisementViewWrapper(androidModule, provideAdsManagerProvider.get(),
              SdkModule_ProvideSdkManagerFactory.provideSdkManager(sdkModule)));
    }

    @Override
    public final void injectProfileActivity(ProfileActivity activity) {
      BaseMvvmActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
      BaseMvvmActivity_MembersInjector.injectAdvertisementManager(activity,
          AndroidModule_ProvideAdvertisementViewWrapperFactory.provideAdvertisementViewWrapper(androidModule, provideAdsManagerProvider.get(),
              SdkModule_ProvideSdkManagerFactory.provideSdkManager(sdkModule)));
    }

    @Override
    public final void injectNotificationActivity(NotificationsActivity activity) {
      BaseMvvmActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
      BaseMvvmActivity_MembersInjector.injectAdvertisementManager(activity,
          AndroidModule_ProvideAdvertisementViewWrapperFactory.provideAdvertisementViewWrapper(androidModule, provideAdsManagerProvider.get(),
              SdkModule_ProvideSdkManagerFactory.provideSdkManager(sdkModule)));
    }

    @Override
    public final void injectConversationActivity(ConversationActivity activity) {
      BaseMvvmActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
      BaseMvvmActivity_MembersInjector.injectAdvertisementManager(activity,
          AndroidModule_ProvideAdvertisementViewWrapperFactory.provideAdvertisementViewWrapper(androidModule, provideAdsManagerProvider.get(),
              SdkModule_ProvideSdkManagerFactory.provideSdkManager(sdkModule)));
    }

    @Override
    public final void injectLandaZo(LandaZoSdkManager manager) {
      LandaZoSdkManager_MembersInjector.injectSharedPreferencesProvider(manager,
          AndroidModule_ProvideSharedPreferencesFactory.provideSharedPreferences(androidModule));
      // Everything built with new here is created fresh per call; only the provider get() results
      // are shared component-wide. The scope ends up with two separate GetUserUseCase objects and
      // two separate ResetLocalSessionDataUseCase objects.
      LandaZoSdkManager_MembersInjector.injectCoroutineScope(manager,
          new LandaZoCoroutineScope(new StartSSOUseCase(provideAuthorizationRepositoryProvider.get(), provideUserRepositoryProvider.get(),
              AndroidModule_ProvideSharedPreferencesFactory.provideSharedPreferences(androidModule),
              new GetUserUseCase(provideUserRepositoryProvider.get())), new CompleteSSOUseCase(provideAuthorizationRepositoryProvider.get(), provideUserRepositoryProvider.get()), provideGetConfigUseCaseProvider.get(),
              new GetConversationCountersUseCase(provideConversationRepositoryProvider.get()), new LogoutUseCase(provideAuthorizationRepositoryProvider.get(), resetLocalSessionDataUseCase()),
              new GetUserUseCase(provideUserRepositoryProvider.get()),
              new SendEventUseCase(provideUserRepositoryProvider.get(), provideGetConfigUseCaseProvider.get(),
                  new TrackEventDelegateUseCase(SdkModule_ProvideSdkManagerFactory.provideSdkManager(sdkModule)), provideAnalyticsManagerProvider.get(),
                  AndroidModule_ProvideSharedPreferencesFactory.provideSharedPreferences(androidModule),
                  AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule), provideOpenWebManagerProvider.get()),
              AndroidModule_ProvideSharedPreferencesFactory.provideSharedPreferences(androidModule),
              new LoadAdIdUseCase(provideAdProviderProvider.get()), CoroutineModule_ProvideDispatchersFactory.provideDispatchers(coroutineModule),
              provideAdditionalConfigurationProviderProvider.get(), resetLocalSessionDataUseCase()));
      // The listener and the manager both get the scoped RealtimeDataService, so they hold one and
      // the same service.
      LandaZoSdkManager_MembersInjector.injectApplicationLifecycleListener(manager,
          new OWApplicationLifecycleListener(realtimeDataServiceProvider.get()));
      LandaZoSdkManager_MembersInjector.injectRealtimeDataService(manager, realtimeDataServiceProvider.get());
      LandaZoSdkManager_MembersInjector.injectAccessoryViewManager(manager, provideAccessoryManagerInternalProvider.get());
      LandaZoSdkManager_MembersInjector.injectResourceProvider(manager,
          AndroidModule_ProvideResourceProviderFactory.provideResourceProvider(androidModule));
      LandaZoSdkManager_MembersInjector.injectAnalyticsRepository(manager, provideAnalyticsRepositoryProvider.get());
      LandaZoSdkManager_MembersInjector.injectOwManager(manager, provideOpenWebManagerProvider.get());
    }
  }
}
