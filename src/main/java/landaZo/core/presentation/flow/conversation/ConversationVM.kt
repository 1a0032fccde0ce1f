/*
 * Drives the full conversation screen: it loads a post's comments through a paginator, turns each
 * stored conversation snapshot into an ordered, filtered list for the UI, and routes user
 * interactions to navigation, host callbacks, analytics or reloads. Setup runs in
 * onInitializationCompleted, which calls initialize once to build the ConversationPaginator and
 * issue the first request, then attaches a MediatorLiveData source that reacts to every local
 * conversation update. Each update rebuilds parent links, hides threads that are entirely muted,
 * deleted or reported, refreshes counts, sort state and paging flags, and posts the result to
 * commentsLiveData. Sort state is shared between sortOptionsToSelected, the per-tab map
 * sortOptionsByTab and getSelectedSortOption, so tab switches and sort changes must update them in
 * the order shown before reloading.
 */
package landaZo.core.presentation.flow.conversation

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.api.model.OWViewSourceType
import landaZo.common.api.model.settings.commentcreation.styles.OWCommentCreationStyle
import landaZo.common.api.model.settings.conversation.style.OWConversationStyle
import landaZo.common.internal.model.LoginStatus
import landaZo.core.ConversationOptions
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.NetworkErrorHandler
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.remote.model.toCommon
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.CommentCreatedNotifier
import landaZo.core.domain.appenum.ConversationErrorType
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.usecase.ActivateRealtimeUseCase
import landaZo.core.domain.usecase.AddNewMessagesUseCase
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
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.domain.usecase.ShouldShowBannersUseCase
import landaZo.core.domain.usecase.SingleUseTokenUseCase
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase
import landaZo.core.domain.usecase.UpdateExtractDataUseCase
import landaZo.core.domain.usecase.ViewActionCallbackUseCase
import landaZo.core.presentation.base.BaseConversationViewModel
import landaZo.core.presentation.base.BaseInitializationArgs
import landaZo.core.presentation.flow.ads.AdvertisementManager
import landaZo.core.presentation.flow.comment.CommentCreationArguments
import landaZo.core.presentation.flow.commentThread.CommentThreadFragment
import landaZo.core.presentation.flow.reportreasons.extras.ReportReasonsArgs
import landaZo.core.presentation.flow.reportreasons.state.ReportScreenState
import landaZo.core.presentation.navigation.args.ConversationArguments
import landaZo.core.presentation.navigation.args.toCommentCreationArgs
import landaZo.core.presentation.pagination.PaginationEvent
import landaZo.core.sample.ui.NavigationDirection
import landaZo.core.utils.CommentLabelsService
import landaZo.core.utils.CommentStyleParser
import landaZo.core.utils.ConversationPaginator
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.WebSDKProvider
import landaZo.core.utils.article
import landaZo.core.utils.getCommentCreationStyle
import landaZo.core.utils.getConversationStyle

