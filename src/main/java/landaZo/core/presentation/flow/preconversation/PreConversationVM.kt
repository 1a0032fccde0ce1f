/*
 * Keeps the pre-conversation's display state as LiveData and shared flows that the fragment
 * observes, and turns the fragment's UI events into loads, analytics, navigation or host
 * callbacks. onInitializationCompleted posts the style-based values, attaches the repository's
 * local conversation to commentsLiveData and then starts a load. Each non-null conversation from
 * that source goes through onConversationChanged, which recomputes the comment list, buttons,
 * placeholder, community question and read-only state together. onUIEvent is the single entry
 * point for input and dispatches on the event type. Post id, options, selected filter tab, config
 * and the current conversation are read from the base class.
 */
package landaZo.core.presentation.flow.preconversation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.api.model.OWViewSourceType
import landaZo.common.api.model.settings.conversation.style.OWCommunityGuidelinesStyle
import landaZo.common.api.model.settings.conversation.style.OWCommunityQuestionsStyle
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle
import landaZo.common.internal.callbacks.SpotLayoutListener
import landaZo.core.R
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.NetworkErrorHandler
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.toCommon
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.Logo
import landaZo.core.domain.usecase.ActivateRealtimeUseCase
import landaZo.core.domain.usecase.ConversationObserverWasRemovedUseCase
import landaZo.core.domain.usecase.CustomizeViewUseCase
import landaZo.core.domain.usecase.DeleteCommentUseCase
import landaZo.core.domain.usecase.FlowActionCallbackUseCase
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase
import landaZo.core.domain.usecase.GetConversationUseCase
import landaZo.core.domain.usecase.GetLayoutListenerUseCase
import landaZo.core.domain.usecase.GetRelevantAdsWebViewData
import landaZo.core.domain.usecase.GetShareLinkUseCase
import landaZo.core.domain.usecase.GetUserIdUseCase
import landaZo.core.domain.usecase.GetUserSSOKeyUseCase
import landaZo.core.domain.usecase.LoginPromptUseCase
import landaZo.core.domain.usecase.MuteCommentUseCase
import landaZo.core.domain.usecase.RankCommentUseCase
import landaZo.core.domain.usecase.ReportCommentUseCase
import landaZo.core.domain.usecase.SSOStartLoginFlowModeUseCase
import landaZo.core.domain.usecase.ShouldShowBannersUseCase
import landaZo.core.domain.usecase.SingleUseTokenUseCase
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase
import landaZo.core.domain.usecase.UpdateExtractDataUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.presentation.base.BaseConversationViewModel
import landaZo.core.presentation.base.BaseInitializationArgs
import landaZo.core.presentation.navigation.args.ConversationArguments
import landaZo.core.sample.ui.NavigationDirection
import landaZo.core.utils.CommentLabelsService
import landaZo.core.utils.CommentStyleParser
import landaZo.core.utils.WebSDKProvider
import landaZo.core.utils.preConversationStyle

/**
 * The pre-conversation: the first few top-level comments of the article's conversation, a
 * write-comment box and a button into the full conversation. What it shows follows the
 * pre-conversation style the host set; the full conversation opens in a new screen.
 */
