/*
 * Backs the conversation screen by turning the stored conversation for the current post into
 * LiveData the view observes: a filtered list of comment view models, a formatted comment count,
 * scroll targets and the active sort. Requests go through a ConversationPaginator whose loader
 * always applies the current sort, while onPostIdSetup attaches the repository's conversation
 * LiveData as the source that drives every derived value. Comment actions, sort changes and
 * refreshes send new requests to the paginator or the repository, and load or network failures are
 * passed to the paginator as well. Realtime data is subscribed in init and forwarded to an
 * online-viewers counter until onCleared releases it. Most user actions also send an analytics
 * event.
 */
package landaZo.core.presentation.flow.conversation

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import landaZo.common.analytics.AnalyticsEventType
import landaZo.common.options.ConversationOptions
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.data.remote.NetworkErrorHandler
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.appenum.ConversationErrorType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.User
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.repository.CommentRepository
import landaZo.core.domain.usecase.AddNewMessagesUseCase
import landaZo.core.domain.usecase.CustomizeViewUseCase
import landaZo.core.domain.usecase.DeleteCommentUseCase
import landaZo.core.domain.usecase.GetAdProviderTypeUseCase
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetConversationUseCase
import landaZo.core.domain.usecase.GetRelevantAdsWebViewData
import landaZo.core.domain.usecase.GetShareLinkUseCase
import landaZo.core.domain.usecase.GetTypingAvailabilityUseCase
import landaZo.core.domain.usecase.GetUserIdUseCase
import landaZo.core.domain.usecase.GetUserSSOKeyUseCase
import landaZo.core.domain.usecase.LoginPromptUseCase
import landaZo.core.domain.usecase.MarkedViewedCommentUseCase
import landaZo.core.domain.usecase.MuteCommentUseCase
import landaZo.core.domain.usecase.ObserveNotificationCounterUseCase
import landaZo.core.domain.usecase.ProfileFeatureAvailabilityUseCase
import landaZo.core.domain.usecase.RankCommentUseCase
import landaZo.core.domain.usecase.RemoveBlitzUseCase
import landaZo.core.domain.usecase.RemoveTypingUseCase
import landaZo.core.domain.usecase.ReportCommentUseCase
import landaZo.core.domain.usecase.SSOStartLoginFlowModeUseCase
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.domain.usecase.ShouldShowBannersUseCase
import landaZo.core.domain.usecase.SingleUseTokenUseCase
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase
import landaZo.core.domain.usecase.UpdateExtractDataUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.domain.viewmodels.CommentViewModel
import landaZo.core.domain.viewmodels.CommentViewModeling
import landaZo.core.presentation.base.BaseConversationViewModel
import landaZo.core.presentation.pagination.PaginationEvent
import landaZo.core.utils.CombinedLiveData
import landaZo.core.utils.ConversationPaginator
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.ReadingEventHelper
import landaZo.core.utils.RealtimeDataService
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.WebSDKProvider
import landaZo.core.utils.coroutine.DispatchersProvider
import landaZo.core.view.onlineusersviewingcounter.OnlineViewingUsersCounterViewModel
import landaZo.core.view.onlineusersviewingcounter.OnlineViewingUsersCounterViewModeling

