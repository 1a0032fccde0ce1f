/*
 * Shared view-model logic for the conversation screens: it loads conversation data, turns comment
 * actions into navigation, analytics or repository calls, and exposes the results as LiveData and
 * StateFlow for fragments to observe. Configuration arrives through onInitializationCompleted,
 * which stores the init and conversation settings that later login, menu, read-only and label
 * decisions read. Comment taps enter through handleCommentAction, which dispatches on the action
 * type and may pass through isOwnerOfComment before posting menu data. Real-time data, ads and
 * login reloads depend on call order: real-time subscriptions are dropped in onCleared, and a
 * pending reload set by startLoginFlow is consumed when loginLiveData emits.
 */
package landaZo.core.presentation.base

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import landaZo.core.data.remote.model.OWConversationSortOption.Companion.toConversationSortOption
import landaZo.common.api.callbacks.OWFlowActionCallbackType
import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.options.Article
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.model.OWViewSourceType
import landaZo.common.api.model.isCommentThread
import landaZo.common.api.model.isPreConversation
import landaZo.common.api.model.settings.article.OWReadOnlyMode
import landaZo.common.api.model.settings.commentcreation.styles.OWCommentCreationStyle
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.common.internal.ads.SPAdSize
import landaZo.common.internal.helpers.isNonEmpty
import landaZo.common.internal.model.customizations.OWThemeMode
import landaZo.core.R
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.data.ads.ShowBannerModel
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.data.remote.AutoRemoveNetworkErrorListener
import landaZo.core.data.remote.NetworkErrorHandler
import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.data.remote.model.EditCommentInfo
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.remote.model.RankOperation
import landaZo.core.data.remote.model.toAnalyticsEventType
import landaZo.core.data.remote.model.ReplyCommentInfo
import landaZo.core.data.remote.model.ReportReasonsInfo
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.remote.model.toCommon
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.appenum.ConversationErrorType
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.appenum.TextMinimizedState
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.CommentLabelConfig
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.CommentLabelsConfig
import landaZo.core.domain.model.CommentMenuData
import landaZo.core.domain.model.Content
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.domain.model.ExtractData
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.RealtimeData
import landaZo.core.domain.model.TranslationTextOverrides
import landaZo.core.domain.model.config.AdsWebViewData
import landaZo.core.domain.model.config.ConversationConfig
import landaZo.core.domain.model.config.Init
import landaZo.core.domain.model.communityGuidelinesHtmlString
import landaZo.core.domain.services.auth.OWAuthenticationLevel
import landaZo.core.domain.services.auth.OWAuthenticationManager
import landaZo.core.domain.services.auth.OWUserAction
import landaZo.core.domain.usecase.ActivateRealtimeUseCase
import landaZo.core.domain.usecase.CustomizeViewUseCase
import landaZo.core.domain.usecase.DeleteCommentUseCase
import landaZo.core.domain.usecase.FlowActionCallbackUseCase
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase
import landaZo.core.domain.usecase.GetConversationUseCase
import landaZo.core.domain.usecase.GetRelevantAdsWebViewData
import landaZo.core.domain.usecase.GetShareLinkUseCase
import landaZo.core.domain.usecase.GetUserIdUseCase
import landaZo.core.domain.usecase.GetUserSSOKeyUseCase
import landaZo.core.domain.usecase.LoginPromptUseCase
import landaZo.core.domain.usecase.MarkedViewedCommentUseCase
import landaZo.core.domain.usecase.MuteCommentUseCase
import landaZo.core.domain.usecase.RankCommentUseCase
import landaZo.core.domain.usecase.ReportCommentUseCase
import landaZo.core.domain.usecase.SSOStartLoginFlowModeUseCase
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.domain.usecase.ShouldShowBannersUseCase
import landaZo.core.domain.usecase.SingleUseTokenUseCase
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase
import landaZo.core.domain.usecase.UpdateExtractDataUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.presentation.flow.clarity.CommentClarityFragment
import landaZo.core.presentation.flow.comment.CommentCreationArguments
import landaZo.core.presentation.flow.model.ReadOnlyData
import landaZo.core.presentation.flow.preconversation.PreConversationVM
import landaZo.core.presentation.flow.reportreasons.extras.ReportReasonsArgs
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState
import landaZo.core.presentation.navigation.NavigationActivity
import landaZo.core.presentation.navigation.args.ConversationArguments
import landaZo.core.sample.ui.BaseArgs
import landaZo.core.sample.ui.NavigationDirection
import landaZo.core.utils.CommentLabelsService
import landaZo.core.utils.CommentStyleParser
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.LocaleManager
import landaZo.core.utils.RealtimeDataService
import landaZo.core.utils.WebSDKProvider
import landaZo.core.utils.configureUrlClicks
import landaZo.core.utils.copyToClipboard
import landaZo.core.utils.dependOn
import landaZo.core.utils.getCommentCreationStyle
import landaZo.core.utils.getUrlWithThemeParam
import landaZo.core.utils.logger.OWLogger
import landaZo.core.utils.openChromeCustomTab
import landaZo.core.utils.setHtmlText
import landaZo.core.utils.setHtmlTextCompact
import landaZo.core.view.rankview.CommentStyle
import landaZo.core.view.typingview.OWLiveIndicatorType
import java.util.Locale
import javax.inject.Inject
import kotlin.math.min
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import landaZo.common.api.model.isConversation

/**
 * Generic base for conversation view models, parameterised by the navigation arguments type. It
 * implements both the inputs and outputs contracts, so fragments talk to it only through those
 * interfaces plus the public helpers here. Subclasses supply getReplies and reloadConversation
 * behaviour and call getConversationData to load data.
 */