internal class PreConversationVM @Inject constructor(
    private val conversationObserverWasRemovedUseCase: ConversationObserverWasRemovedUseCase,
    private val getLayoutListenerUseCase: GetLayoutListenerUseCase,
    customizeViewUseCase: CustomizeViewUseCase,
    conversationUseCase: GetConversationUseCase,
    commentRepository: CommentRepository,
    viewActionCallbackUseCase: ViewActionCallbackUseCase,
    flowActionCallbackUseCase: FlowActionCallbackUseCase,
    getAdProviderTypeUseCase: GetAdProviderTypeUseCase,
    getRelevantAdsWebViewData: GetRelevantAdsWebViewData,
    deleteCommentUseCase: DeleteCommentUseCase,
    muteCommentUseCase: MuteCommentUseCase,
    reportCommentUseCase: ReportCommentUseCase,
    getShareLinkUseCase: GetShareLinkUseCase,
    getUserIdUseCase: GetUserIdUseCase,
    getUserSSOKeyUseCase: GetUserSSOKeyUseCase,
    singleUseTokenUseCase: SingleUseTokenUseCase,
    rankCommentUseCase: RankCommentUseCase,
    startLoginUIFlowUseCase: StartLoginUIFlowUseCase,
    webSDKProvider: WebSDKProvider,
    shouldShowBannersUseCase: ShouldShowBannersUseCase,
    startLoginFlowModeUseCase: SSOStartLoginFlowModeUseCase,
    activateRealtimeUseCase: ActivateRealtimeUseCase,
    updateExtractDataUseCase: UpdateExtractDataUseCase,
    additionalConfigurationProvider: AdditionalConfigurationProvider,
    commentLabelsService: CommentLabelsService,
    commentStyleParser: CommentStyleParser,
    loginPromptUseCase: LoginPromptUseCase,
    authorizationRepository: AuthorizationRepository,
    networkErrorHandler: NetworkErrorHandler
) : BaseConversationViewModel<PreConversationFragment.PreConversationArguments>(
    customizeViewUseCase,
    commentRepository,
    viewActionCallbackUseCase,
    flowActionCallbackUseCase,
    getAdProviderTypeUseCase,
    getRelevantAdsWebViewData,
    conversationUseCase,
    deleteCommentUseCase,
    muteCommentUseCase,
    reportCommentUseCase,
    getShareLinkUseCase,
    getUserIdUseCase,
    getUserSSOKeyUseCase,
    singleUseTokenUseCase,
    rankCommentUseCase,
    startLoginUIFlowUseCase,
    webSDKProvider,
    shouldShowBannersUseCase,
    startLoginFlowModeUseCase,
    activateRealtimeUseCase,
    updateExtractDataUseCase,
    additionalConfigurationProvider,
    commentLabelsService,
    commentStyleParser,
    loginPromptUseCase,
    authorizationRepository,
    networkErrorHandler
),
    PreConversationVMOutputsContract,
    PreConversationVMInputsContract,
    PreConversationVMContract {
    // Both properties return this same instance, typed by the narrower contract, so inputs and
    // outputs share all state.
    override val inputs: PreConversationVMInputsContract = this
    override val outputs: PreConversationVMOutputsContract = this

    // A mediator so it can follow the repository's conversation source; by the LiveData rules a
    // mediator only observes its sources while it has an active observer itself, so
    // onConversationChanged runs only while something observes this list.
    override val commentsLiveData: MediatorLiveData<List<Comment>> = MediatorLiveData()
    // Receives only non-empty URLs; showCustomTab drops null and empty ones.
    override val showCustomTabLiveData: MutableLiveData<String> = MutableLiveData()
    override val sayControlPlaceholderTextLiveData: MutableLiveData<String> = MutableLiveData()
    override val moreCommentsBtnVisibilityLiveData: MutableLiveData<Boolean> = MutableLiveData()
    override val showAddCommentLiveData: MutableLiveData<Boolean> = MutableLiveData()
    // Nullable, but onInitializationCompleted always posts a Logo built from the bundled drawable
    // and string.
    override val openWebLogoLiveData: MutableLiveData<Logo?> = MutableLiveData()
    override val showCommunityQuestionLiveData: MutableLiveData<CommunityQuestionModel?> = MutableLiveData()
    override val showCommunityGuidelinesLiveData: MutableLiveData<OWCommunityGuidelinesStyle?> = MutableLiveData()
    override val preConversationStyleLiveData: MutableLiveData<OWPreConversationStyle?> = MutableLiveData()
    // Chosen per conversation in onConversationChanged; null until the first one arrives.
    override val showCommentButtonTextLiveData: MutableLiveData<PreConversationButtonLabel?> = MutableLiveData()

    // Created with no replay and no buffer, so an emit reaches only collectors subscribed at that
    // moment and is lost if there are none; emit can suspend, which is why onUIEvent launches it
    // in viewModelScope.
    private val showWebViewFlow = MutableSharedFlow<Unit>()
    private val hideWebViewFlow = MutableSharedFlow<Unit>()
    override val showWebViewSharedFlow: SharedFlow<Unit> get() = showWebViewFlow
    override val hideWebViewSharedFlow: SharedFlow<Unit> get() = hideWebViewFlow

    // Not cached: each read runs the use case again, so the listener can differ between reads.
    override val spotLayoutListener: SpotLayoutListener?
        get() = getLayoutListenerUseCase.execute()

    // Read through conversationOptions on every access, so one onConversationChanged call may read
    // it several times and sees the options current at each read.
    private val style: OWPreConversationStyle
        get() = conversationOptions.preConversationStyle

    override fun onInitializationCompleted(initializationArgs: BaseInitializationArgs) {
        // super runs first, before this override reads currentPostId, conversationOptions and
        // resourceProvider from the base class.
        super.onInitializationCompleted(initializationArgs)
        // openConversation, openCommentCreation and the community questions click pass this value
        // to the host callbacks as the source view.
        currentViewType = OWViewSourceType.PreConversation
        // postValue hands the value to the main thread later; if several posts land before it
        // runs, only the last value is delivered, so observers can skip intermediate ones.
        preConversationStyleLiveData.postValue(style)
        showCommunityGuidelinesLiveData.postValue(style.communityGuidelinesStyle)
        openWebLogoLiveData.postValue(
            Logo(
                resourceProvider.getDrawable(R.drawable.landazo_core_openweb_logo),
                resourceProvider.getString(R.string.landazo_core_openweb)
            )
        )
        val conversationSource = commentRepository.observeLocalConversation(currentPostId, false)
        // addSource throws if the same LiveData is already attached with a different observer, so
        // detaching first lets initialization run again when the repository returns the same
        // instance, and keeps a single callback per source.
        commentsLiveData.removeSource(conversationSource)
        // A null conversation is skipped, so the last posted comments and buttons stay.
        commentsLiveData.addSource(conversationSource) { conversation ->
            conversation?.let { onConversationChanged(it) }
        }
        // The load starts only after the local source is attached to commentsLiveData.
        loadConversation()
    }

    private fun loadConversation() {
        // The first load and every reload use the initial sort option and whichever filter tab is
        // selected at call time.
        getConversationData(
            GetConversationUseCase.InParams(
                postId = currentPostId,
                sortOption = initialSortOption,
                isThread = false,
                selectedTabType = selectedConversationFilterTab.type
            )
        )
    }

    /**
     * The shown comments are the first top-level comments in server order, as many as the style
     * shows; the call-to-action styles show none.
     */
    private fun onConversationChanged(conversation: Conversation) {
        // Posted first: conversationArguments and openConversation read messagesCount from
        // conversationLiveData.value, which stays null until a conversation has been posted and
        // dispatched.
        conversationLiveData.postValue(conversation)
        // Ids missing from commentsMapper and replies are dropped before the count is applied.
        // Example: ids a, b, c, d where a has no mapper entry and b is a reply leave c and d;
        // Regular takes both, Compact takes c, the call-to-action styles take none.
        val comments = conversation.commentsIds
            .mapNotNull { conversation.commentsMapper[it] }
            .filter { it.isRootComment }
            .take(commentsToShow(style))
        commentsLiveData.postValue(comments)

        // Both call-to-action styles share every branch below: no add-comment box, a counted
        // button label and no question style.
        val isCallToActionOnly =
            style is OWPreConversationStyle.CtaButtonOnly || style is OWPreConversationStyle.CtaWithSummary
        showAddCommentLiveData.postValue(!isCallToActionOnly)
        // The more-comments button always shows for call-to-action styles and otherwise needs at
        // least one message; with 0 messages Regular hides it while CtaButtonOnly still shows it.
        moreCommentsBtnVisibilityLiveData.postValue(isCallToActionOnly || conversation.messagesCount > 0)
        showCommentButtonTextLiveData.postValue(
            if (isCallToActionOnly) {
                // Only this label carries the message count, for example 12; the show-more label
                // is built without one.
                PreConversationButtonLabel(R.string.landazo_core_show_comments, conversation.messagesCount)
            } else {
                PreConversationButtonLabel(R.string.landazo_core_show_more_comments)
            }
        )
        // Exactly zero messages picks the first-to-comment prompt; any other count picks the
        // what-do-you-think one.
        sayControlPlaceholderTextLiveData.postValue(
            resourceProvider.getString(
                if (conversation.messagesCount == 0) R.string.landazo_core_first_to_comment
                else R.string.landazo_core_what_do_you_think
            )
        )
        // A question model is posted for every conversation; its style is None for the
        // call-to-action styles and Regular otherwise.
        showCommunityQuestionLiveData.postValue(
            CommunityQuestionModel(
                conversation.communityQuestion,
                if (isCallToActionOnly) OWCommunityQuestionsStyle.None else OWCommunityQuestionsStyle.Regular
            )
        )
        // The second argument is true only when the conversation has no messages.
        setReadOnly(conversation.readOnly, conversation.messagesCount == 0)
    }

    override fun onLoading() {
        // no-op
    }

    override fun reloadConversation() {
        // The base reload runs first, then a new load is requested with the current filter tab.
        super.reloadConversation()
        loadConversation()
    }

    override fun onCleared() {
        // viewModelScope is already cancelled by the time onCleared runs, so the removal is
        // launched in a new scope on Main.immediate, which starts it at once when cleared on the
        // main thread; that scope is not tied to this view model and is never cancelled here.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            conversationObserverWasRemovedUseCase.execute(
                ConversationObserverWasRemovedUseCase.InParams(currentPostId, false)
            )
        }
        super.onCleared()
    }

    // createCommentInfo is sent only with ADD_COMMENT, so the blitz and open-conversation paths
    // carry null; totalMessageCount is null when no conversation has reached conversationLiveData
    // yet.
    private fun conversationArguments(
        userActionType: UserActionEventType?,
        comment: Comment? = null
    ) = ConversationArguments(
        postId = currentPostId,
        conversationOptions = conversationOptions,
        userActionType = userActionType,
        comment = comment,
        createCommentInfo = if (userActionType == UserActionEventType.ADD_COMMENT) createCommentInfo else null,
        totalMessageCount = conversationLiveData.value?.messagesCount
    )

    // In independent mode the host is told and decides; otherwise the full conversation opens.
    private fun openConversation(context: Context, comment: Comment?) {
        // Tracked before the branch, so it is counted even when the login flow starts instead.
        trackEvent(AnalyticEventType.SHOW_MORE_COMMENTS)
        // Branch order matters: a required login wins over independent mode, and navigation
        // happens only when neither applies.
        when {
            shouldStartLoginFlowOnShowMoreComments() -> startLoginFlow(context)
            // The host receives ShowMoreCommentsPressed when no comment is given, as from the
            // show-more button, and ContentPressed with the message count and comment id when one
            // is.
            conversationOptions.viewableMode.isIndependent -> viewActionCallbackUseCase.notify(
                if (comment == null) {
                    OWViewActionCallbackType.ShowMoreCommentsPressed
                } else {
                    OWViewActionCallbackType.ContentPressed(conversationLiveData.value?.messagesCount, comment.id)
                },
                currentViewType
            )
            else -> navigateTo(NavigationDirection.ConversationIntent(conversationArguments(null, comment)))
        }
    }

    private fun openCommentCreation(context: Context) {
        // Same shape as openConversation: event tracked first, login check before independent
        // mode, otherwise navigation with ADD_COMMENT arguments.
        trackEvent(AnalyticEventType.CREATE_COMMENT_CTA_CLICKED)
        when {
            shouldStartLoginFlowOnAddingComment() -> startLoginFlow(context)
            conversationOptions.viewableMode.isIndependent -> viewActionCallbackUseCase.notify(
                OWViewActionCallbackType.WriteCommentPressed(createCommentInfo.toCommon()),
                currentViewType
            )
            else -> navigateTo(
                NavigationDirection.ConversationIntent(conversationArguments(UserActionEventType.ADD_COMMENT))
            )
        }
    }

    private fun showCustomTab(url: String?) {
        // Null or empty URLs produce no emission, so no tab opens.
        if (!url.isNullOrEmpty()) showCustomTabLiveData.postValue(url)
    }

    override fun onUIEvent(uiEvent: PreConversationUIEvent) {
        // Every event is recorded as a breadcrumb, using its string form, before it is handled.
        CrashSystemManager.addBreadcrumb(
            CrashSystemBreadCrumb.UiEvent(PreConversationVM::class.simpleName, "$uiEvent")
        )
        when (uiEvent) {
            is PreConversationUIEvent.OnCommentAction -> handleCommentAction(
                uiEvent.context,
                uiEvent.commentsAction,
                uiEvent.themeParams
            )
            is PreConversationUIEvent.OnFilterTabClicked -> {
                // Set before reloading so loadConversation sends the newly selected tab type.
                selectedConversationFilterTab = uiEvent.selectedTab
                reloadConversation()
            }
            // When mobileSdk or its URL is null, showCustomTab drops it and nothing opens.
            PreConversationUIEvent.OnOpenWebBrandClicked -> showCustomTab(config.mobileSdk?.openWebWebsiteUrl)
            PreConversationUIEvent.OnTermsClicked -> showCustomTab(config.mobileSdk?.openWebTermsUrl)
            PreConversationUIEvent.OnPrivacyClicked -> showCustomTab(config.mobileSdk?.openWebPrivacyUrl)
            // emit is a suspend call, hence the launch; delivery follows the rules noted at
            // showWebViewFlow.
            PreConversationUIEvent.OnShowWebViewCalled -> viewModelScope.launch { showWebViewFlow.emit(Unit) }
            PreConversationUIEvent.OnHideWebViewCalled -> viewModelScope.launch { hideWebViewFlow.emit(Unit) }
            PreConversationUIEvent.OnRetryButtonClicked -> reloadConversation()
            is PreConversationUIEvent.OnLoginPromptClicked -> {
                trackEvent(AnalyticEventType.LOGIN_PROMPT_CLICKED)
                startLoginFlow(uiEvent.context)
            }
            is PreConversationUIEvent.OnCompactContainerClicked -> openConversation(uiEvent.context, uiEvent.comment)
            is PreConversationUIEvent.OnViewVisibilityChanged -> viewableTimeEventHelper.handleViewVisibilityChanged(
                uiEvent.isFirstTimeVisible,
                uiEvent.isVisible
            ) {
                trackEvent(AnalyticEventType.PRE_CONVERSATION_VIEWED)
            }
            is PreConversationUIEvent.OnCommentMenuActionClosed -> trackEvent(
                AnalyticEventType.COMMENT_MENU_CLOSED,
                uiEvent.comment.id
            )
            is PreConversationUIEvent.CustomizeView -> customizeViewUseCase.customizeView(
                uiEvent.type,
                uiEvent.view,
                uiEvent.isDarkMode
            )
            // Unlike the other navigation paths, this one skips the login check and independent
            // mode and always navigates.
            PreConversationUIEvent.OnBlitzViewClicked ->
                navigateTo(NavigationDirection.ConversationIntent(conversationArguments(UserActionEventType.OPEN_BLITZ)))
            PreConversationUIEvent.OnCommunityQuestionsClicked -> {
                // Outside independent mode this click has no effect.
                if (conversationOptions.viewableMode.isIndependent) {
                    viewActionCallbackUseCase.notify(
                        OWViewActionCallbackType.CommunityQuestionsPressed,
                        currentViewType
                    )
                }
            }
            is PreConversationUIEvent.OnShowMoreBtnClicked -> openConversation(uiEvent.context, null)
            is PreConversationUIEvent.OnResume -> {
                // Resume and pause mirror each other: reading time and realtime listening start
                // together and stop together.
                viewableTimeEventHelper.startReading(uiEvent.isVisible)
                startListeningForRealTimeData()
            }
            PreConversationUIEvent.OnPause -> {
                viewableTimeEventHelper.stopReading()
                stopListeningForRealTimeData()
            }
            is PreConversationUIEvent.OnMyProfileClicked -> onMyProfileClicked(uiEvent.context, uiEvent.themeParams)
            is PreConversationUIEvent.RedirectToAddComment -> openCommentCreation(uiEvent.context)
            // Shown and hidden differ only in the first argument passed to setupCurrentBannerAds.
            PreConversationUIEvent.OnPreConversationShown -> setupCurrentBannerAds(true, true)
            PreConversationUIEvent.OnPreConversationHidden -> setupCurrentBannerAds(false, true)
            PreConversationUIEvent.LiveIndicatorSetup -> resetRealtimeAvailability()
        }
    }

    companion object {
        /** How many comments each style lists: Compact one card, the call-to-action styles none. */
        fun commentsToShow(style: OWPreConversationStyle): Int = when (style) {
            OWPreConversationStyle.Compact -> 1
            OWPreConversationStyle.CtaButtonOnly, OWPreConversationStyle.CtaWithSummary -> 0
            // The when has no else branch, so it must cover every style; a new
            // OWPreConversationStyle subtype fails to compile here until it gets a count.
            OWPreConversationStyle.Regular, is OWPreConversationStyle.Custom -> 2
        }
    }
}