@Suppress("TooManyFunctions")
internal class ConversationFragmentViewModel @Inject constructor(
    private val markedViewedComment: MarkedViewedCommentUseCase,
    private val addNewMessagesUseCase: AddNewMessagesUseCase,
    private val readingEventHelper: ReadingEventHelper,
    private val loginPromptUseCase: LoginPromptUseCase,
    private val resourceProvider: ResourceProvider,
    viewActionCallbackUseCase: ViewActionCallbackUseCase,
    customizeViewUseCase: CustomizeViewUseCase,
    getAdProviderTypeUseCase: GetAdProviderTypeUseCase,
    shouldShowBannersUseCase: ShouldShowBannersUseCase,
    getRelevantAdsWebViewData: GetRelevantAdsWebViewData,
    rankCommentUseCase: RankCommentUseCase,
    startLoginUIFlowUseCase: StartLoginUIFlowUseCase,
    conversationUseCase: GetConversationUseCase,
    reportCommentUseCase: ReportCommentUseCase,
    getShareLinkUseCase: GetShareLinkUseCase,
    deleteCommentUseCase: DeleteCommentUseCase,
    muteCommentUseCase: MuteCommentUseCase,
    removeTypingUseCase: RemoveTypingUseCase,
    getTypingAvailabilityUseCase: GetTypingAvailabilityUseCase,
    singleUseTokenUseCase: SingleUseTokenUseCase,
    networkErrorHandler: NetworkErrorHandler,
    removeBlitzUseCase: RemoveBlitzUseCase,
    profileFeatureAvailabilityUseCase: ProfileFeatureAvailabilityUseCase,
    getUserIdUseCase: GetUserIdUseCase,
    getUserSSOKeyUseCase: GetUserSSOKeyUseCase,
    getConfigUseCase: GetConfigUseCase,
    observeNotificationCounterUseCase: ObserveNotificationCounterUseCase,
    commentRepository: CommentRepository,
    authorizationRepository: AuthorizationRepository,
    dispatchers: DispatchersProvider,
    sharedPreferencesProvider: SharedPreferencesProvider,
    webSDKProvider: WebSDKProvider,
    startLoginFlowModeUseCase: SSOStartLoginFlowModeUseCase,
    updateExtractDataUseCase: UpdateExtractDataUseCase,
    additionalConfigurationProvider: AdditionalConfigurationProvider,
    private val realtimeDataService: RealtimeDataService
) : BaseConversationViewModel(
    customizeViewUseCase,
    conversationUseCase,
    deleteCommentUseCase,
    muteCommentUseCase,
    reportCommentUseCase,
    getShareLinkUseCase,
    removeTypingUseCase,
    getTypingAvailabilityUseCase,
    removeBlitzUseCase,
    getUserIdUseCase,
    getUserSSOKeyUseCase,
    observeNotificationCounterUseCase,
    singleUseTokenUseCase,
    commentRepository,
    getConfigUseCase,
    profileFeatureAvailabilityUseCase,
    rankCommentUseCase,
    startLoginUIFlowUseCase,
    webSDKProvider,
    getAdProviderTypeUseCase,
    shouldShowBannersUseCase,
    getRelevantAdsWebViewData,
    startLoginFlowModeUseCase,
    realtimeDataService,
    viewActionCallbackUseCase,
    updateExtractDataUseCase,
    additionalConfigurationProvider,
    resourceProvider,
    networkErrorHandler,
    sharedPreferencesProvider,
    authorizationRepository,
    dispatchers
) {

    private val onlineUsersCounterViewModel = OnlineViewingUsersCounterViewModel()
    // Holds the realtime subscription made in init so onCleared can dispose of it.
    private val disposables = CompositeDisposable()
    // The paginator is given this LiveData to post its events into, and the view observes the same
    // instance through observePagingEvents.
    private val paginationEvents = MutableLiveData<PaginationEvent>()
    private var conversationLoader: ((GetConversationUseCase.InParams) -> Unit)? = null
    // Carries the list index to scroll to once a pending comment shows up in a loaded
    // conversation.
    private val scrollPosition = MutableLiveData<Int>()
    // Set from onPostIdSetup to the conversation's message count, with zero for any count that is
    // not positive. It feeds both the count text and the read-only disclaimer.
    private val messagesCount = MutableLiveData<Int>()
    private val commentsCountText = MediatorLiveData<String>().apply {
        // Each new count is formatted into the comments-count string resource, so the text follows
        // messagesCount without being set anywhere else.
        addSource(messagesCount) { count ->
            postValue(
                String.format(
                    this@ConversationFragmentViewModel.resourceProvider.getString(
                        R.string.landazo_core_comments_count
                    ),
                    count
                )
            )
        }
    }

    // The loader reads currentSortOption at call time rather than at construction, so pages loaded
    // after a sort change use the new sort even if the paginator passes older params.
    private val paginator = ConversationPaginator(
        { params: GetConversationUseCase.InParams ->
            getConversationData(params.copy(sortOption = currentSortOption))
        }, paginationEvents
    )
    // Fed only from the repository source attached in onPostIdSetup, so it stays empty until a
    // post id is set up.
    private val commentVMs = MediatorLiveData<List<CommentViewModeling>>()
    // Consumed by the next non-null conversation update and then cleared, whether or not the
    // comment is found.
    private var pendingScrollComment: Comment? = null
    private val sortOptionLiveData = MutableLiveData<OWConversationSortOption>()
    private val showLoaderLiveData = MutableLiveData<LiveEvent<Unit>>()
    // Starts at BEST and is then replaced by the sort the server returns with the conversation, or
    // by an explicit user choice.
    private var currentSortOption: OWConversationSortOption = OWConversationSortOption.BEST

    // Registers this view model with the realtime service and forwards each realtime payload to
    // the online-viewers counter. onCleared undoes both steps.
    init {
        realtimeDataService.addSubscriber(this)
        disposables.add(
            realtimeDataService.data.subscribe { realtimeData ->
                onlineUsersCounterViewModel.onRealtimeDataReceived(realtimeData)
            }
        )
    }

    // A thread is hidden when the comment is muted, deleted or reported and every reply is hidden as well.
    private fun shouldAllThreadBeHidden(
        comment: Comment,
        commentsMapper: Map<String, Comment>
    ): Boolean {
        // The hidden flags of the comment itself are the starting point, and the replies can only
        // keep it true, never set it.
        var shouldCommentBeHidden = comment.isMuted || comment.deleted || comment.isReported
        if (!comment.repliesIds.isNullOrEmpty()) {
            // A visible comment that has replies ends the check at once, so its thread is shown
            // without looking at any reply.
            if (!shouldCommentBeHidden) return shouldCommentBeHidden
            comment.repliesIds?.let {
                for (replyId in it) {
                    val reply = commentsMapper[replyId]
                    shouldCommentBeHidden =
                        reply != null && shouldAllThreadBeHidden(reply, commentsMapper)
                    // Stops at the first visible reply. For example, with replies B hidden and C
                    // visible, the result is false once C is reached.
                    if (!shouldCommentBeHidden) break
                }
            }
        }
        return shouldCommentBeHidden
    }

    fun customizeFooterView(view: View, isDarkModeEnabled: Boolean) {
        customizeViewUseCase.customizeConversationFooterView(view, isDarkModeEnabled)
    }

    fun customizeLoginPromptTextView(textView: TextView, isDarkModeEnabled: Boolean) {
        customizeViewUseCase.customizeLoginPromptTextView(textView, isDarkModeEnabled)
    }

    fun customizeNavigationTitleTextView(textView: TextView, isDarkModeEnabled: Boolean) {
        customizeViewUseCase.customizeNavigationTitleTextView(textView, isDarkModeEnabled)
    }

    // Sets up the post, options, BI data and local extract data first, so that any fetch started
    // below runs with that state in place.
    fun loadInitialState(
        conversationOptions: ConversationOptions,
        shouldLoadConversationData: Boolean = false
    ) {
        paginator.setPostId(currentPostId)
        super.setConversationOptions(conversationOptions)
        sendEventUseCase.setCustomBiData(conversationOptions.customBiData)
        handleLocalExtractData(conversationOptions.article)

        // The first page is fetched only when the caller asks for it. It uses the initial sort
        // with fetchNext set, posts a loader event and updates extra data when the article has a
        // URL.
        if (shouldLoadConversationData) {
            val initialSort = getInitialSortOption()
            getConversationData(
                GetConversationUseCase.InParams(
                    postId = currentPostId,
                    sortOption = initialSort,
                    fetchNext = true
                )
            )
            showLoaderLiveData.postValue(LiveEvent(Unit))
            conversationOptions.article?.url?.let { updateExtraData(it) }
        }
        // Runs on every call, whether or not data was loaded, so the guest login prompt flag is
        // always refreshed.
        val shouldShowLoginPromptForGuest = loginPromptUseCase.shouldDisplayLoginPromptForGuests()
        loginPromptForGuests.postValue(shouldShowLoginPromptForGuest)
    }

    fun getCommentVMsLiveData(): LiveData<List<CommentViewModeling>> {
        return commentVMs
    }

    fun getCommentsCountTextLiveData(): LiveData<String> {
        return commentsCountText
    }

    fun getOnlineViewingUsersViewModel(): OnlineViewingUsersCounterViewModeling {
        return onlineUsersCounterViewModel
    }

    // Property initializers run in declaration order, so this must stay above
    // shouldDisplayLoginPromptLiveData, which reads it during construction.
    private val loginPromptForGuests = MutableLiveData<Boolean>()

    private val shouldDisplayLoginPromptLiveData =
        CombinedLiveData(loginPromptForGuests, userLiveData) { shouldShow: Boolean?, user: User? ->
            shouldShow == true && user != null && !user.registered
        }

    fun getShouldDisplayLoginPromptLiveData(): LiveData<Boolean> =
        shouldDisplayLoginPromptLiveData

    fun getShowLoaderLiveData(): LiveData<LiveEvent<Unit>> {
        return showLoaderLiveData
    }

    private val showReadOnlyDisclaimerLiveData = CombinedLiveData(
        readOnlyLiveData,
        messagesCount
    ) { isReadOnly: Boolean?, integer: Int? ->
        isReadOnly == true && (integer == null || integer != 0)
    }

    fun getShowReadOnlyDisclaimerLiveData(): LiveData<Boolean> =
        showReadOnlyDisclaimerLiveData

    fun getSortOptionLiveData(): LiveData<OWConversationSortOption> {
        return sortOptionLiveData
    }

    override fun handleCommentAction(
        context: Context,
        commentsAction: CommentsAction,
        themeParams: LandaZoThemeParams
    ) {
        // The base class handles the action first. The branches below only add loading, repository
        // changes and analytics for these types.
        super.handleCommentAction(context, commentsAction, themeParams)
        when (commentsAction.commentsActionType) {
            CommentsActionType.SHOW_MORE_REPLIES -> {
                // Loads more replies under the tapped comment, starting from the comment's own
                // offset and asking for 15 replies at depth 1 in the current sort.
                getConversationData(
                    GetConversationUseCase.InParams(
                        postId = currentPostId,
                        offset = commentsAction.comment.offset,
                        sortOption = currentSortOption,
                        originComment = commentsAction.comment.id,
                        repliesCount = 15,
                        depth = 1
                    )
                )
                val commentId = commentsAction.comment.id
                val parentId = commentsAction.comment.parentId
                execute({
                    sendEventUseCase.sendEvent(
                        AnalyticsEventType.LOAD_MORE_REPLIES_CLICKED,
                        SendEventUseCase.InParam(currentPostId, commentId, parentId)
                    )
                })
            }
            CommentsActionType.SHOW_HIDDEN_REPLIES -> {
                val comment = commentsAction.comment
                // Unlike the other branches, revealing hidden replies sends no analytics event.
                execute({ commentRepository.showHiddenReplies(currentPostId, comment) })
            }
            CommentsActionType.HIDE_REPLIES -> {
                val comment = commentsAction.comment
                // Hides the comment's replies through the repository and then logs the click with
                // the comment and parent ids.
                execute({ commentRepository.hideCommentAndReplies(currentPostId, comment) })
                val commentId = commentsAction.comment.id
                val parentId = commentsAction.comment.parentId
                execute({
                    sendEventUseCase.sendEvent(
                        AnalyticsEventType.HIDE_MORE_REPLIES_CLICKED,
                        SendEventUseCase.InParam(currentPostId, commentId, parentId)
                    )
                })
            }
            CommentsActionType.MARK_AS_VIEWED -> {
                val commentId = commentsAction.comment.id
                // Records the comment as viewed for the current post.
                execute({ markedViewedComment.execute(MarkedViewedCommentUseCase.InParams(currentPostId, commentId)) })
            }
        }
    }

    // This reloads only when there is no local conversation. A new sort goes through
    // sortConversation; null or the current sort refreshes with the current sort.
    fun loadDataAgainIfNeed(sortOption: OWConversationSortOption?) {
        // Checks the current value of the local conversation LiveData, so this only reloads when
        // nothing is stored for the post.
        if (commentRepository.observeLocalConversation(currentPostId).value == null) {
            if (sortOption == null || sortOption == currentSortOption) {
                refreshConversation()
            } else {
                sortConversation(sortOption)
            }
        }
    }

    fun loadNextPageOfConversation() {
        // Moves to the next page through the paginator, whose loader applies the current sort.
        paginator.loadNextPage()
    }

    fun observeListScrolling(
        owner: LifecycleOwner,
        observer: Observer<Int?>
    ) {
        // Scroll positions are posted from onPostIdSetup when a pending comment is found, and may
        // be -1 if its id is not in the list.
        scrollPosition.observe(owner, observer)
    }

    fun observePagingEvents(
        owner: LifecycleOwner,
        observer: Observer<PaginationEvent>
    ) {
        paginationEvents.observe(owner, observer)
    }

    override fun onCleared() {
        realtimeDataService.removeSubscriber(this)
        // Clearing the disposables stops the realtime forwarding added in init, right after this
        // view model is removed from the service's subscribers.
        disposables.clear()
        super.onCleared()
    }

    override fun onLoadConversationFailed(error: Throwable) {
        super.onLoadConversationFailed(error)
        // Tells the paginator that the failure was not a network error, so it can report the right
        // error type.
        paginator.onError(error, ConversationErrorType.ANOTHER_ERROR)
    }

    override fun onNetworkError(error: Throwable) {
        super.onNetworkError(error)
        // Passes network failures to the paginator with their own error type.
        paginator.onError(error, ConversationErrorType.NETWORK_ERROR)
    }

    override fun onPostIdSetup(postId: String) {
        super.onPostIdSetup(postId)
        commentVMs.apply {
            // Removing before adding keeps a repeated call for the same source from breaking
            // MediatorLiveData's rule against adding one source with a second observer.
            removeSource(commentRepository.observeLocalConversation(postId))
            addSource(
                commentRepository.observeLocalConversation(postId)
            ) { conversation: Conversation? ->
                conversationLiveData.postValue(conversation)
                // A missing conversation clears the list and returns early, leaving the count,
                // sort, scroll and paging state as they were.
                if (conversation == null) {
                    commentVMs.postValue(emptyList())
                    return@addSource
                }

                // When no sort has been shown yet, or the shown sort differs from
                // currentSortOption, the server's sortBy becomes the current sort and is published
                // to the view.
                if (sortOptionLiveData.value == null || sortOptionLiveData.value != currentSortOption) {
                    currentSortOption = conversation.sortBy
                    sortOptionLiveData.postValue(currentSortOption)
                }

                handleExtractData(conversation.extractData)
                // Shares each update with the paginator so its paging logic sees the same
                // conversation the list is built from.
                paginator.conversationLiveData.postValue(conversation)

                setNextPageAvailable(conversation.hasNext)

                val messagesCount = conversation.messagesCount
                // Only a positive count is posted as it is. For example, 42 stays 42, while 0 or
                // -3 is posted as 0.
                val isCountInValidRange = (messagesCount in 1..Int.MAX_VALUE)

                if (isCountInValidRange) {
                    this@ConversationFragmentViewModel.messagesCount.postValue(conversation.messagesCount)
                } else {
                    this@ConversationFragmentViewModel.messagesCount.postValue(0)
                }

                val commentsIds = conversation.commentsIds
                val pendingComment = pendingScrollComment
                // The pending comment is cleared before the lookup, so a comment that is not in
                // this update is not searched for again later.
                if (pendingComment != null) {
                    pendingScrollComment = null
                    if (!commentsIds.isNullOrEmpty()) {
                        scrollPosition.postValue(commentsIds.indexOf(pendingComment.id))
                    }
                }

                // Read once per update. It may still be null if the config has not arrived, and
                // every view model built in this pass gets the same value.
                val userConfig = configLiveData.value
                // Collects root comments whose whole thread is hidden. For example, root A is
                // muted, its only reply B is deleted, and B has no replies, so A's id is listed.
                val hiddenThreads = conversation.commentsIds
                    .filter { id: String ->
                        val comment: Comment? = conversation.commentsMapper[id]
                        comment != null && comment.isRootComment && shouldAllThreadBeHidden(
                            comment,
                            conversation.commentsMapper
                        )
                    }
                // Keeps roots that are not in hiddenThreads and replies whose root is not listed.
                // A reply without a rootComment is always kept, and ids missing from the mapper
                // are dropped.
                val modifiedCommentIds = conversation.commentsIds
                    .filter { id: String ->
                        val comment: Comment? = conversation.commentsMapper[id]
                        comment != null && if (comment.isRootComment) {
                            !hiddenThreads.contains(comment.id)
                        } else {
                            comment.rootComment == null || !hiddenThreads.contains(
                                comment.rootComment
                            )
                        }
                    }

                // Builds view models in conversation order and skips any id that has no comment in
                // the mapper.
                val commentModeling: List<CommentViewModeling> = modifiedCommentIds
                    .mapNotNull { id ->
                        conversation.commentsMapper[id]?.let { comment ->
                            CommentViewModel(comment, userConfig)
                        }
                    }
                commentVMs.postValue(commentModeling)
                communityQuestionLiveData.postValue(conversation.communityQuestion)
                // Set last, after the list and the community question have been posted for this
                // update.
                readOnly = conversation.readOnly
            }
        }
    }

    fun onScreenTurnedOff() {
        // Ends the current reading interval before the READING event is sent, and onScreenTurnedOn
        // resumes it.
        readingEventHelper.updateCurrentConversationSpendReadingTime()
        execute({
            sendEventUseCase.sendEvent(AnalyticsEventType.READING, SendEventUseCase.InParam(currentPostId))
        })
    }

    fun onScreenTurnedOn() {
        readingEventHelper.continueReading()
    }

    fun refreshConversation() {
        // Reloads through the paginator with the params it already holds, and its loader applies
        // the current sort.
        paginator.refresh()
    }

    override fun reloadConversation() {
        // Runs the base reload first and then refreshes the paginator, so both layers start over.
        super.reloadConversation()
        refreshConversation()
    }

    fun setPendingScrolling(comment: Comment) {
        // Stores the comment so the next conversation update can scroll to it.
        pendingScrollComment = comment
    }

    fun sortConversation(sortOption: OWConversationSortOption?) {
        // A null sort, or the same sort as now, changes nothing. A new sort restarts from offset 0
        // with 16 replies. The displayed sort is updated later, when onPostIdSetup sees the new
        // conversation.
        val newSort = sortOption ?: currentSortOption
        if (newSort != currentSortOption) {
            currentSortOption = newSort
            val params = GetConversationUseCase.InParams(
                postId = currentPostId,
                offset = 0,
                fetchNext = true,
                sortOption = newSort,
                repliesCount = 16
            )
            paginator.refresh(params)
        }
    }

    fun trackConversationViewed(totalMessage: Int, openedByPublisher: Boolean) {
        // Publisher-opened screens send VIEWED and all others send MAIN_VIEWED, each with the
        // total message count passed in by the caller.
        val eventType = if (openedByPublisher) {
            AnalyticsEventType.VIEWED
        } else {
            AnalyticsEventType.MAIN_VIEWED
        }
        execute({
            sendEventUseCase.sendEvent(
                eventType,
                SendEventUseCase.InParam(
                    currentPostId,
                    totalComments = totalMessage
                )
            )
        })
    }

    fun trackCreateOrReplyMessageEvent(type: String, messageId: String? = null, rootCommentId: String? = null) {
        execute({
            sendEventUseCase.sendEvent(
                AnalyticsEventType.CREATE_MESSAGE_CLICKED,
                SendEventUseCase.InParam(currentPostId, messageId, rootCommentId, pageViewId = "main", itemType = type)
            )
        })
    }

    fun trackFullConversationAdClosed() {
        execute({
            sendEventUseCase.sendEvent(
                AnalyticsEventType.FULL_CONVERSATION_AD_CLOSE_CLICKED,
                SendEventUseCase.InParam(currentPostId, null, null)
            )
        })
    }

    fun trackSortClickedEvent() {
        execute({
            sendEventUseCase.sendEvent(
                AnalyticsEventType.SORT_BY_OPENED,
                SendEventUseCase.InParam(currentPostId)
            )
        })
    }

    fun trackSortTypedClickedEvent() {
        execute({
            sendEventUseCase.sendEvent(
                AnalyticsEventType.SORT_BY_CLICKED,
                SendEventUseCase.InParam(
                    currentPostId,
                    pageViewId = currentSortOption.name.lowercase()
                )
            )
        })
    }

    fun uploadNewMessages(sortOption: OWConversationSortOption, needRefresh: Boolean = false) {
        // A forced refresh or a changed sort reloads from offset 0 with refreshConversation set.
        // Otherwise the new messages are merged into the stored conversation by
        // addNewMessagesUseCase, for example when the sort is unchanged and needRefresh is false.
        if (needRefresh || (currentSortOption != sortOption)) {
            // setValue publishes the sort at once, which LiveData only allows on the main thread,
            // so callers of this method must be on it.
            sortOptionLiveData.setValue(sortOption)
            currentSortOption = sortOption
            val params = GetConversationUseCase.InParams(
                postId = currentPostId,
                offset = 0,
                fetchNext = true,
                sortOption = sortOption,
                repliesCount = 16,
                refreshConversation = true
            )
            paginator.refresh(params)
        } else {
            execute({
                addNewMessagesUseCase.execute(currentPostId)
            })
        }
    }
}