@Suppress("TooManyFunctions", "LargeClass", "LongParameterList")
internal abstract class BaseConversationViewModel<ARGS : BaseArgs>(
    val customizeViewUseCase: CustomizeViewUseCase,
    val commentRepository: CommentRepository,
    val viewActionCallbackUseCase: ViewActionCallbackUseCase,
    val flowActionCallbackUseCase: FlowActionCallbackUseCase,
    val getAdProviderTypeUseCase: GetAdProviderTypeUseCase,
    val getRelevantAdsWebViewData: GetRelevantAdsWebViewData,
    private val getConversationUseCase: GetConversationUseCase,
    private val deleteCommentUseCase: DeleteCommentUseCase,
    private val muteCommentUseCase: MuteCommentUseCase,
    val reportCommentUseCase: ReportCommentUseCase,
    private val getShareLinkUseCase: GetShareLinkUseCase,
    val getUserIdUseCase: GetUserIdUseCase,
    val getUserSSOKeyUseCase: GetUserSSOKeyUseCase,
    val singleUseTokenUseCase: SingleUseTokenUseCase,
    val rankCommentUseCase: RankCommentUseCase,
    private val startLoginUIFlowUseCase: StartLoginUIFlowUseCase,
    val webSDKProvider: WebSDKProvider,
    private val shouldShowBannersUseCase: ShouldShowBannersUseCase,
    private val startLoginFlowModeUseCase: SSOStartLoginFlowModeUseCase,
    private val activateRealtimeUseCase: ActivateRealtimeUseCase,
    private val updateExtractDataUseCase: UpdateExtractDataUseCase,
    private val additionalConfigurationProvider: AdditionalConfigurationProvider,
    private val commentLabelsService: CommentLabelsService,
    private val commentStyleParser: CommentStyleParser,
    val loginPromptUseCase: LoginPromptUseCase,
    authorizationRepository: AuthorizationRepository,
    networkErrorHandler: NetworkErrorHandler,
) : BaseFragmentViewModel<ARGS>(
    authorizationRepository,
),
    BaseConversationVMInputsContract,
    BaseConversationVMOutputsContract {
    // Last availability returned by activateRealtimeUseCase; stays null until the first activation
    // finishes, and resetRealtimeAvailability reposts it.
    private var lastRealTimeAvailability: RealTimeAvailability? = null
    // Set just before a login flow starts and read when loginLiveData emits, so the conversation
    // reloads once after the user logs in; reloadConversation clears it again.
    private var reloadOnLoginPending: Boolean = false
    // Stays null unless the shared config has comment labels enabled, in which case
    // getCommentLabelConfigForCommentLabels returns null for every label.
    private var commentLabelsConfigs: Map<String, CommentLabelsConfig>? = null
    // Translation overrides for the current spot language only, picked in setupConversationConfig;
    // null when the config has no entry for that language.
    private var localTranslationOverrides: Map<TranslationTextOverrides, String>? = null

    // Field-injected rather than passed to the constructor, so reading it before injection throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var markedViewedComment: MarkedViewedCommentUseCase

    // Also field-injected; used to subscribe and unsubscribe this view model for real-time data
    // and to expose realtimeDataFlow.
    @Inject
    lateinit var realtimeDataService: RealtimeDataService

    // Kept from setupConversationConfig so that menu building can later check whether sharing
    // comments is disabled.
    private var conversationConfig: ConversationConfig? = null
    // Init block from the config; its ssoEnabled and policyForceRegister flags decide when login
    // flows start. Null before initialization, which makes those checks evaluate to false.
    private var init: Init? = null

    // Holds the latest loaded conversation; reply and clarity navigation read its conversationId,
    // comment map and message count.
    val conversationLiveData: MutableLiveData<Conversation> = MutableLiveData()
    override val communityQuestionLiveData = MutableLiveData<String>()
    // Per-comment text expansion state keyed by comment id; READ_MORE writes Maximized here and
    // reloadConversation clears it.
    val textMinimizedMap = mutableMapOf<String, TextMinimizedState>()
    override val showPreWebViewAdsLiveData = MutableLiveData<AdsWebViewData>()
    // Defaults to true so the Edit menu entry shows until a conversation config says otherwise.
    private var showCommentEditOption: Boolean = true
    private val realTimeAvailabilityLiveData = MutableLiveData<RealTimeAvailability?>()
    // Mediator fed by the repository's live indicator for the post, plus direct posts of None on
    // load failures.
    private val _liveIndicatorTypeLiveData = MediatorLiveData<OWLiveIndicatorType?>()
    // Derived flag for extra padding: true whenever the indicator is anything other than None,
    // which includes the null case.
    override val extraPaddingViewStateLiveData: LiveData<Boolean> =
        _liveIndicatorTypeLiveData.map { owLiveIndicatorType -> owLiveIndicatorType != OWLiveIndicatorType.None }
    private val _conversationErrorLiveData = MutableLiveData<ConversationErrorType>()
    private val _extractLiveData = MutableLiveData<ExtractData>()
    private val _shareLinkLiveData = MutableLiveData<LiveEvent<String>>()
    private val _commentsMenuLiveData = MutableLiveData<LiveEvent<CommentMenuData>>()
    private val _communityGuidelinesLiveData = MutableLiveData<String>()
    private val _readOnlyLiveData = MutableLiveData<ReadOnlyData>()
    // Lazy so the mediator is built and attached to userLiveData on first access only. It emits
    // true when guest prompts are enabled and the user is explicitly not registered; a null user
    // yields false.
    override val shouldDisplayLoginPromptLiveData: LiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(userLiveData) { user ->
                value = loginPromptUseCase.shouldDisplayLoginPromptForGuests() && user?.registered == false
            }
        }
    }
    // Network error listener whose lifecycle is bound later by observeErrorHandling and which is
    // destroyed in onCleared.
    private val autoRemoveNetworkErrorListener =
        AutoRemoveNetworkErrorListener(networkErrorHandler, null)

    // Extract data is posted only once per view model
    private var extractDataPending = true
    private val _showFullBannerLiveData = MutableLiveData<ShowBannerModel>()
    private val _showPreBannerLiveData = MutableLiveData<ShowBannerModel>()
    private val _disableOnlineDotIndicatorLiveData = MutableLiveData<Boolean>()
    // Dialog requests wrapped in LiveEvent so that each confirmation dialog is handled once even
    // after the observer re-subscribes.
    private val showDialogLiveData = MutableLiveData<LiveEvent<ConversationDialogData>?>()
    // Null until tabs are set; conversationFilterTabsState maps null to an empty list.
    private val conversationFilterTabsFlow = MutableStateFlow<List<Tab>?>(null)
    // Current filter tab; getConversationData injects its type into every conversation request.
    private val selectedConversationFilterTabFlow = MutableStateFlow(Tab.ConversationFilter.DEFAULT_TAB)

    // True when the current view is a comment thread; passed to repository and use case calls so
    // they act on the thread data rather than the main conversation.
    val isThread: Boolean
        get() = currentViewType.isCommentThread()

    // Built from the extract data already posted, so title and thumbnail are null when no extract
    // data has arrived yet.
    val createCommentInfo: CreateCommentInfo
        get() = CreateCommentInfo(_extractLiveData.value?.title, _extractLiveData.value?.thumbnailUrl)

    // Prefers the sort order stored with the locally cached conversation and falls back to the
    // owner's initial sort customization only when nothing is cached.
    val initialSortOption: OWConversationSortOption?
        get() {
            val ownerInitialOption =
                owManager.ui.customizations.sorting.initialSortOption.toConversationSortOption()
            // Reads the current value of the observed local conversation synchronously; it does
            // not wait for the LiveData to emit.
            val localData = commentRepository.observeLocalConversation(currentPostId, false).value
            return localData?.sortBy ?: ownerInitialOption
        }

    override val realTimeAvailability: LiveData<RealTimeAvailability?>
        get() = realTimeAvailabilityLiveData

    override val liveIndicatorTypeLiveData: LiveData<OWLiveIndicatorType?>
        get() = _liveIndicatorTypeLiveData

    override val translationTextOverrides: Map<TranslationTextOverrides, String>?
        get() = localTranslationOverrides

    // Unsubscribes from real-time data and tears down the error listener before the base class
    // clears its own state.
    @CallSuper
    override fun onCleared() {
        stopListeningForRealTimeData()
        autoRemoveNetworkErrorListener.onDestroy()
        super.onCleared()
    }

    // Ties network error listening to the given lifecycle; the listener is created without one in
    // its constructor.
    override fun observeErrorHandling(lifecycleOwner: LifecycleOwner) {
        autoRemoveNetworkErrorListener.setLifecycle(lifecycleOwner.lifecycle)
    }

    override fun observeLoginLiveData(lifecycleOwner: LifecycleOwner) {
        // Every login emission is checked, but a reload happens only when a login flow started by
        // this view model left reloadOnLoginPending set.
        loginLiveData.observe(lifecycleOwner) {
            if (reloadOnLoginPending) {
                reloadConversation()
            }
        }
    }

    // Loads the conversation through execute, with separate handlers for general and network
    // failures. Success publishes extract data, logs a loaded event for top-level, non-thread
    // requests only, and then hands the result to onResponse.
    open fun getConversationData(
        params: GetConversationUseCase.InParams,
        onResponse: ((GetConversationUseCase.OutParams) -> Unit)? = null,
    ) {
        execute(
            {
                // The caller's params are copied with the currently selected filter tab, so the
                // tab selected at call time always wins over any tab already in params.
                val outParams =
                    getConversationUseCase.execute(
                        params.copy(
                            selectedTabType = selectedConversationFilterTab.type,
                        ),
                    )
                handleExtractData(outParams.extractData)
                // Requests with a parentId load replies and thread views are sub-screens, so
                // neither counts as a conversation load for analytics.
                if (params.parentId == null && !isThread) {
                    execute({ trackConversationLoadedEvent() })
                }
                // The callback is dispatched to the main dispatcher, so callers can touch views or
                // set LiveData values directly inside it.
                viewModelScope.launch(Dispatchers.Main) {
                    onResponse?.invoke(outParams)
                }
            },
            { throwable: Throwable ->
                onLoadConversationFailed(throwable)
            },
            { throwable: Throwable ->
                onNetworkError(throwable)
            },
        )
    }

    // Reports a pre-conversation load for pre-conversation views and a full-conversation load for
    // every other view type.
    private suspend fun trackConversationLoadedEvent() {
        sendEventUseCase.sendEvent(
            if (currentViewType.isPreConversation()) AnalyticEventType.PRE_CONVERSATION_LOADED else AnalyticEventType.FULL_CONVERSATION_LOADED,
            SendEventUseCase.InParam(currentPostId, getComponentName()),
        )
    }

    // Overrides must call super so the error type is published and the live indicator is reset to
    // None.
    @CallSuper
    open fun onLoadConversationFailed(error: Throwable) {
        _conversationErrorLiveData.postValue(ConversationErrorType.ANOTHER_ERROR)
        _liveIndicatorTypeLiveData.postValue(OWLiveIndicatorType.None)
    }

    // Same as the general failure path but reports NETWORK_ERROR, so the UI can show a retry for
    // connectivity problems.
    @CallSuper
    open fun onNetworkError(error: Throwable) {
        _conversationErrorLiveData.postValue(ConversationErrorType.NETWORK_ERROR)
        _liveIndicatorTypeLiveData.postValue(OWLiveIndicatorType.None)
    }

    // Posts only the first non-null extract data; later calls, including server results after a
    // local article was applied, are ignored.
    fun handleExtractData(extractData: ExtractData?) {
        if (extractData != null && extractDataPending) {
            _extractLiveData.postValue(extractData)
            extractDataPending = false
        }
    }

    // Uses locally supplied article data instead of waiting for the server. A non-null title
    // builds extract data with empty-string defaults and zero numeric fields.
    fun handleLocalExtractData(article: Article?) {
        if (article != null) {
            if (article.title != null) {
                handleExtractData(
                    ExtractData(
                        article.subtitle ?: "",
                        0,
                        article.thumbnailUrl ?: "",
                        article.title ?: "",
                        article.url ?: "",
                        0,
                    ),
                )
                return
            }
            // An article without a title still marks extract data as handled, so server extract
            // data is dropped afterwards. A null article leaves the flag untouched.
            extractDataPending = false
        }
    }

    // Null emissions from the real-time service are filtered out, so collectors only see actual
    // data.
    override val realtimeDataFlow: Flow<RealtimeData> get() = realtimeDataService.getData().filterNotNull()

    override val readOnlyLiveData: LiveData<ReadOnlyData>
        get() = _readOnlyLiveData.dependOn(onInitializationCompletedLiveData)

    override val shareLinkLiveData: LiveData<LiveEvent<String>> get() = _shareLinkLiveData

    override val commentsMenuLiveData: LiveData<LiveEvent<CommentMenuData>> get() = _commentsMenuLiveData

    override val communityGuidelinesLiveData: LiveData<String> get() = _communityGuidelinesLiveData

    // Only an explicit true counts; a missing value means the online dot stays enabled.
    override val disableOnlineDotIndicator: Boolean get() = disableOnlineDotIndicatorLiveData.value == true

    override val disableOnlineDotIndicatorLiveData: LiveData<Boolean> get() = _disableOnlineDotIndicatorLiveData

    override val extractLiveData: LiveData<ExtractData> get() = _extractLiveData

    override val conversationErrorLiveData: LiveData<ConversationErrorType> get() = _conversationErrorLiveData

    override val showDialog: LiveData<LiveEvent<ConversationDialogData>?> get() = showDialogLiveData

    override val showFullBannerLiveData: LiveData<ShowBannerModel> get() = _showFullBannerLiveData

    override val showPreBannerLiveData: LiveData<ShowBannerModel> get() = _showPreBannerLiveData

    // Stores the conversation config and derives the UI state that depends on it: translation
    // overrides, the community guidelines title, the online-dot flag and the edit option.
    fun setupConversationConfig(conversationConfig: ConversationConfig) {
        this.conversationConfig = conversationConfig
        // Language code is taken from the stored spot locale, for example a stored locale of "fr"
        // gives "fr".
        val language = Locale(sharedPreferencesProvider.getSpotLocale()).language
        // Spanish overrides are keyed as "es-ES" while other languages use the bare code, so "es"
        // is remapped and "de" is used as is.
        val overridesLanguage = if (language == "es") "es-ES" else language
        localTranslationOverrides = conversationConfig.translationTextOverrides?.get(overridesLanguage)
        // Null counts as disabled, so guidelines appear only when the flag is explicitly true and
        // a title exists.
        val isCommunityGuidelinesEnabled = conversationConfig.communityGuidelinesEnabled == true
        val communityGuidelinesTitle = conversationConfig.communityGuidelinesTitle
        if (communityGuidelinesTitle != null && isCommunityGuidelinesEnabled) {
            _communityGuidelinesLiveData.postValue(communityGuidelinesTitle.communityGuidelinesHtmlString)
        }
        _disableOnlineDotIndicatorLiveData.postValue(conversationConfig.disableOnlineDotIndicator)
        // Cached for getCommentMenuActions, which adds the Edit entry only when this is true.
        showCommentEditOption = conversationConfig.showCommentEditOption
    }

    // Switches the live indicator source to the initialized post, then copies the init and
    // conversation settings out of the config.
    override fun onInitializationCompleted(initializationArgs: BaseInitializationArgs) {
        _liveIndicatorTypeLiveData.apply {
            // Detaches the source for the previous post id before attaching the new one, so values
            // for two posts are not merged into the same indicator.
            removeSource(commentRepository.observeLiveIndicatorType(currentPostId))
            addSource(commentRepository.observeLiveIndicatorType(postId)) { value = it }
        }
        init = config.init
        // Comment label configs are read only when a conversation config exists, and only when the
        // shared section enables labels.
        config.conversationConfig?.let {
            setupConversationConfig(it)
            config.shared?.let { value ->
                if (value.commentLabelsEnabled) {
                    commentLabelsConfigs = value.commentLabelsConfig
                }
            }
        }
    }

    // Re-emits the cached availability, for example after a screen re-attaches; nothing is posted
    // before the first activation.
    fun resetRealtimeAvailability() {
        lastRealTimeAvailability?.let {
            realTimeAvailabilityLiveData.postValue(it)
        }
    }

    // Recomputed from the config and the owner's comment-action customizations each time it is
    // read.
    override val commentStyle: CommentStyle get() =
        commentStyleParser.parse(config, owManager.ui.customizations.commentActions)

    // Host settings override the server: ENABLE forces read-only, DISABLE turns it off, and
    // SERVER, also used when no mode is configured, passes conversationReadOnly through.
    fun isReadOnlyEnabled(conversationReadOnly: Boolean): Boolean {
        return when (conversationOptions.articleSettings?.additionalSettings?.readOnlyMode ?: OWReadOnlyMode.SERVER) {
            OWReadOnlyMode.ENABLE -> true
            OWReadOnlyMode.DISABLE -> false
            OWReadOnlyMode.SERVER -> conversationReadOnly
        }
    }

    // Dismissal is reported to the flow callback only when the conversation is not shown in
    // independent viewable mode.
    fun sendConversationDismissedCallback() {
        if (!conversationOptions.viewableMode.isIndependent) {
            flowActionCallbackUseCase.notify(
                flowActionType = OWFlowActionCallbackType.ConversationDismissed,
                source = currentViewType,
            )
        }
    }

    // Activates real-time updates with this view model as the subscriber, then publishes and
    // caches the returned availability.
    fun startListeningForRealTimeData() {
        execute({
            val availability =
                activateRealtimeUseCase.execute(
                    ActivateRealtimeUseCase.InParams(currentPostId, this@BaseConversationViewModel),
                )
            realTimeAvailabilityLiveData.postValue(availability)
            lastRealTimeAvailability = availability
        })
    }

    // Counterpart of startListeningForRealTimeData; removes this view model from the real-time
    // service's subscribers.
    fun stopListeningForRealTimeData() {
        realtimeDataService.removeSubscriber(this)
    }

    fun updateRealtimeDataFromRealtimeService() {
    }

    // Resets the typing indicator to None whenever called.
    fun updateTypingViewStateDataFromRealtimeService() {
        _liveIndicatorTypeLiveData.postValue(OWLiveIndicatorType.None)
    }

    // Asks the backend to refresh extract data for the current post using the host page URL.
    fun updateExtraData(hostUrl: String) {
        execute({
            updateExtractDataUseCase.execute(UpdateExtractDataUseCase.InParams(currentPostId, hostUrl))
        })
    }

    // Fire-and-forget analytics for the current post and component, optionally tied to a comment
    // id.
    fun trackEvent(
        type: AnalyticEventType,
        commentId: String? = null,
    ) {
        execute({
            sendEventUseCase.sendEvent(
                type,
                SendEventUseCase.InParam(currentPostId, getComponentName(), commentId),
            )
        })
    }

    // Fetches a share link, logs the share click and posts the link as a one-shot event. Top-level
    // comments send an empty parent id.
    override fun getShareLink(comment: Comment) {
        execute({
            val shareLink =
                getShareLinkUseCase.execute(
                    GetShareLinkUseCase.InParams(currentPostId, comment.id, comment.parentId ?: ""),
                )
            trackEvent(AnalyticEventType.COMMENT_SHARE_CLICKED, comment.id)
            _shareLinkLiveData.postValue(LiveEvent(shareLink))
        })
    }

    // Single entry point for taps inside comment cells. It resolves the target comment and
    // dispatches on the action type to menus, navigation, ranking, reply paging or analytics.
    open fun handleCommentAction(
        context: Context,
        commentsAction: CommentsAction,
        themeParams: OWThemeStyleEnforcement,
    ) {
        // A view-more-replies row stands in for its parent, so actions on it apply to the parent
        // comment; the non-null assertion assumes every such row has a parent.
        val comment = if (commentsAction.comment.isViewMoreRepliesType) commentsAction.comment.parent!! else commentsAction.comment
        val sender = commentsAction.sender
        val payload = commentsAction.payload
        when (commentsAction.commentsActionType) {
            // Moderation menu data is posted with owner true and shareable and mutable false, so
            // the menu builder takes the owner branch.
            CommentsActionType.CALL_MODERATION_MENU -> {
                _commentsMenuLiveData.postValue(
                    LiveEvent(
                        CommentMenuData(
                            comment,
                            true,
                            false,
                            false,
                            sender,
                        ),
                    ),
                )
            }
            CommentsActionType.COPY_MESSAGE_TEXT -> {
                // Only the first content item is copied; a blank or missing text copies nothing.
                val commentText = comment.content.firstOrNull()?.text
                if (!commentText.isNullOrBlank()) {
                    context.copyToClipboard(commentText)
                }
            }
            CommentsActionType.CALL_MENU -> {
                trackEvent(
                    type = AnalyticEventType.COMMENT_MENU_CLICKED,
                    commentId = comment.id,
                )

                // Sharing is allowed unless the conversation config explicitly disables it; no
                // config at all means shareable.
                val isShareable = conversationConfig?.disableShareComment != true
                // Muting is offered only for another user's comment whose author is known not to
                // be staff; a null author or null staff flag disables it.
                val isMutable =
                    comment.commentUser?.id != userLiveData.value?.id && comment.commentUser?.isStaff == false
                // Ownership is checked asynchronously before the menu is posted, so the menu
                // appears after the user id lookup completes.
                onCommentMenuAction(
                    comment,
                    isShareable,
                    isMutable,
                    sender,
                )
            }
            CommentsActionType.CALL_USER_AVATAR -> {
                onProfileClickedFromComment(
                    comment = comment,
                    context = context,
                    themeParams = themeParams,
                )
            }
            CommentsActionType.CALL_USER_NAME -> {
                onProfileClickedFromComment(
                    comment = comment,
                    context = context,
                    themeParams = themeParams,
                )
            }
            // Records the comment as viewed through the injected use case; nothing is published
            // back to the UI.
            CommentsActionType.MARK_AS_VIEWED -> {
                markedCommentAsViewed(
                    commentId = comment.id,
                )
            }
            CommentsActionType.RANK_LIKE, CommentsActionType.RANK_DISLIKE -> {
                // Combines the user's current rank on the comment with like or dislike to get the
                // operation; a null result means nothing needs to change and the tap is ignored.
                val operation = RankOperation.getUserRankOperation(comment.rank?.rankedByCurrentUser, commentsAction.commentsActionType)
                if (operation != null) {
                    // Voting requires login when the configured level is at least LoggedIn; an
                    // unregistered user then gets a reload and the login flow instead of a vote.
                    if (OWAuthenticationManager.requiredAuthenticationLevel(OWUserAction.VotingComment, config) >=
                        OWAuthenticationLevel.LoggedIn &&
                        !isRegistered()
                    ) {
                        // reloadConversation clears reloadOnLoginPending in this base class, so it
                        // must run before startLoginFlow sets the flag; reversing the order would
                        // lose the reload after login.
                        reloadConversation()
                        startLoginFlow(context)
                    } else {
                        rankComment(operation, comment)
                    }
                }
            }
            // Shows replies already loaded when enough are hidden, otherwise fetches more from the
            // server.
            CommentsActionType.SHOW_MORE_REPLIES -> {
                // Example with MAX_NUM_OF_REPLIES of 5, 12 replies in total and 2 shown: 5 loaded
                // gives 3 hidden against min(5, 10) = 5, so a fetch follows; 8 loaded gives 6
                // hidden, which is enough, so the hidden replies are simply shown.
                if (comment.alreadyLoadedCommentRepliesSize - comment.repliesShownAmount >=
                    min(MAX_NUM_OF_REPLIES, comment.repliesCount - comment.repliesShownAmount)
                ) {
                    showHiddenReplies(comment)
                    return
                }
                // The first page starts at offset 0; later pages continue from the comment's
                // stored offset.
                val offset =
                    if (comment.repliesShownAmount > 0) {
                        comment.offset
                    } else {
                        0
                    }
                // getReplies does nothing in this class, so paging only works in subclasses that
                // override it.
                getReplies(comment.id, offset)
                trackEvent(
                    type = AnalyticEventType.LOAD_MORE_REPLIES_CLICKED,
                    commentId = comment.id,
                )
            }
            // Collapses the comment's replies in the repository and logs the hide click.
            CommentsActionType.HIDE_REPLIES -> {
                hideReplies(comment)
                trackEvent(
                    type = AnalyticEventType.HIDE_MORE_REPLIES_CLICKED,
                    commentId = comment.id,
                )
            }
            CommentsActionType.READ_MORE -> {
                // The flag is set on the comment itself and in textMinimizedMap so that the
                // expanded state can be restored after the list is rebuilt.
                comment.isTextMinimized = false
                textMinimizedMap[comment.id] = TextMinimizedState.Maximized
                trackEvent(
                    type = AnalyticEventType.COMMENT_READ_MORE_CLICKED,
                    commentId = comment.id,
                )
            }
            CommentsActionType.TEXT_CONTENT_CLICK -> {
                // Only user mentions that carry a user id open a profile; other content types and
                // mentions without an id are ignored.
                val content = payload as? Content
                if (content?.type == ContentType.USER_MENTION) {
                    content.userId?.let {
                        openProfileWebModule(
                            context = context,
                            userId = it,
                            isMyProfile = false,
                            themeParams = themeParams,
                        )
                    }
                }
            }
            CommentsActionType.REPLY -> {
                // A comment that has a parent is itself a reply, and its id then becomes replyToId
                // so the new reply targets it directly.
                val isReply = comment.parentId.isNonEmpty()
                val rootCommentId = comment.rootComment
                // Replies always attach to the thread root when one exists, for example a reply to
                // a second-level comment is posted under the root comment's id.
                val commentId = rootCommentId ?: comment.id
                // Missing conversation id and author name fall back to an empty string and the
                // localized unknown-name text; the reply depth is one below the tapped comment.
                navigateToAddReply(
                    context, ReplyCommentInfo(
                        commentId,
                        conversationLiveData.value?.conversationId ?: "",
                        comment.commentUser?.displayName
                            ?: resourceProvider.getString(R.string.landazo_core_unknown_name),
                        findFirstTextContent(comment.content) ?: "",
                        if (isReply) comment.id else null, comment.depth + 1
                    ),
                )
            }
            // Pending and rejected comments both open the clarity screen, which explains the
            // comment's status.
            CommentsActionType.SHOW_PENDING_INFO, CommentsActionType.SHOW_REJECTED_INFO -> {
                navigateToClarityScreen(comment)
            }
            // Only a String payload is opened; any other payload type is ignored.
            CommentsActionType.CLICK_ON_URL -> {
                val url = payload as? String
                url?.let {
                    context.openChromeCustomTab(it)
                }
            }
            CommentsActionType.SHARE -> {
                getShareLink(comment)
            }
            else -> {
                // Unhandled action types return without side effects.
                return
            }
        }
    }

    private fun markedCommentAsViewed(commentId: String) {
        execute({
            markedViewedComment.execute(MarkedViewedCommentUseCase.InParams(currentPostId, commentId))
        })
    }

    // Compares the comment's user id with the current user id fetched asynchronously, then reports
    // the result; a null comment user id is never treated as owned.
    private fun isOwnerOfComment(
        userId: String?,
        onResult: (Boolean) -> Unit,
    ) {
        execute({
            val currentUserId = getUserIdUseCase.execute()
            onResult(userId != null && userId == currentUserId)
        })
    }

    // Logs a profile click and opens the profile, using the ownership check to choose between the
    // user's own profile and another user's.
    private fun onProfileClickedFromComment(
        comment: Comment,
        context: Context,
        themeParams: OWThemeStyleEnforcement,
    ) {
        isOwnerOfComment(comment.userId) { isOwner ->
            trackProfileClickedEvent(comment, isOwner)
            openProfilePage(context, comment, isOwner, themeParams)
        }
    }

    // Builds menu data after the ownership lookup; the owner flag then picks between Edit/Delete
    // and Report/Mute entries in getCommentMenuActions.
    private fun onCommentMenuAction(
        comment: Comment,
        isShareable: Boolean,
        isMutable: Boolean,
        sender: View?,
    ) {
        isOwnerOfComment(comment.userId) { isOwner ->
            _commentsMenuLiveData.postValue(
                LiveEvent(CommentMenuData(comment, isOwner, isShareable, isMutable, sender)),
            )
        }
    }

    // The analytics event type is derived from the rank operation and sent before the rank request
    // itself.
    private fun rankComment(
        operation: RankOperation,
        comment: Comment,
    ) {
        trackEvent(operation.toAnalyticsEventType(), comment.id)
        execute({
            rankCommentUseCase.execute(RankCommentUseCase.InParams(currentPostId, comment, operation, isThread))
        })
    }

    // Hides the comment's replies in the stored conversation for either the thread or the main
    // conversation.
    private fun hideReplies(comment: Comment) {
        execute({
            commentRepository.hideCommentAndReplies(currentPostId, comment, isThread)
        })
    }

    private fun trackReplyCommentClickedEvent(parentId: String?) {
        execute({
            sendEventUseCase.sendEvent(
                AnalyticEventType.REPLY_CLICKED,
                SendEventUseCase.InParam(currentPostId, getComponentName(), parentId),
            )
        })
    }

    // The event carries the author's user id with source "comment"; the event type depends on
    // whether it is the current user's own profile.
    fun trackProfileClickedEvent(
        comment: Comment,
        isMyProfile: Boolean,
    ) {
        val param =
            SendEventUseCase.InParam(
                currentPostId,
                getComponentName(),
                userId = comment.userId,
                source = "comment",
            )
        val type = if (isMyProfile) AnalyticEventType.MY_PROFILE_CLICKED else AnalyticEventType.USER_PROFILE_CLICKED
        execute({
            sendEventUseCase.sendEvent(type, param)
        })
    }

    // Deletes through the use case; top-level comments send an empty parent id.
    fun deleteComment(comment: Comment) {
        execute({
            deleteCommentUseCase.execute(DeleteCommentUseCase.InParams(currentPostId, comment.id, comment.parentId ?: "", isThread))
        })
    }

    // Muting targets the comment's author, not the comment; a comment without a user id does
    // nothing.
    fun muteComment(comment: Comment) {
        comment.userId?.let { userId ->
            execute({
                muteCommentUseCase.execute(MuteCommentUseCase.InParams(userId, currentPostId, isThread))
            })
        }
    }

    // Sends the report together with whether the current user is an admin, treating an unknown
    // user as not admin.
    fun reportComment(comment: Comment) {
        execute({
            reportCommentUseCase.execute(ReportCommentUseCase.InParams(currentPostId, comment.id, comment.parentId ?: "", isThread, userLiveData.value?.isAdmin == true))
        })
    }

    // Report reasons are shown only when the mobile SDK config explicitly supports them; a missing
    // section disables them.
    private fun isReportReasonsEnabled(): Boolean = config.mobileSdk?.reportReasonsSupport ?: false

    // Logs the guidelines click, then either hands the URL to the host app or opens it in a custom
    // tab.
    private fun onCommunityGuidelinesClick(
        context: Context,
        url: String,
    ) {
        trackEvent(AnalyticEventType.COMMUNITY_GUIDELINES_LINK_CLICKED)
        // In independent mode the host app receives the URL through the view action callback, with
        // a pre-conversation source, and no tab is opened.
        if (conversationOptions.viewableMode.isIndependent) {
            viewActionCallbackUseCase.notify(
                OWViewActionCallbackType.CommunityGuidelinesPressed(url),
                OWViewSourceType.PreConversation,
            )
            return
        }
        context.openChromeCustomTab(url)
    }

    // Opens a profile for the comment's author, or for the current user when no comment is given;
    // nothing happens if neither id is available.
    fun openProfilePage(
        context: Context,
        comment: Comment?,
        isMyProfile: Boolean,
        themeParams: OWThemeStyleEnforcement,
    ) {
        execute({
            val userId = comment?.userId ?: getUserIdUseCase.execute()
            if (userId != null) {
                openProfileWebModule(context, userId, isMyProfile, themeParams)
            }
        })
    }

    // Opens the profile web module with the spot, post and user ids; the dark or light theme
    // follows the enforcement settings for this context.
    fun openProfileWebModule(
        context: Context,
        userId: String,
        isMyProfile: Boolean,
        themeParams: OWThemeStyleEnforcement,
    ) {
        val params =
            WebSDKProvider.Params(
                WebSDKProvider.WebModule.PROFILE,
                sharedPreferencesProvider.getSpotId(),
                currentPostId,
                userId,
                theme = if (themeParams.isDarkModeEnabled(context)) OWThemeMode.DARK else OWThemeMode.LIGHT,
                shouldSuppressFinmbFilter = additionalConfigurationProvider.shouldSuppressFinmbFilter(),
            )
        execute({
            webSDKProvider.openWebModule(context, params)
        })
    }

    // Queues a delete confirmation whose positive button runs deleteComment; the dialog is shown
    // by whoever observes showDialog.
    private fun showDeleteDialog(
        context: Context,
        comment: Comment,
    ) {
        val dialog =
            ConversationDialogData(
                context.getString(R.string.landazo_core_delete_title),
                context.getString(R.string.landazo_core_delete_text),
                context.getString(R.string.landazo_core_delete),
                { deleteComment(comment) },
                context.getString(R.string.landazo_core_cancel),
            )
        showDialogLiveData.postValue(LiveEvent(dialog))
    }

    // Queues a mute confirmation whose positive button runs muteComment for the comment's author.
    private fun showMuteDialog(
        context: Context,
        comment: Comment,
    ) {
        val dialog =
            ConversationDialogData(
                context.getString(R.string.landazo_core_mute_user),
                context.getString(R.string.landazo_core_mute_user_alert),
                context.getString(R.string.landazo_core_mute),
                { muteComment(comment) },
                context.getString(R.string.landazo_core_cancel),
            )
        showDialogLiveData.postValue(LiveEvent(dialog))
    }

    // Queues a plain report confirmation without a title; used when report reasons are not
    // enabled.
    private fun showReportDialog(
        context: Context,
        comment: Comment,
    ) {
        val dialog =
            ConversationDialogData(
                message = context.getString(R.string.landazo_core_report_text),
                positiveButtonText = context.getString(R.string.landazo_core_report),
                onPositiveButtonClick = { reportComment(comment) },
                negativeButtonText = context.getString(R.string.landazo_core_cancel),
            )
        showDialogLiveData.postValue(LiveEvent(dialog))
    }

    // Opens the report reasons screen for the comment, in a new navigation activity or in the
    // current navigation graph.
    private fun startReportReasonsFlow(
        context: Context,
        comment: Comment,
    ) {
        // The pre-conversation view model starts NavigationActivity with report-reasons arguments
        // and returns, instead of navigating within its own host.
        if (this is PreConversationVM) {
            val arguments =
                ConversationArguments(
                    postId = currentPostId,
                    conversationOptions = conversationOptions,
                    userActionType = UserActionEventType.REPORT_REASONS,
                    reportReasonsInfo = ReportReasonsInfo(comment.id, comment.parentId ?: ""),
                )
            context.startActivity(NavigationActivity.newInstance(context, arguments))
            return
        }
        navigateTo(
            NavigationDirection.ReportReasonSubmit(
                ReportReasonsArgs(
                    currentPostId,
                    conversationOptions,
                    ReportScreenState.CommentReport,
                    comment.id,
                    comment.parentId ?: "",
                    isThread,
                ),
            ),
        )
    }

    // Publishes a Google banner model when banners are allowed for this post. The requested sizes
    // and the failure callback depend on whether web view ads are the configured provider.
    private suspend fun showGoogleAdsIfCan(
        adProviderType: AdProviderType,
        isPreConversationAd: Boolean,
    ) {
        if (shouldShowBannersUseCase.execute(currentPostId)) {
            // Web view ad setups try only the medium rectangle; otherwise all three banner sizes
            // are offered.
            val sizes =
                if (adProviderType == AdProviderType.WEB_VIEW_ADS) {
                    arrayOf(SPAdSize.MEDIUM_RECTANGLE)
                } else {
                    arrayOf(SPAdSize.BANNER, SPAdSize.LARGE_BANNER, SPAdSize.MEDIUM_RECTANGLE)
                }
            val showBannerModel =
                ShowBannerModel(AdProviderType.GOOGLE_ADS, sizes) {
                    // Web view ads are the fallback when the Google banner can't be shown
                    if (adProviderType == AdProviderType.WEB_VIEW_ADS && isPreConversationAd) {
                        execute({
                            showPreWebViewAdsLiveData.postValue(getRelevantAdsWebViewData.execute(currentPostId))
                        })
                    }
                }
            // Pre-conversation and full-conversation banners go to separate LiveData so each
            // screen observes only its own slot.
            if (isPreConversationAd) {
                _showPreBannerLiveData.postValue(showBannerModel)
            } else {
                _showFullBannerLiveData.postValue(showBannerModel)
            }
        }
    }

    // Resolves the post's ad provider and publishes the matching banner model; provider types not
    // listed here show no banner.
    override fun setupCurrentBannerAds(
        isConversationVisible: Boolean,
        isPreConversationAd: Boolean,
    ) {
        execute({
            val adProviderType = getAdProviderTypeUseCase.execute(currentPostId)
            when (adProviderType) {
                AdProviderType.GOOGLE_ADS -> showGoogleAdsIfCan(adProviderType, isPreConversationAd)
                AdProviderType.WEB_VIEW_ADS -> showGoogleAdsIfCan(adProviderType, isPreConversationAd)
                // This provider gets all three sizes and an empty failure callback, so no web view
                // ad follows if its banner fails.
                AdProviderType.PUBMATIC_ADS -> {
                    val showBannerModel =
                        ShowBannerModel(
                            adProviderType,
                            arrayOf(SPAdSize.BANNER, SPAdSize.LARGE_BANNER, SPAdSize.MEDIUM_RECTANGLE),
                        ) { }
                    if (isPreConversationAd) {
                        _showPreBannerLiveData.postValue(showBannerModel)
                    } else {
                        _showFullBannerLiveData.postValue(showBannerModel)
                    }
                }
                else -> Unit
            }
        })
    }

    // No-op in this base class; subclasses that page replies override it.
    open fun getReplies(
        parentId: String,
        offset: Int,
    ) {
    }

    // From a pre-conversation the clarity screen opens inside a new conversation intent that
    // carries the comment and the total message count; elsewhere it opens as a fragment keyed by
    // comment id and status.
    fun navigateToClarityScreen(comment: Comment) {
        if (currentViewType.isPreConversation()) {
            navigateTo(
                NavigationDirection.ConversationIntent(
                    ConversationArguments(
                        currentPostId,
                        conversationOptions,
                        UserActionEventType.COMMENT_CLARITY,
                        comment,
                        totalMessageCount = conversationLiveData.value?.messagesCount,
                    ),
                ),
            )
            return
        }
        navigateTo(
            NavigationDirection.CommentClarity(
                CommentClarityFragment.Arguments(currentPostId, conversationOptions, comment.id, comment.status),
            ),
        )
    }

    // Routes a reply request: the login flow first, then the host callback in independent mode,
    // then a conversation intent from a pre-conversation, and otherwise the comment-creation
    // screen that matches the configured style.
    fun navigateToAddReply(
        context: Context,
        replyCommentInfo: ReplyCommentInfo,
    ) {
        // The reply click is logged before any routing, so it is counted even when a login flow
        // starts instead.
        trackReplyCommentClickedEvent(replyCommentInfo.parentId)
        if (shouldStartLoginFlowOnAddingComment()) {
            startLoginFlow(context)
        } else if (conversationOptions.viewableMode.isIndependent) {
            viewActionCallbackUseCase.notify(
                OWViewActionCallbackType.WriteReplyPressed(replyCommentInfo.toCommon()),
                currentViewType,
            )
        } else {
            val commentCreationStyle = conversationOptions.getCommentCreationStyle()
            val arguments =
                ConversationArguments(
                    postId = currentPostId,
                    conversationOptions = conversationOptions,
                    userActionType = UserActionEventType.REPLY_COMMENT,
                    replyCommentInfo = replyCommentInfo,
                )
            // A pre-conversation cannot host comment creation, so it opens the full conversation
            // with the reply request instead.
            if (currentViewType.isPreConversation()) {
                navigateTo(NavigationDirection.ConversationIntent(arguments))
                return
            }
            // Floating style opens the floating editor and Regular or Light open the standard
            // screen; any other style does nothing.
            when (commentCreationStyle) {
                is OWCommentCreationStyle.Floating -> {
                    val commentCreationArguments =
                        CommentCreationArguments(
                            postId = currentPostId,
                            conversationOptions = conversationOptions,
                            userAction = UserActionEventType.REPLY_COMMENT,
                            replyCommentInfo = replyCommentInfo,
                            editCommentInfo = null,
                            isThread = currentViewType.isCommentThread(),
                        )
                    navigateTo(NavigationDirection.FloatingCommentCreation(commentCreationArguments))
                }

                is OWCommentCreationStyle.Regular,
                is OWCommentCreationStyle.Light,
                -> {
                    val commentCreationArguments =
                        CommentCreationArguments(
                            postId = currentPostId,
                            conversationOptions = conversationOptions,
                            userAction = UserActionEventType.REPLY_COMMENT,
                            createCommentInfo = null,
                            replyCommentInfo = replyCommentInfo,
                            editCommentInfo = null,
                            isThread = currentViewType.isCommentThread(),
                        )
                    navigateTo(NavigationDirection.CommentCreation(commentCreationArguments))
                }

                else -> Unit
            }
        }
    }

    // Base reset for a reload: clears the pending-login flag and forgets expanded texts.
    // Subclasses extend it to actually refetch.
    open fun reloadConversation() {
        reloadOnLoginPending = false
        textMinimizedMap.clear()
    }

    // Mirrors navigateToAddReply for editing: login, host callback, conversation intent from a
    // pre-conversation, then the editor for the configured style.
    fun showEditingFlow(
        context: Context,
        comment: Comment,
    ) {
        if (shouldStartLoginFlowOnAddingComment()) {
            startLoginFlow(context)
        } else if (conversationOptions.viewableMode.isIndependent) {
            viewActionCallbackUseCase.notify(
                OWViewActionCallbackType.EditCommentPressed(toEditCommentInfo(comment).toCommon()),
                currentViewType,
            )
        } else if (currentViewType.isPreConversation()) {
            // The edit request carries the article title info and the comment's labels, content
            // and id.
            val arguments =
                ConversationArguments(
                    postId = currentPostId,
                    conversationOptions = conversationOptions,
                    userActionType = UserActionEventType.EDIT_COMMENT,
                    createCommentInfo = createCommentInfo,
                    editCommentInfo = toEditCommentInfo(comment),
                )
            navigateTo(NavigationDirection.ConversationIntent(arguments))
        } else {
            // Both editor styles get reply info from toReplyCommentInfo, so editing a reply keeps
            // its parent context.
            when (conversationOptions.getCommentCreationStyle()) {
                is OWCommentCreationStyle.Regular,
                is OWCommentCreationStyle.Light,
                -> {
                    val arguments =
                        CommentCreationArguments(
                            postId = currentPostId,
                            conversationOptions = conversationOptions,
                            userAction = UserActionEventType.EDIT_COMMENT,
                            createCommentInfo = createCommentInfo,
                            replyCommentInfo = toReplyCommentInfo(comment),
                            editCommentInfo = toEditCommentInfo(comment),
                            isThread = currentViewType.isCommentThread(),
                        )
                    navigateTo(NavigationDirection.CommentCreation(arguments))
                }

                is OWCommentCreationStyle.Floating -> {
                    val arguments =
                        CommentCreationArguments(
                            postId = currentPostId,
                            conversationOptions = conversationOptions,
                            userAction = UserActionEventType.EDIT_COMMENT,
                            // no title support for floating comment creation
                            replyCommentInfo = toReplyCommentInfo(comment),
                            editCommentInfo = toEditCommentInfo(comment),
                            isThread = currentViewType.isCommentThread(),
                        )
                    navigateTo(NavigationDirection.FloatingCommentCreation(arguments))
                }

                else -> Unit
            }
        }
    }

    // True only when SSO is enabled, the login mode asks for login when adding a comment, and the
    // user is known to be unregistered; a null user yields false.
    fun shouldStartLoginFlowOnAddingComment() =
        init?.ssoEnabled == true &&
            startLoginFlowModeUseCase.shouldStartLoginFlowWhenAddingComment() &&
            userLiveData.value?.registered == false

    // Starts the host login UI and marks that the conversation should reload after login succeeds.
    fun startLoginFlow(activityContext: Context) {
        // Set before the flow starts so a login emission that arrives quickly is already covered.
        reloadOnLoginPending = true

        // With SSO and login on the root activity, non-thread screens navigate back first so the
        // login happens from the host's root.
        if (init?.ssoEnabled == true &&
            startLoginFlowModeUseCase.shouldLoginFlowStartOnRootActivity() &&
            !currentViewType.isCommentThread()
        ) {
            navigateBack()
        }
        val result = startLoginUIFlowUseCase.execute(
            activityContext,
            currentPostId,
            config,
        )
        // If the flow cannot start no login will follow, so the reload flag is cleared and the
        // error is logged as a warning.
        if (result is LandaZoResponse.Error) {
            reloadOnLoginPending = false
            OWLogger.w("Failed to start login flow", throwable = result.error)
        }
    }

    // Same three-part check as for adding comments, but for the show-more-comments login mode.
    fun shouldStartLoginFlowOnShowMoreComments() =
        init?.ssoEnabled == true &&
            startLoginFlowModeUseCase.shouldStartLoginFlowOnShowMoreComments() &&
            userLiveData.value?.registered == false

    // Opens the current user's profile, or starts login for unregistered users when SSO is off or
    // registration is forced.
    fun onMyProfileClicked(
        context: Context,
        themeParams: OWThemeStyleEnforcement,
    ) {
        val isSsoEnabled = init?.ssoEnabled == true
        val isForceRegister = init?.policyForceRegister == true
        // Example: an unregistered user with SSO enabled and no forced registration still gets the
        // profile page; with SSO disabled they get the login flow.
        if (!isRegistered() && (!isSsoEnabled || isForceRegister)) {
            startLoginFlow(context)
            return
        }
        openProfilePage(context, null, true, themeParams)
    }

    // Packs labels, content and id for the editor.
    private fun toEditCommentInfo(comment: Comment): EditCommentInfo =
        EditCommentInfo(
            comment.labels,
            comment.content,
            comment.id,
        )

    // Rebuilds the reply context for a comment that is itself a reply, using its parent from the
    // loaded conversation; top-level comments return null.
    private fun toReplyCommentInfo(comment: Comment): ReplyCommentInfo? {
        // A null or empty parent id both count as no parent.
        val hasParent = comment.parentId?.isNotEmpty() ?: false

        return if (hasParent) {
            // The parent may be missing from the loaded map, in which case the name falls back to
            // unknown and the reply message to an empty string.
            val parentComment = conversationLiveData.value?.commentsMapper?.get(comment.parentId!!)
            // replyToId is set only when the parent is itself a reply; commentLevel stays at the
            // edited comment's depth rather than one deeper.
            ReplyCommentInfo(
                parentId = comment.rootComment ?: comment.parentId!!,
                conversationId = conversationLiveData.value?.conversationId ?: "",
                commentCreatorName = parentComment?.commentUser?.displayName
                    ?: resourceProvider.getString(R.string.landazo_core_unknown_name),
                replyMessage = parentComment?.content?.let { findFirstTextContent(it) } ?: "",
                replyToId = if (parentComment?.parentId != null) comment.parentId else null,
                commentLevel = comment.depth,
            )
        } else {
            null
        }
    }

    companion object {
        /**
         * Upper bound on replies revealed per show-more tap, used in the SHOW_MORE_REPLIES check.
         */
        private const val MAX_NUM_OF_REPLIES = 5

        /**
         * Returns the text of the first TEXT-type content item, skipping images and other types;
         * null when there is none.
         */
        private fun findFirstTextContent(list: List<Content>): String? =
            list.firstOrNull { content -> content.type == ContentType.TEXT }?.text
    }

    // Starts eagerly in viewModelScope so the current tab list is available to collectors at once,
    // with null tabs shown as an empty list.
    override val conversationFilterTabsState: StateFlow<List<Tab>> = conversationFilterTabsFlow.map { it.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Uses setValue, so it must be called on the main thread; the value combines the resolved
    // read-only mode with whether the conversation is empty.
    fun setReadOnly(
        conversationReadOnly: Boolean,
        isConversationEmpty: Boolean,
    ) {
        this._readOnlyLiveData.value = ReadOnlyData(
            isReadOnlyEnabled(conversationReadOnly),
            isConversationEmpty,
        )
    }

    // A null list is stored as is and surfaces as an empty list through
    // conversationFilterTabsState.
    override fun setConversationFilterTabs(tabs: List<Tab>?) {
        conversationFilterTabsFlow.value = tabs
    }

    // Backed by a StateFlow so every write replaces the tab used by the next getConversationData
    // call.
    var selectedConversationFilterTab: Tab.ConversationFilter
        get() = selectedConversationFilterTabFlow.value
        set(selectedTab) {
            selectedConversationFilterTabFlow.value = selectedTab
        }

    // Renders the guidelines HTML and routes link taps through onCommunityGuidelinesClick with the
    // theme added to the URL.
    override fun setupCommunityGuidelinesView(
        context: Context,
        isDarkMode: Boolean,
        communityGuidelinesTextView: TextView,
        htmlString: String,
        isCompact: Boolean,
        brandColor: Int?,
    ) {
        // The compact variant takes the click handler and brand color directly and skips view
        // customization.
        if (isCompact) {
            communityGuidelinesTextView.setHtmlTextCompact(
                context,
                htmlString,
                { url -> onCommunityGuidelinesClick(context, getUrlWithThemeParam(isDarkMode, url)) },
                brandColor,
            )
        } else {
            // The full variant sets link color, falling back to the library brand color, wires URL
            // clicks and then applies owner customization for the guidelines text view.
            communityGuidelinesTextView.setHtmlText(htmlString)
            communityGuidelinesTextView.setLinkTextColor(
                brandColor ?: ContextCompat.getColor(context, R.color.landazo_core_brand_color),
            )
            communityGuidelinesTextView.configureUrlClicks { url ->
                onCommunityGuidelinesClick(context, getUrlWithThemeParam(isDarkMode, url))
            }

            customizeViewUseCase.customizeView(
                CustomizableViewType.COMMUNITY_GUIDELINES_TEXT_VIEW,
                communityGuidelinesTextView,
                isDarkMode,
            )
        }
    }

    // Reveals replies already loaded but hidden, without a network request.
    fun showHiddenReplies(comment: Comment) {
        execute({
            commentRepository.showHiddenReplies(currentPostId, comment, isThread)
        })
    }

    // Builds the comment menu entries for the menu data. Owners get Edit, when enabled, and
    // Delete; other users get Report and, for mutable comments, Mute. Each callback logs its
    // analytics event first.
    override fun getCommentMenuActions(
        context: Context,
        data: CommentMenuData,
    ): List<MenuAction> {
        val actions = mutableListOf<MenuAction>()
        // Titles and dialog strings use a context configured for the SDK locale, while navigation
        // and login use the original context.
        val localizedContext = LocaleManager.createConfigurationContext(context)

        if (data.isOwner) {
            if (showCommentEditOption) {
                actions.add(
                    MenuAction(
                        title = localizedContext.getString(R.string.landazo_core_edit),
                        callback = {
                            trackEvent(
                                type = AnalyticEventType.COMMENT_MENU_EDIT_CLICKED,
                                commentId = data.comment.id,
                            )
                            showEditingFlow(context, data.comment)
                        },
                    ),
                )
            }
            // Delete always appears for owners and goes through a confirmation dialog before
            // deleting.
            actions.add(
                MenuAction(
                    title = localizedContext.getString(R.string.landazo_core_delete),
                    callback = {
                        trackEvent(
                            type = AnalyticEventType.COMMENT_MENU_DELETE_CLICKED,
                            commentId = data.comment.id,
                        )
                        showDeleteDialog(localizedContext, data.comment)
                    },
                ),
            )
        } else {
            // Report routing is ordered: independent mode defers to the host, then a required
            // login for unregistered users, then the reasons flow if supported, otherwise a simple
            // dialog.
            actions.add(
                MenuAction(
                    title = localizedContext.getString(R.string.landazo_core_report),
                    callback = {
                        trackEvent(
                            type = AnalyticEventType.COMMENT_MENU_REPORT_CLICKED,
                            commentId = data.comment.id,
                        )
                        val levelNeededToReportComment =
                            OWAuthenticationManager.requiredAuthenticationLevel(
                                OWUserAction.ReportingComment,
                                config,
                            )
                        when {
                            conversationOptions.viewableMode.isIndependent ->
                                viewActionCallbackUseCase.notify(
                                    OWViewActionCallbackType.OpenReportReasons(
                                        data.comment.id,
                                        data.comment.parentId ?: "",
                                    ),
                                    currentViewType,
                                )
                            levelNeededToReportComment >= OWAuthenticationLevel.LoggedIn &&
                                !isRegistered() -> startLoginFlow(context)
                            isReportReasonsEnabled() -> startReportReasonsFlow(context, data.comment)
                            else -> showReportDialog(localizedContext, data.comment)
                        }
                    },
                ),
            )

            // Mute requires a registered user; others are sent to the login flow instead of the
            // mute dialog.
            if (data.isMutable) {
                actions.add(
                    MenuAction(
                        title = localizedContext.getString(R.string.landazo_core_mute),
                        callback = {
                            trackEvent(
                                type = AnalyticEventType.COMMENT_MENU_MUTE_CLICKED,
                                commentId = data.comment.id,
                            )
                            if (isRegistered()) {
                                showMuteDialog(localizedContext, data.comment)
                            } else {
                                startLoginFlow(context)
                            }
                        },
                    ),
                )
            }
        }
        return actions
    }

    // Looks up the display config for a comment's labels; null when labels are disabled or not
    // configured.
    override fun getCommentLabelConfigForCommentLabels(commentLabels: CommentLabels): CommentLabelConfig? =
        commentLabelsConfigs?.let { commentLabelsService.getCommentLabelConfig(it, commentLabels) }

    // Callable wrapper that posts every live indicator type it receives to the given mediator.
    inner class OnInitializationCompleted(
        private val liveData: MediatorLiveData<OWLiveIndicatorType>
    ) : (OWLiveIndicatorType) -> Unit {
        override fun invoke(type: OWLiveIndicatorType) {
            liveData.postValue(type)
        }
    }
    // Callable form of the ownership callback in onCommentMenuAction: receives the owner flag and
    // posts the menu data as a one-shot event. Unlike that lambda, it needs a non-null sender
    // view.
    inner class OnCommentMenuAction(
        private val comment: Comment,
        private val isShareable: Boolean,
        private val isMutable: Boolean,
        private val sender: View
    ) : (Boolean) -> Unit {

        override fun invoke(isOwner: Boolean) {
            _commentsMenuLiveData.postValue(
                LiveEvent(
                    CommentMenuData(
                        comment,
                        isOwner,
                        isShareable,
                        isMutable,
                        sender
                    )
                )
            )
        }
    }


    // Chooses the loaded event by isConversation: full conversations report
    // FULL_CONVERSATION_LOADED and every other view type, threads included, reports
    // PRE_CONVERSATION_LOADED.
    private suspend fun sendConversationLoadedEvent() {
        if (currentViewType.isConversation()) {
            sendEventUseCase.sendEvent(
                AnalyticEventType.FULL_CONVERSATION_LOADED,
                SendEventUseCase.InParam(
                    currentPostId,
                    getComponentName()
                )
            )
        } else {
            sendEventUseCase.sendEvent(
                AnalyticEventType.PRE_CONVERSATION_LOADED,
                SendEventUseCase.InParam(
                    currentPostId,
                    getComponentName()
                )
            )
        }
    }



    // Invokes the optional callback directly on the calling thread, with no dispatcher switch.
    private fun notifyConversationResponse(
        onResponse: ((GetConversationUseCase.OutParams) -> Unit)?,
        inParam: GetConversationUseCase.OutParams
    ) {
        onResponse?.invoke(inParam)
    }

    // Adapts a Kotlin function to a LiveData Observer while exposing the function as its delegate.
    private class FunctionObserver<T>(
        private val function: (T) -> Unit
    ) : Observer<T>, FunctionAdapter {

        /**
         * Forwards each emitted value straight to the wrapped function.
         */
        override fun onChanged(value: T) {
            function(value)
        }

        override fun getFunctionDelegate(): kotlin.Function<*> = function

        /**
         * Two wrappers count as equal when they wrap the same function, so a new wrapper around
         * the same lambda matches one already registered.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()
        }

        /**
         * Hashes by the wrapped function to stay consistent with equals.
         */
        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    // Padding predicate over the live indicator type.
    private object ExtraPaddingViewStateLiveData : (OWLiveIndicatorType?) -> Boolean {
        override fun invoke(type: OWLiveIndicatorType?): Boolean {
            // Here a null type gives false, whereas the mapping on extraPaddingViewStateLiveData
            // gives true for null; any non-None type gives true in both.
            return type != null && type !is OWLiveIndicatorType.None
        }
    }
}