internal class ConversationVM @Inject constructor(
    private val addNewMessagesUseCase: AddNewMessagesUseCase,
    private val advertisementManager: AdvertisementManager,
    private val authorizationRepository: AuthorizationRepository,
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
    networkErrorHandler: NetworkErrorHandler
) : BaseConversationViewModel<ConversationArguments>(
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
    ConversationVMOutputsContract,
    ConversationVMInputsContract,
    ConversationVMContract {

    // Both contract views return this same instance, so callers using inputs or outputs reach one
    // object and its shared state.
    override val inputs: ConversationVMInputsContract get() = this
    override val outputs: ConversationVMOutputsContract get() = this

    // Exposes the private buffered flow read-only; the flow keeps no replay, so tab requests
    // emitted while nothing collects are dropped.
    override val clickOnFilterTabFlowEvent: SharedFlow<Tab.ConversationFilter>
        get() = filterTabClickFlow.asSharedFlow()
    override val commentsLiveData: LiveData<List<Comment>> get() = this.comments
    override val conversationCountsLiveData: LiveData<Int?> get() = this.conversationCounts
    // Read from the repository on each access, so the ViewModel keeps no copy of the login state.
    override val loginStatusLiveData: LiveData<LoginStatus>
        get() = authorizationRepository.observeLoginStatus()
    override val showLoaderLiveData: LiveData<LiveEvent<Unit?>>
        get() = showLoader
    override val sortOptionsToSelectedOptionLiveData:
        LiveData<Pair<List<OWConversationSortOption>?, OWConversationSortOption?>>
        get() = this.sortOptionsToSelected

    // Assigned only in initialize; reading it earlier throws UninitializedPropertyAccessException,
    // so the error callbacks, reloadConversation, the scroll-end handler and the sort change
    // handler all depend on initialize having run first.
    private lateinit var conversationPaginator: ConversationPaginator

    // Consumes the pending comment once: it is cleared before the lookup, so later list updates do
    // not scroll again. The index comes from commentIds, the ids of the last posted list, so it
    // matches the rows the UI shows; an id that is absent gives indexOf's -1, which is emitted as
    // is. If commentIds is still empty, nothing is emitted and the pending comment is already
    // cleared.
    override fun applyPendingScrollingPosition() {
        pendingScrollingComment?.let { comment ->
            pendingScrollingComment = null
            if (commentIds.isNotEmpty()) {
                commentIds.indexOf(comment.id).also {
                    // tryEmit never suspends; the one-slot buffer can hold a value for a collector
                    // that is not ready yet.
                    listScrollingFlow.tryEmit(it)
                }
            }
        }
    }

    // Resolves the active sort in four steps: the selected option stored in sortOptionsToSelected,
    // then the option remembered for the current tab id, then the first option of the current
    // list, then BEST. For example, with no selection, no entry for the tab and a list [A, B], the
    // result is A; with no list at all it is BEST.
    fun getSelectedSortOption(): OWConversationSortOption {
        return sortOptionsToSelected.value?.second // direct
            ?: sortOptionsByTab[selectedConversationFilterTab.id] // choose by tab
            ?: sortOptionsToSelected.value?.first?.getOrNull(0) // choose the first
            ?: OWConversationSortOption.BEST // force BEST
    }

    // Guards initialize so a second call leaves the existing paginator and first request
    // untouched.
    private var conversationInitialized: Boolean = false
    // Makes the launch action in args run only once, even if onInitializationCompleted runs again.
    private var initialActionHandled = false
    // Id of the conversation whose comment-created notifications are being collected; compared on
    // each snapshot to decide whether the collector must be replaced.
    private var createdCommentConversationId: String? = null
    // Collector for createdCommentConversationId; cancelled before its replacement is launched.
    private var createdCommentJob: Job? = null

    // Fed by the ConversationPaginator and relayed to the UI through observePagingEvents.
    private val paginationEvents = MutableLiveData<PaginationEvent>()
    // Set from the launch arguments or setPendingScrollingComment and consumed by
    // applyPendingScrollingPosition once list ids exist.
    private var pendingScrollingComment: Comment? = null
    // Carries list positions to scroll to; the one-slot buffer lets tryEmit succeed without
    // suspending.
    private val listScrollingFlow =
        MutableSharedFlow<Int>(extraBufferCapacity = 1)
    // Null until the first conversation snapshot sets it from its hasNext flag.
    private var nextPageAvailable: Boolean? = null
    private val conversationCounts: MutableLiveData<Int?> = MutableLiveData()
    // Emits DEFAULT_TAB when a new root comment is created while another filter tab is shown,
    // asking the UI to switch back.
    private val filterTabClickFlow =
        MutableSharedFlow<Tab.ConversationFilter>(extraBufferCapacity = 1)
    // Given to the paginator as its request function: for each page it logs LOAD_MORE_COMMENTS
    // with that page's offset, then fetches with the paginator's params but replaces their sort
    // with getSelectedSortOption, so every page uses the sort that is current when it is
    // requested.
    private val conversationRequest: (GetConversationUseCase.InParams) -> Unit = {
        trackAnalyticsEvent(AnalyticEventType.LOAD_MORE_COMMENTS) {
            SendEventUseCase.InParam(currentPostId, AnalyticSourceType.CONVERSATION)
                .copy(paginationOffset = it.offset)
        }
        getConversationData(it.copy(sortOption = getSelectedSortOption()))
    }
    // Filled by the repository source attached in onInitializationCompleted; holds the filtered
    // comments in UI order.
    private val comments: MediatorLiveData<List<Comment>> = MediatorLiveData()
    // Wrapped in LiveEvent so the loader trigger is delivered as a one-off event.
    private val showLoader: MutableLiveData<LiveEvent<Unit?>> = MutableLiveData()
    // Pairs the sort options offered by the current tab with the selected one; either part may be
    // null.
    private val sortOptionsToSelected: MutableLiveData<Pair<List<OWConversationSortOption>?, OWConversationSortOption?>> =
        MutableLiveData()
    // Remembers the chosen sort per filter tab id, so switching back to a tab restores its sort.
    private val sortOptionsByTab = mutableMapOf<String, OWConversationSortOption?>()
    // Ids of the comments last posted, in list order; used to turn a comment into a scroll
    // position.
    private var commentIds: List<String> = emptyList()

    // Runs its body once per ViewModel, guarded by conversationInitialized. The paginator is
    // created and given currentPostId before the first request, so error callbacks and later pages
    // can reach it.
    fun initialize(options: ConversationOptions, filter: Tab.ConversationFilter) {
        if (!conversationInitialized) {
            conversationInitialized = true
            conversationOptions = options
            conversationPaginator = ConversationPaginator(conversationRequest, paginationEvents)
            conversationPaginator.postId = currentPostId
            handleLocalExtractData(options.article)
            selectedConversationFilterTab = filter
            // getSelectedSortOption runs before this value is stored, so it sees the old state: on
            // a first run with nothing stored for the tab it returns BEST, whatever the tab's list
            // contains.
            sortOptionsToSelected.value = filter.sortOptions to getSelectedSortOption()
            // The first page is fetched directly at offset 0 with initialSortOption, not the
            // resolved sort, and bypasses conversationRequest, so no LOAD_MORE_COMMENTS event is
            // logged for it.
            getConversationData(
                GetConversationUseCase.InParams(
                    currentPostId,
                    offset = 0,
                    sortOption = initialSortOption,
                    selectedTabType = selectedConversationFilterTab.type,
                    isThread = false
                )
            )
            // The loader event is posted after the first request has been issued.
            showLoader.value = LiveEvent(Unit)
            // Extra data is updated only when the article has a URL.
            options.article?.url?.let {
                updateExtraData(it)
            }
        }
    }

    // Order matters: the CTA click is always logged, a required login then takes priority, and
    // independent mode hands the click to the host app instead of navigating. Only otherwise is a
    // screen opened: Light and Regular share one destination built from the arguments, while
    // Floating builds its own from currentPostId and this ViewModel's conversationOptions.
    fun navigateToCommentCreation(context: Context, arguments: ConversationArguments) {
        trackEvent(AnalyticEventType.CREATE_COMMENT_CTA_CLICKED)
        if (shouldStartLoginFlowOnAddingComment()) {
            startLoginFlow(context)
            return
        }

        if (conversationOptions.viewableMode.isIndependent) {
            // Uses the comment info from the arguments when present, otherwise the ViewModel's own
            // createCommentInfo.
            viewActionCallbackUseCase.notify(
                OWViewActionCallbackType.WriteCommentPressed(
                    (arguments.createCommentInfo ?: createCommentInfo).toCommon()
                ),
                OWViewSourceType.Conversation
            )
            return
        }
        // The style is read from the arguments' options, not from this ViewModel's
        // conversationOptions.
        val creationStyle = arguments.conversationOptions.getCommentCreationStyle()
        val addCommentType = UserActionEventType.ADD_COMMENT
        val commentCreationArgs = arguments.toCommentCreationArgs(
            addCommentType,
            arguments.createCommentInfo ?: createCommentInfo
        )
        val navigationDirection = NavigationDirection.CommentCreation(commentCreationArgs)

        when (creationStyle) {
            OWCommentCreationStyle.Light -> navigateTo(navigationDirection)
            OWCommentCreationStyle.Regular -> navigateTo(navigationDirection)
            is OWCommentCreationStyle.Floating ->
                navigateTo(
                    NavigationDirection.FloatingCommentCreation(
                        CommentCreationArguments(currentPostId, conversationOptions, addCommentType)
                    )
                )
        }
    }

    // Loads one page of replies to parentId at depth 1. The when has no else branch, so every
    // conversation style must be listed; each of the three yields a page of 5 replies.
    override fun getReplies(parentId: String, offset: Int) {
        val replyCount = when (conversationOptions.getConversationStyle()) {
            is OWConversationStyle.Regular,
            is OWConversationStyle.Compact,
            is OWConversationStyle.Custom -> 5
        }
        // Uses the sort and filter tab current at call time.
        getConversationData(
            GetConversationUseCase.InParams(
                currentPostId,
                offset,
                false,
                getSelectedSortOption(),
                parentId,
                count = replyCount,
                depth = 1,
                selectedTabType = selectedConversationFilterTab.type,
                    isThread = false
            )
        )
    }

    // Records the option for the current tab and republishes the pair with the tab's list
    // unchanged. A null argument falls back to the list's first option: with list [A, B] and null,
    // A is stored for the tab and selected. With no list either, null is stored and
    // getSelectedSortOption then resolves to BEST.
    fun updateSortOption(sortOption: OWConversationSortOption?) {
        // fall back to the first sort option of the current list
        val option = sortOption ?: sortOptionsToSelected.value?.first?.getOrNull(0)
        sortOptionsByTab[selectedConversationFilterTab.id] = option
        sortOptionsToSelected.value = sortOptionsToSelected.value?.first to option
    }

    // A thread counts as hidden only if the comment is muted, deleted or reported and,
    // recursively, every reply is too. A reply id missing from commentsMap makes the result false,
    // keeping the thread visible. Example: a deleted root with a reported reply and an ordinary
    // reply is not hidden; if the second reply were muted, the whole thread would be. A comment
    // without replies is judged on its own flags.
    private fun shouldAllThreadBeHidden(
        comment: Comment,
        commentsMap: Map<String, Comment>
    ): Boolean {
        val shouldBeHidden = comment.isMuted || comment.deleted || comment.isReported
        if (comment.repliesIds.isNullOrEmpty()) {
            return shouldBeHidden
        }

        // The null-or-empty check above guarantees repliesIds is non-null here; && short-circuits,
        // so replies are walked only when the comment itself would be hidden.
        return shouldBeHidden && comment.repliesIds!!.all { replyId ->
            shouldAllThreadBeHidden(
                commentsMap[replyId] ?: return@all false,
                commentsMap
            )
        }
    }

    // Each call wraps the flow in a new LiveData bound to owner; positions emitted while no
    // observer is active are not replayed.
    override fun observeListScrolling(owner: LifecycleOwner, observer: Observer<Int?>) {
        listScrollingFlow.asLiveData().observe(owner, observer)
    }

    override fun observePagingEvents(
        owner: LifecycleOwner,
        observer: Observer<PaginationEvent?>
    ) {
        paginationEvents.observe(owner, observer)
    }

    // The sequence is: mark the view type, initialize (first fetch), collect comment-created
    // events for the post, attach the repository source for the list, start real-time listening,
    // run the one-time launch action, then log configuration analytics. initialize must precede
    // the source, whose callback uses conversationPaginator.
    override fun onInitializationCompleted(initializationArgs: BaseInitializationArgs) {
        super.onInitializationCompleted(initializationArgs)

        currentViewType = OWViewSourceType.Conversation
        initialize(
            args.conversationOptions,
            args.selectedFilterTab ?: Tab.ConversationFilter.DEFAULT_TAB
        )

        // Copied into a local so the coroutine and repository calls below share one fixed value.
        val postId = postId
        viewModelScope.launch {
            CommentCreatedNotifier.observe(postId).collect {
                // The tab is checked before the 1000 ms delay and not again after it; only root
                // comments trigger the switch.
                if (selectedConversationFilterTab != Tab.ConversationFilter.DEFAULT_TAB) {
                    delay(1000)
                    if (it.isRootComment) {
                        // a new root comment switches the list back to the default tab
                        filterTabClickFlow.tryEmit(Tab.ConversationFilter.DEFAULT_TAB)
                    }
                }
            }
        }

        comments.removeSource(commentRepository.observeLocalConversation(postId, false))
        // Turns every local snapshot of the conversation into the UI list; all writes use
        // postValue, so observers receive them asynchronously on the main thread.
        comments.addSource(commentRepository.observeLocalConversation(postId, false)) { conversation ->
            conversationLiveData.postValue(conversation)
            // A null snapshot clears the list and skips everything else, leaving counts, sort and
            // paging state unchanged.
            if (conversation == null) {
                comments.postValue(emptyList())
                return@addSource
            }
            // The server's sortBy becomes the selected sort for the current tab; a null sortBy
            // falls back to the tab's first option through updateSortOption.
            updateSortOption(conversation.sortBy)

            // A collector starts only when the conversation id changes, replacing the previous
            // one, so at most one runs at a time.
            if (conversation.conversationId != createdCommentConversationId) {
                createdCommentConversationId = conversation.conversationId
                createdCommentJob?.cancel()
                createdCommentJob = viewModelScope.launch {
                    CommentCreatedNotifier.observe(conversation.conversationId).collect {
                        if (selectedConversationFilterTab != Tab.ConversationFilter.DEFAULT_TAB) {
                            delay(1000)
                            if (it.isRootComment) {
                                // a new root comment switches the list back to the default tab
                                filterTabClickFlow.tryEmit(Tab.ConversationFilter.DEFAULT_TAB)
                            }
                        }
                    }
                }
            }

            // Build the comment tree from CommentsMapper
            conversation.commentsMapper.keys.forEach { commentId ->
                val comment = conversation.commentsMapper[commentId] ?: return@forEach
                // Parent references are rebuilt from parentId on every snapshot; a parentId absent
                // from the map leaves parent null, as for a root.
                comment.parent = if (comment.parentId != null) {
                    conversation.commentsMapper[comment.parentId]
                } else {
                    null
                }
            }

            // The paginator receives the snapshot, and the hasNext flag is stored for
            // isNextPageAvailable.
            handleExtractData(conversation.extractData)
            conversationPaginator.conversationLiveData.postValue(conversation)
            setNextPageAvailable(conversation.hasNext)

            // Zero or negative counts are posted as 0: -1 becomes 0, while 12 stays 12.
            conversationCounts.postValue(conversation.messagesCount.takeIf { it > 0 } ?: 0)

            // Copies of the map and id list are taken so the filtering below works on fixed
            // collections.
            val commentsMapper = conversation.commentsMapper.toMap()
            val commentsIds = conversation.commentsIds.toList()
            // Keeps root ids in server order; ids without a map entry are dropped.
            val rootCommentsIds = commentsIds.mapNotNull { commentId ->
                commentsMapper[commentId]?.takeIf { it.isRootComment }?.let { commentId }
            }
            // Root ids whose whole thread is hidden according to shouldAllThreadBeHidden.
            val hiddenRootCommentsIds = ArrayList(rootCommentsIds.filter { rootCommentId ->
                val rootComment = commentsMapper[rootCommentId] ?: return@filter false
                val result = shouldAllThreadBeHidden(rootComment, commentsMapper)
                result
            })
            // Drops every comment of a hidden thread: roots by their own id, replies by their
            // rootComment. Ids missing from the map are dropped as well, while a reply without
            // rootComment is kept. Example: if root R is hidden, R and all replies rooted at R
            // vanish, but a muted reply under a visible root stays.
            val commentsInThreads = commentsIds.filterNot {
                val comment = commentsMapper[it] ?: return@filterNot true
                if (comment.isRootComment) {
                    hiddenRootCommentsIds.contains(comment.id)
                } else {
                    comment.rootComment?.let { rootCommentId ->
                        hiddenRootCommentsIds.contains(rootCommentId)
                    } ?: false
                }
            }
            // Restores each comment's minimized-text state from textMinimizedMap, defaulting to
            // minimized for comments with no entry.
            val commentsUi = commentsInThreads.mapNotNull { commentId ->
                val comment = commentsMapper[commentId] ?: return@mapNotNull null
                comment.isTextMinimized =
                    textMinimizedMap[commentId]?.isTextMinimized ?: true
                comment
            }
            // initCommentUIData runs on the visible comments before getModifiedUIComments builds
            // the list that is posted.
            ConversationUIHelper.initCommentUIData(commentsUi)
            val modifiedUIComments = ConversationUIHelper.getModifiedUIComments(commentsUi)
            // commentIds is replaced before applyPendingScrollingPosition, so the pending comment
            // is looked up in the new list, and its position is emitted before the list itself is
            // posted.
            commentIds = modifiedUIComments.map { it.id }
            applyPendingScrollingPosition()
            comments.postValue(modifiedUIComments)

            // Only a non-empty question is posted; a null or empty one leaves the previous value.
            conversation.communityQuestion?.takeIf { it.isNotEmpty() }?.let {
                communityQuestionLiveData.postValue(it)
            }
            config?.conversationConfig?.let {
                setupConversationConfig(it)
            }
            // The second flag is true when the conversation has no messages.
            setReadOnly(
                conversation.readOnly,
                conversation.messagesCount == 0
            )
        }

        // Real-time listening starts here; it is also restarted on each OnResume and stopped on
        // OnPause.
        startListeningForRealTimeData()

        // The application context, not an activity, is what the navigation helpers below receive.
        val context = applicationContext
        args.let {
            // handled records whether a launch action consumed the arguments; only when none did
            // is args.comment kept as a scroll target.
            if (!initialActionHandled) {
                initialActionHandled = true
                var handled = false
                it.userActionType?.let { type ->
                    when (type) {
                        UserActionEventType.EDIT_COMMENT -> {
                            // The editor opens only if the comment is found in the repository;
                            // either way the action counts as handled.
                            it.editCommentInfo?.let { editCommentInfo ->
                                commentRepository.findComment(editCommentInfo.messageId)?.let { comment ->
                                    showEditingFlow(context, comment)
                                }
                            }
                            handled = true
                        }

                        UserActionEventType.REPLY_COMMENT -> {
                            it.replyCommentInfo?.let { replyCommentInfo ->
                                navigateToAddReply(context, replyCommentInfo)
                            }
                            handled = true
                        }

                        UserActionEventType.ADD_COMMENT -> {
                            navigateToCommentCreation(context, it)
                            handled = true
                        }

                        // Unlike the other actions, clarity counts as handled only when a comment
                        // is present.
                        UserActionEventType.COMMENT_CLARITY -> {
                            it.comment?.let { comment ->
                                navigateToClarityScreen(comment)
                                handled = true
                            }
                        }

                        UserActionEventType.OPEN_BLITZ -> {
                            initialize(conversationOptions, Tab.ConversationFilter.DEFAULT_TAB)
                            // Pulls new messages for currentPostId.
                            execute {
                                addNewMessagesUseCase.execute(currentPostId)
                            }
                            handled = true
                        }

                        UserActionEventType.REPORT_REASONS -> {
                            // Opens the report screen in comment-report mode for the message named
                            // in reportReasonsInfo.
                            navigateTo(
                                NavigationDirection.ReportReasonSubmit(
                                    ReportReasonsArgs(
                                        args.postId,
                                        args.conversationOptions,
                                        ReportScreenState.CommentReport,
                                        args.reportReasonsInfo?.messageId ?: "",
                                        args.reportReasonsInfo?.parentId ?: "",
                                        false
                                    )
                                )
                            )
                            handled = true
                        }

                        UserActionEventType.COMMENT_THREAD -> {
                            // Without a commentId no screen opens, yet the action still counts as
                            // handled.
                            args.commentId?.let {
                                navigateTo(
                                    NavigationDirection.CommentThread(
                                        CommentThreadFragment.Arguments(
                                            postId = currentPostId,
                                            conversationOptions = conversationOptions,
                                            commentId = it
                                        )
                                    )
                                )
                            }
                            handled = true
                        }

                        else -> Unit
                    }
                }
                // The pending comment is applied by applyPendingScrollingPosition on the next list
                // update.
                if (!handled) {
                    args.comment?.let { comment ->
                        setPendingScrollingComment(comment)
                    }
                }
            }
        }

        // Two configuration events are logged per initialization. Values are lowercased with
        // Locale.ROOT so they do not depend on the device locale; spacing is reported by its class
        // name rather than by toString.
        args.conversationOptions.getConversationStyle().also { conversationStyle ->
            trackAnalyticsEvent(
                AnalyticEventType.CONFIGURED_FULL_CONVERSATION_STYLE
            ) {
                SendEventUseCase.InParam(currentPostId, AnalyticSourceType.CONVERSATION).copy(
                    theme = conversationStyle.toString().lowercase(Locale.ROOT),
                    communityGuidelinesStyle = conversationStyle
                        .communityGuidelinesStyle.toString().lowercase(Locale.ROOT),
                    communityQuestionsStyle = conversationStyle
                        .communityQuestionsStyle.toString().lowercase(Locale.ROOT),
                    spacing = conversationStyle
                        .spacing::class.java.name.lowercase(Locale.ROOT)
                )
            }
            trackAnalyticsEvent(
                AnalyticEventType.CONFIGURED_INITIAL_SORT
            ) {
                // The reported initial sort is read from owManager's UI customizations.
                SendEventUseCase.InParam(currentPostId, AnalyticSourceType.CONVERSATION).copy(
                    initialSort = owManager.ui.customizations.sorting.initialSortOption.toString().lowercase(Locale.ROOT)
                )
            }
        }
    }

    // After the base handling, the paginator is told of the failure as ANOTHER_ERROR.
    override fun onLoadConversationFailed(error: Throwable) {
        super.onLoadConversationFailed(error)
        conversationPaginator.onError(error, ConversationErrorType.ANOTHER_ERROR)
    }

    // No loading state is raised here; the loader is triggered through showLoader in initialize.
    override fun onLoading() {
        // empty implementation
    }

    // After the base handling, the paginator is told of the failure as NETWORK_ERROR, kept apart
    // from other load errors.
    override fun onNetworkError(error: Throwable) {
        super.onNetworkError(error)
        conversationPaginator.onError(error, ConversationErrorType.NETWORK_ERROR)
    }

    // Every event is recorded as a crash-report breadcrumb before dispatch; events not listed fall
    // through to the empty else branch.
    override fun onUIEvent(uiEvent: ConversationUIEvent) {
        CrashSystemManager.addBreadcrumb(
            CrashSystemBreadCrumb.UiEvent(
                source = ConversationVM::class.simpleName,
                event = uiEvent.toString()
            )
        )
        when (uiEvent) {
            is ConversationUIEvent.OnViewVisibilityChanged -> {
                // The block, when handleViewVisibilityChanged invokes it, logs
                // FULL_CONVERSATION_VIEWED and starts read-time tracking.
                viewableTimeEventHelper.handleViewVisibilityChanged(
                    isFirstTimeVisible = uiEvent.isFirstTimeVisible,
                    isVisible = uiEvent.isVisible
                ) {
                    trackEvent(AnalyticEventType.FULL_CONVERSATION_VIEWED)
                    viewableTimeEventHelper.startReading(uiEvent.isVisible)
                }
            }
            ConversationUIEvent.OnSwipeToRefresh -> reloadConversation()
            is ConversationUIEvent.OnResume -> {
                viewableTimeEventHelper.startReading(uiEvent.isVisible)
                startListeningForRealTimeData()
            }
            is ConversationUIEvent.OnPause -> {
                viewableTimeEventHelper.stopReading()
                stopListeningForRealTimeData()
            }
            is ConversationUIEvent.OnLoginRequired -> startLoginFlow(uiEvent.activityContext)
            is ConversationUIEvent.OnCommentAction -> handleCommentAction(
                uiEvent.context,
                uiEvent.commentsAction,
                uiEvent.themeParams
            )
            is ConversationUIEvent.OnCommentMenuActionClosed ->
                trackEvent(
                    AnalyticEventType.COMMENT_MENU_CLOSED,
                    uiEvent.comment.id
                )

            is ConversationUIEvent.OnFilterTabSelected -> {
                val previousSelectedFilterTab = selectedConversationFilterTab
                if (previousSelectedFilterTab != uiEvent.selectedTab) {
                    selectedConversationFilterTab = uiEvent.selectedTab
                    sortOptionsToSelected.value = uiEvent.selectedTab.sortOptions to getSelectedSortOption()
                    val sortOption = sortOptionsByTab[selectedConversationFilterTab.id]
                        ?: uiEvent.selectedTab.sortOptions?.getOrNull(0)
                    updateSortOption(sortOption)
                    reloadConversation()
                }
            }

            // In independent mode only the host app's close callback fires; otherwise ads are
            // cleaned up, the dismissal callback is sent and the screen is popped.
            ConversationUIEvent.OnBackClicked -> {
                if (conversationOptions.viewableMode.isIndependent) {
                    viewActionCallbackUseCase.notify(
                        OWViewActionCallbackType.CloseConversationPressed,
                        OWViewSourceType.Conversation
                    )
                } else {
                    advertisementManager.cleanup()
                    sendConversationDismissedCallback()
                    navigateBack()
                }
            }
            ConversationUIEvent.OnConversationScrollEnd -> {
                // The paginator was given conversationRequest as its request function in
                // initialize.
                conversationPaginator.loadNextPage()
            }
            is ConversationUIEvent.RedirectToAddComment -> {
                navigateToCommentCreation(uiEvent.context, uiEvent.args)
            }

            is ConversationUIEvent.OnLoginPromptClicked -> {
                trackEvent(AnalyticEventType.LOGIN_PROMPT_CLICKED)
                startLoginFlow(uiEvent.context)
            }
            ConversationUIEvent.OnArticleHeaderClicked -> {
                // Header and community-question clicks are reported to the host only in
                // independent mode and are otherwise ignored here.
                if (conversationOptions.viewableMode.isIndependent) {
                    viewActionCallbackUseCase.notify(
                        OWViewActionCallbackType.ArticleHeaderPressed,
                        currentViewType
                    )
                }
            }
            is ConversationUIEvent.CustomizeView -> {
                customizeViewUseCase.customizeView(
                    uiEvent.type,
                    uiEvent.view,
                    uiEvent.isDarkMode
                )
            }
            ConversationUIEvent.OnUploadNewMessagesEvent -> {
                // Same fetch as the OPEN_BLITZ launch action.
                execute {
                    addNewMessagesUseCase.execute(currentPostId)
                }
            }
            is ConversationUIEvent.OnMyProfileClicked -> onMyProfileClicked(
                uiEvent.context,
                uiEvent.themeParams
            )
            ConversationUIEvent.OnCommunityQuestionsClicked -> {
                if (conversationOptions.viewableMode.isIndependent) {
                    viewActionCallbackUseCase.notify(
                        OWViewActionCallbackType.CommunityQuestionsPressed,
                        OWViewSourceType.Conversation
                    )
                }
            }
            ConversationUIEvent.OnRetryClicked -> reloadConversation()
            is ConversationUIEvent.OnSortOptionChange -> {
                // Choosing the current sort again is ignored. A new sort is stored for the tab and
                // selected, the paginator is refreshed from offset 0 with a first page of 16, and
                // SORT_BY_CHANGED records the old and new sort.
                val sortOption: OWConversationSortOption = uiEvent.sortOption
                val previousSort = getSelectedSortOption()
                if (sortOption != previousSort) {
                    sortOptionsByTab[selectedConversationFilterTab.id] = sortOption
                    updateSortOption(sortOption)
                    val inParams = GetConversationUseCase.InParams(
                        currentPostId,
                        offset = 0,
                        sortOption = sortOption,
                        count = 16,
                        selectedTabType = selectedConversationFilterTab.type,
                    isThread = false
                    )
                    conversationPaginator.refresh(inParams)
                    trackAnalyticsEvent(
                        AnalyticEventType.SORT_BY_CHANGED
                    ) {
                        SendEventUseCase.InParam(currentPostId, AnalyticSourceType.CONVERSATION)
                            .copy(
                                previousSort = previousSort,
                                selectedSort = sortOption
                            )
                    }
                }
            }

            ConversationUIEvent.OnSortOptionsOpened -> {
                // Both the opened and closed events report the sort resolved by
                // getSelectedSortOption.
                trackAnalyticsEvent(
                    AnalyticEventType.SORT_BY_CLICKED
                ) {
                    SendEventUseCase.InParam(currentPostId, AnalyticSourceType.CONVERSATION)
                        .copy(
                            currentSort = getSelectedSortOption()
                        )
                }
            }
            ConversationUIEvent.OnSortOptionsClosed -> {
                trackAnalyticsEvent(
                    AnalyticEventType.SORT_BY_CLOSED
                ) {
                    SendEventUseCase.InParam(currentPostId, AnalyticSourceType.CONVERSATION)
                        .copy(currentSort = getSelectedSortOption())
                }
            }
            else -> {
                // Nothing
            }
        }
    }

    // Base reload runs first, then the paginator is refreshed with no params and real-time
    // availability is reset.
    override fun reloadConversation() {
        super.reloadConversation()
        conversationPaginator.refresh()
        resetRealtimeAvailability()
    }

    // Written from each snapshot's hasNext; null means no snapshot has arrived yet.
    fun setNextPageAvailable(hasNext: Boolean?) {
        nextPageAvailable = hasNext
    }

    override fun isNextPageAvailable(): Boolean? {
        return nextPageAvailable
    }

    // The comment is scrolled to on the next list update through applyPendingScrollingPosition.
    override fun setPendingScrollingComment(comment: Comment) {
        pendingScrollingComment = comment
    }

    // Runs the send inside execute; providedParams is invoked within that block, so the parameters
    // are built there rather than at the call site.
    private fun trackAnalyticsEvent(
        type: AnalyticEventType,
        providedParams: () -> SendEventUseCase.InParam
    ) {
        execute {
            sendEventUseCase.sendEvent(
                type,
                providedParams()
            )
        }
    }
}
