/*
 * Drives the comment thread screen. On initialization it fetches the thread around one target
 * comment and subscribes to the locally stored conversation. Each local update becomes a
 * parent-linked, UI-prepared comment list and a read-only state. Fetch callbacks and the error
 * overrides post stopRefresh and showError, and the first fetch that contains the target comment
 * picks the highlight index. UI events from the fragment arrive through onUIEvent and are
 * dispatched to reading-time tracking, comment actions, analytics, navigation, reloads and view
 * customization.
 */
package landaZo.core.presentation.flow.commentThread

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import landaZo.common.api.model.OWViewSourceType
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.NetworkErrorHandler
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.model.Comment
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
import landaZo.core.presentation.flow.conversation.ConversationUIHelper
import landaZo.core.utils.CommentLabelsService
import landaZo.core.utils.CommentStyleParser
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.WebSDKProvider

/**
 * Every injected dependency is passed on to BaseConversationViewModel, which owns
 * commentRepository, conversationLiveData, viewableTimeEventHelper and the other shared members
 * used below.
 */
internal class CommentThreadVM @Inject constructor(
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
    votingService: CommentStyleParser,
    loginPromptUseCase: LoginPromptUseCase,
    networkErrorHandler: NetworkErrorHandler,
    authorizationRepository: AuthorizationRepository
) : BaseConversationViewModel<CommentThreadFragment.Arguments>(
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
    votingService,
    loginPromptUseCase,
    authorizationRepository,
    networkErrorHandler
),
    CommentThreadVMOutputsContract,
    CommentThreadVMInputsContract,
    CommentThreadVMContract {
    // Both contracts point at this same instance, so the view reaches one object through two
    // narrower interfaces.
    override val inputs: CommentThreadVMInputsContract = this
    override val outputs: CommentThreadVMOutputsContract = this

    // A MediatorLiveData so that it can be fed from the repository's local conversation source;
    // the list type is nullable, but this class posts an empty list rather than null when the
    // conversation is missing.
    override val commentsLiveData: MediatorLiveData<List<Comment>?> = MediatorLiveData()
    override val stopRefresh: MutableLiveData<Unit> = MutableLiveData()
    // It is posted only while its value is still null, so the scroll target comes from the first
    // fetch whose ids include the target comment.
    override val indexForHighlight: MutableLiveData<LiveEvent<Int>> = MutableLiveData()
    override val showError: MutableLiveData<Boolean> = MutableLiveData()

    // Stays empty until onInitializationCompleted copies it from args; the thread request and the
    // highlight lookup both read it.
    private var commentId: String = ""

    // super must run first, because args and currentPostId used in the next steps come from the
    // base initialization.
    override fun onInitializationCompleted(initializationArgs: BaseInitializationArgs) {
        super.onInitializationCompleted(initializationArgs)
        currentViewType = OWViewSourceType.CommentThread
        // It has to be assigned before loadThreadConversation, which sends it as messageId.
        commentId = args.commentId
        loadThreadConversation()
        val commentsSource =
            commentRepository.observeLocalConversation(currentPostId, true)

        commentsLiveData.removeSource(commentsSource)
        // Each local update is republished on conversationLiveData before this class builds its
        // own list from it.
        commentsLiveData.addSource(commentRepository.observeLocalConversation(currentPostId, true)) { conversation ->
            conversationLiveData.postValue(conversation)
            // A null conversation clears the list and skips setReadOnly, so the read-only state
            // keeps whatever it was last set to.
            if (conversation == null) {
                commentsLiveData.postValue(emptyList())
            } else {
                // Resolves each parentId to the parent object in the same mapper; for example, a
                // reply whose parentId is "a" gets mapper["a"], and a parent that is absent or
                // unset leaves parent null.
                conversation.commentsMapper.keys.forEach { commentId ->
                    val comment = conversation.commentsMapper[commentId] ?: return@forEach
                    val parentId = comment.parentId

                    comment.parent = parentId?.let { conversation.commentsMapper[it] }
                }

                // Order follows commentsIds, and ids with no entry in the mapper are dropped.
                val comments = conversation.commentsIds.mapNotNull { commentId ->
                    conversation.commentsMapper[commentId]
                }
                ConversationUIHelper.initCommentUIData(comments)
                // What is posted is the helper's modified list, not the raw comments, after
                // initCommentUIData has prepared them.
                val modifiedComments = ConversationUIHelper.getModifiedUIComments(
                    comments
                )
                commentsLiveData.postValue(modifiedComments)

                // A messagesCount of zero marks the conversation as empty.
                setReadOnly(
                    conversationReadOnly = conversation.readOnly,
                    isConversationEmpty = conversation.messagesCount == 0
                )
            }
        }
    }

    // Requests the thread anchored on commentId, sorted NEWEST, with childCount 5 and isThread
    // set; the callback runs only when getConversationData delivers a result.
    private fun loadThreadConversation() {
        getConversationData(
            GetConversationUseCase.InParams(
                postId = currentPostId,
                sortOption = OWConversationSortOption.NEWEST,
                messageId = commentId,
                childCount = 5,
                isThread = true,
                selectedTabType = null
            )
        ) {
            val conversation = it.conversation

            // For every fetched comment, its parent's hidden replies are shown and the comment
            // itself is unhidden, so fetched replies stay visible.
            for (commentId in conversation.commentsIds) {
                val comment = conversation.commentsMapper[commentId] ?: continue
                //do not hide fetched replies
                conversation.commentsMapper[comment.parentId]?.let { showHiddenReplies(it) }
                //do not hide the comment
                comment.isHide = false
                conversation.commentsMapper[commentId] = comment
            }
            if (indexForHighlight.value == null) {
                // indexOf gives the target's position in commentsIds; it returns -1 when the
                // target is absent, nothing is posted, and a later fetch can still set the index.
                val index = conversation.commentsIds.indexOf(commentId)
                if (index >= 0) {
                    indexForHighlight.postValue(LiveEvent(index))
                }
            }
            // The refresh indicator is stopped on every completed fetch, and the error view
            // appears when that fetch returned no comment ids.
            stopRefresh.postValue(Unit)
            showError.postValue(conversation.commentsIds.isEmpty())
        }
    }

    // Loads one page of direct replies (depth 1, count 5) under parentId from the given offset;
    // the callback only ends refresh and updates showError, and the list itself changes through
    // the local conversation source.
    override fun getReplies(parentId: String, offset: Int) {
        getConversationData(
            GetConversationUseCase.InParams(
                postId = currentPostId,
                sortOption = OWConversationSortOption.NEWEST,
                offset = offset,
                depth = 1,
                parentId = parentId,
                count = 5,
                isThread = true,
                selectedTabType = null
            )
        ) {
            stopRefresh.postValue(Unit)
            showError.postValue(it.conversation.commentsIds.isEmpty())
        }
    }

    // After the base handling, a network error ends the refresh and always shows the error view.
    override fun onNetworkError(error: Throwable) {
        super.onNetworkError(error)
        stopRefresh.postValue(Unit)
        showError.postValue(true)
    }

    // Replaces the base loading hook with nothing, so starting a load does not post any loading
    // state here.
    override fun onLoading() {
        // no-op
    }

    // A failed conversation load ends the same way as a network error: refresh stops and the error
    // view is shown.
    override fun onLoadConversationFailed(error: Throwable) {
        super.onLoadConversationFailed(error)
        stopRefresh.postValue(Unit)
        showError.postValue(true)
    }

    // A crash-system breadcrumb is recorded for every event, using its string form, before the
    // event is dispatched.
    override fun onUIEvent(uiEvent: CommentThreadUIEvent) {
        CrashSystemManager.addBreadcrumb(
            CrashSystemBreadCrumb.UiEvent(
                CommentThreadVM::class.simpleName,
                "$uiEvent"
            )
        )
        when (uiEvent) {
            is CommentThreadUIEvent.OnResume -> viewableTimeEventHelper.startReading(uiEvent.isVisible)

            is CommentThreadUIEvent.OnPause -> viewableTimeEventHelper.stopReading()

            is CommentThreadUIEvent.HandleCommentAction -> handleCommentAction(
                uiEvent.context,
                uiEvent.commentsAction,
                uiEvent.themeParams
            )
            is CommentThreadUIEvent.OnBackClicked -> navigateBack()

            is CommentThreadUIEvent.OnCommentMenuClosed -> trackEvent(
                AnalyticEventType.COMMENT_MENU_CLOSED,
                uiEvent.comment.id
            )
            is CommentThreadUIEvent.OnViewVisibilityChanged -> viewableTimeEventHelper.handleViewVisibilityChanged(
                uiEvent.isFirstTimeVisible, uiEvent.isVisible
            )
            is CommentThreadUIEvent.OnConversationRefresh -> {
                // Refresh reloads the thread and clears the base class's textMinimizedMap.
                loadThreadConversation()
                textMinimizedMap.clear()
            }
            is CommentThreadUIEvent.OnConversationRetry -> {
                // Retry does exactly the same as refresh.
                loadThreadConversation()
                textMinimizedMap.clear()
            }
            is CommentThreadUIEvent.CustomizeView -> customizeViewUseCase.customizeView(
                uiEvent.type,
                uiEvent.view,
                uiEvent.isDarkMode
            )
        }
    }
}
