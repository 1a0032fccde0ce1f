/*
 * Keeps an in-memory cache of conversations, keyed by conversation id, each paired with the sort
 * settings it was loaded with, and publishes changes through LiveData. updateCommentsData must
 * have stored a conversation before the other mutators can act: most of them throw
 * CachedConversationNotFoundException or return quietly when nothing is cached. Mutators edit the
 * cached commentsIds list (display order, with replies flattened after their parents) and the
 * commentsMapper map in place, then call notifyConversationChanged to post the conversation and,
 * for the primary tab, its message count. Realtime top-level comments are buffered by
 * updateLiveIndicatorType. addNewRealtimeCommentsLocally or markCommentsAsNewAndUpdate later
 * consume that buffer and clear it.
 */
package landaZo.core.data.cache.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.min
import kotlin.ranges.coerceAtLeast
import landaZo.core.data.dataenum.Operations
import landaZo.core.data.remote.model.OWConversationSortSettings
import landaZo.core.data.remote.model.RankOperation
import landaZo.core.data.remote.model.requests.RankCommentRequest
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.appenum.LikeState
import landaZo.core.domain.appenum.Tab.ConversationFilter.Companion.DEFAULT_TAB
import landaZo.core.domain.exceptions.CachedConversationNotFoundException
import landaZo.core.domain.exceptions.CommentNotFoundException
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.Rank
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.RealtimeData
import landaZo.core.domain.model.User
import landaZo.core.domain.usecase.GetUserIdUseCase
import landaZo.core.view.typingview.OWLiveIndicatorType

internal class CommentLocalDataSource(private val getUserIdUseCase: GetUserIdUseCase) {

    /**
     * One ConversationLiveData per conversation, created lazily by observeConversation.
     * notifyConversationChanged posts only to an existing entry, so nothing is published for a
     * conversation until it has been observed.
     */
    private val conversationLiveData = hashMapOf<String, ConversationLiveData>()
    /**
     * Filled lazily by observeLiveIndicatorType. updateLiveIndicatorType posts only when an entry
     * already exists.
     */
    private val liveIndicatorTypes = hashMapOf<String, MutableLiveData<OWLiveIndicatorType>>()
    /**
     * The first element is the sort settings the conversation was loaded with. updateCommentsData
     * compares it with incoming settings to choose between replacing the cache and appending a
     * page. The second element is the conversation that every mutator edits in place.
     */
    private val conversations =
        hashMapOf<String, Pair<OWConversationSortSettings, Conversation>>()

    /** New realtime comments not yet added to the conversation, newest first. */
    private val newMessagesByConversation = hashMapOf<String, MutableList<Comment>>()
    /**
     * Entries come from observeConversationCount or from notifyConversationChanged. The latter
     * creates one even without an observer, so a later observer still gets the last count.
     */
    private val messageCounts = hashMapOf<String, MutableLiveData<Int>>()
    /**
     * Holds comments the user added while a non-default filter tab was active. updateCommentsData
     * merges them into the next default-tab load.
     */
    private val pendingNewComments = hashMapOf<String, MutableList<Comment>>()

    fun addNewCommentLocally(
        conversationId: String,
        comment: Comment,
    ) {
        // When no conversation is cached, these fallbacks are detached collections. The insertions
        // below then go nowhere, and notifyConversationChanged returns early.
        val dataCommentList = conversations[conversationId]?.second?.commentsIds
            ?: mutableListOf()
        val dataCommentMap =
            conversations[conversationId]?.second?.commentsMapper ?: mutableMapOf()
        val conversationFilterType =
            conversations[conversationId]?.first?.filterTabType
                ?: DEFAULT_TAB.type
        // On a non-default tab the comment is parked rather than inserted. It reappears at the top
        // once the default tab is loaded again.
        if (conversationFilterType != DEFAULT_TAB.type) {
            pendingNewComments.getOrPut(conversationId) { mutableListOf() }.add(comment)
            return
        }
        val commenter = comment.commentUser

        // Every cached comment whose user id matches the new comment's user gets the new
        // commentUser instance, so the author's data is the same across all of their comments.
        dataCommentMap.values.forEach {
            if (it.commentUser?.id == commenter?.id) {
                it.commentUser = commenter
            }
        }

        // New comments go to index 0 so they appear at the top of the display order.
        dataCommentList.add(0, comment.id)
        dataCommentMap[comment.id] = comment
        // Message count goes up by one, for example 10 becomes 11. Nothing happens if no
        // conversation is cached.
        conversations[conversationId]?.second?.apply {
            messagesCount = (conversations[conversationId]?.second?.messagesCount ?: 0) + 1
        }

        notifyConversationChanged(conversationId)
    }

    /**
     * Adds pending real-time comments to the top of the cached conversation and marks them as new.
     */
    suspend fun addNewRealtimeCommentsLocally(conversationId: String) {
        // Returns without posting anything when there is no cached conversation or no buffered
        // comment.
        val conversationData = conversations[conversationId] ?: return
        val pendingComments = newMessagesByConversation[conversationId] ?: return

        // The flag marks these comments as arrived through realtime. markCommentsAsViewed clears
        // it again.
        pendingComments.forEach { it.isNewBlitzComment = true }

        // addAll at index 0 keeps the buffer's own order, so the buffer's first element becomes
        // the new top of the conversation.
        conversationData.second.commentsIds.addAll(0, pendingComments.map { it.id })
        conversationData.second.commentsMapper.putAll(pendingComments.associateBy { it.id })

        // Clear pending comments after processing
        clearNewMessages(conversationId)
        notifyConversationChanged(conversationId)
    }

    fun addNewReply(
        conversationId: String,
        replyComment: Comment,
    ) {
        // If the parent is not in the map, its index is -1 and nextCommentItemIndex is 0, so the
        // reply is inserted at the very top.
        val currentConversationData =
            conversations[conversationId]
                ?: throw CachedConversationNotFoundException(conversationId)
        val currentCommentsIds = currentConversationData.second.commentsIds
        val currentCommentsMap = currentConversationData.second.commentsMapper

        val currentParentComment = currentCommentsMap[replyComment.parentId]
        val currentParentCommentIndex =
            currentCommentsIds.indexOf(currentParentComment?.id)
        val lastThreadItemIndex = currentCommentsIds.size
        // The reply goes directly after its parent, ahead of replies already shown. For example, a
        // parent at index 3 puts the reply at index 4.
        val nextCommentItemIndex = currentParentCommentIndex.inc()

        if (currentParentComment != null) {
            // Prepends the reply id to the parent instance currently in the map, before that
            // parent is replaced by a copy.
            currentParentComment.repliesIds?.add(0, replyComment.id)
        }

        // Each counter goes up by one. For example, repliesCount 2, totalRepliesCount 5 and offset
        // 4 become 3, 6 and 5.
        val newParentComment =
            currentParentComment?.copy(
                repliesCount = currentParentComment.repliesCount.inc(),
                totalRepliesCount = currentParentComment.totalRepliesCount.inc(),
                offset = currentParentComment.offset.inc(),
            )

        // The ?: 0 only matters when newParentComment is null. In that case the safe-call
        // assignment is skipped anyway.
        newParentComment?.repliesShownAmount = newParentComment?.repliesShownAmount?.inc() ?: 0

        if (newParentComment != null) {
            // The map entry is replaced by the updated copy, while commentsIds still holds the
            // same id.
            currentCommentsMap[newParentComment.id] = newParentComment
        }

        currentCommentsIds.add(nextCommentItemIndex, replyComment.id)

        currentCommentsMap[replyComment.id] = replyComment

        notifyConversationChanged(conversationId)
    }

    /**
     * Posts the cached conversation to its ConversationLiveData, if one exists. It also posts
     * messagesCount when the conversation's filter tab reports isPrimaryTab. postValue delivers
     * asynchronously on the main thread, and several posts made before delivery collapse into the
     * last one.
     */
    @Suppress("NULLABLE_EXTENSION_OPERATOR_WITH_SAFE_CALL_RECEIVER")
    private fun notifyConversationChanged(conversationId: String) {
        val conversation = conversations[conversationId]?.second ?: return
        conversationLiveData[conversationId]?.postValue(conversation)
        if (conversation.getFilterTabType().isPrimaryTab) {
            messageCounts.getOrPut(conversation.conversationId) { MutableLiveData() }
                .postValue(conversation.messagesCount)
        }
    }

    fun changeMessageCount(
        conversationId: String,
        operations: Operations,
    ) {
        // Only INCREASE and DECREASE change the count. Observers are not notified here; the new
        // value reaches them on the next notifyConversationChanged.
        when (operations) {
            Operations.INCREASE ->
                conversations[conversationId]?.second?.apply {
                    // apply runs only when the conversation is cached. The inner safe-call chain
                    // then yields the incremented count, for example 7 becomes 8.
                    messagesCount = conversations[conversationId]?.second?.messagesCount?.inc() ?: 0
                }
            Operations.DECREASE ->
                conversations[conversationId]?.second?.apply {
                    // The value is not clamped here, unlike in deleteComment, so a count of 0
                    // becomes -1.
                    messagesCount = conversations[conversationId]?.second?.messagesCount?.dec() ?: 0
                }
            else -> {}
        }
    }

    /**
     * The LiveData entry is kept, so current observers stay attached and receive null as the
     * cleared state.
     */
    fun clearConversationDataAndNotify(conversationId: String) {
        conversations.remove(conversationId)
        conversationLiveData[conversationId]?.postValue(null)
    }

    fun clearNewMessages(conversationId: String) {
        newMessagesByConversation.remove(conversationId)
    }

    fun deleteComment(
        conversationId: String,
        commentId: String,
    ) {
        val currentConversationData =
            conversations[conversationId]
                ?: throw CachedConversationNotFoundException(conversationId)
        val currentCommentsIds = currentConversationData.second.commentsIds
        val currentCommentsMap = currentConversationData.second.commentsMapper

        // Lookup is by display order. A comment present only in the map still counts as not found.
        val deleteCommentItemIndex = currentCommentsIds.indexOfFirst { it == commentId }

        if (deleteCommentItemIndex < 0) {
            throw CommentNotFoundException(commentId, conversationId)
        }

        val deleteComment = currentCommentsMap[commentId]

        // The delete is soft: a flagged copy replaces the comment, and its id stays in
        // commentsIds, so it keeps its place in the list.
        val newDeleteComment =
            deleteComment?.copy(
                deleted = true,
                status = CommentStatus.DELETED,
            )

        if (newDeleteComment != null) {
            currentCommentsMap[commentId] = newDeleteComment
        }

        // Decrements and clamps at zero. For example, 0 becomes -1 and then 0.
        conversations[conversationId]?.second?.apply {
            messagesCount = conversations[conversationId]?.second?.messagesCount?.dec() ?: 0
            messagesCount = messagesCount.coerceAtLeast(0)
        }
        notifyConversationChanged(conversationId)
    }

    /**
     * Checks the realtime buffers of every conversation first, then every cached conversation's
     * map. The first match wins, and the order across conversations follows HashMap iteration.
     */
    fun findComment(commentId: String): Comment? {
        // Search in pending (buffered) real-time comments first
        newMessagesByConversation.values.forEach { comments ->
            val pendingComment = comments.find { it.id == commentId }
            if (pendingComment != null) {
                return pendingComment
            }
        }

        // Then search in saved conversations
        return conversations.values
            .firstNotNullOfOrNull { (_, conversation) ->
                conversation.commentsMapper[commentId]
            }
    }

    /**
     * Reads the last value delivered to the observable LiveData rather than the cache. postValue
     * sets that value asynchronously, so a change made just before may not be visible yet. Returns
     * null when the conversation has no LiveData or nothing was delivered.
     */
    suspend fun getComment(
        conversationId: String,
        commentId: String,
    ): Comment? {
        val conversation = conversationLiveData[conversationId]?.value ?: return null
        return conversation.commentsMapper[commentId]
    }

    /**
     * Size of the realtime buffer, or 0 when there is none.
     */
    suspend fun getNewMessagesCounter(conversationId: String): Int = newMessagesByConversation[conversationId]?.size ?: 0


    /**
     * collapseReplies first marks every visible descendant as hidden. The comment itself is then
     * replaced by a copy with repliesShownAmount 0. Throws when the conversation is not cached.
     */
    fun hideCommentAndReplies(
        conversationId: String,
        comment: Comment,
    ) {
        val currentConversationData =
            conversations[conversationId]
                ?: throw CachedConversationNotFoundException(conversationId)
        val commentsMap = currentConversationData.second.commentsMapper
        collapseReplies(comment, commentsMap)

        val newComment = comment.copy()
        newComment.repliesShownAmount = 0
        commentsMap[newComment.id] = newComment
        notifyConversationChanged(conversationId)
    }

    suspend fun markCommentsAsNewAndUpdate(
        conversation: Conversation,
        sortSettings: OWConversationSortSettings,
    ) {
        // Runs only for a non-empty buffer. Batches are prepended in updateLiveIndicatorType, so
        // lastOrNull yields a comment from the earliest buffered batch.
        newMessagesByConversation[conversation.conversationId]?.takeIf { it.isNotEmpty() }
            ?.let { newComments ->
                val newestPendingComment =
                    newComments.lastOrNull()

                newestPendingComment?.let { newest ->
                    val conversationCommentsIds = conversation.commentsIds
                    // Flags comments from the top of the incoming list down to and including that
                    // buffered comment. For ids [c5, c4, c3, c2] with c3 last in the buffer, c5,
                    // c4 and c3 are flagged. If it is absent, every comment is flagged.
                    for (i in conversationCommentsIds.indices) {
                        val commentId = conversationCommentsIds[i]
                        conversation.commentsMapper[commentId]?.let { comment ->
                            comment.isNewBlitzComment = true
                        }

                        if (commentId == newest.id) {
                            break
                        }
                    }
                }
            }

        // The buffer is cleared before caching, whether or not anything was flagged. The
        // conversation then goes through the normal replace-or-append logic.
        clearNewMessages(conversation.conversationId)
        updateCommentsData(
            conversation = conversation,
            sortSettings = sortSettings,
        )
    }

    /**
     * Changes the flag in place without notifying observers.
     */
    suspend fun markCommentsAsViewed(
        conversationId: String,
        commentId: String,
    ) {
        val comment = conversations[conversationId]?.second?.commentsMapper?.get(commentId)
        comment?.isNewBlitzComment = false
    }

    /**
     * Sets isMuted on the User objects attached to the author's comments. Any other holder of
     * those same instances sees the change too.
     */
    fun muteUser(
        conversationId: String,
        userId: String,
    ) {
        val currentConversationData =
            conversations[conversationId]
                ?: throw CachedConversationNotFoundException(conversationId)
        val commentsMap = currentConversationData.second.commentsMapper
        val deletedUserId = userId
        commentsMap.entries.forEach {
            val user = it.value.commentUser
            if (user?.id == deletedUserId) {
                user.isMuted = true
            }
        }
        notifyConversationChanged(conversationId)
    }

    /**
     * getOrPut returns the same LiveData instance on every call for an id.
     */
    fun observeConversation(conversationId: String): LiveData<Conversation> = conversationLiveData.getOrPut(conversationId) { ConversationLiveData() }

    fun observeConversationCount(conversationId: String): LiveData<Int> = messageCounts.getOrPut(conversationId) { MutableLiveData() }

    fun observeLiveIndicatorType(conversationId: String): LiveData<OWLiveIndicatorType> {
        return liveIndicatorTypes.getOrPut(conversationId) { MutableLiveData() }
    }

    /**
     * Drops the LiveData, the cached conversation and the realtime buffer, but only when a
     * LiveData exists and has no active observers. pendingNewComments, messageCounts and
     * liveIndicatorTypes are kept.
     */
    @Suppress("NULLABLE_EXTENSION_OPERATOR_WITH_SAFE_CALL_RECEIVER")
    fun observerWasRemoved(conversationId: String) {
        val liveData = conversationLiveData[conversationId]
        if (liveData?.hasActiveObservers() == false) {
            conversationLiveData.remove(conversationId)
            conversations.remove(conversationId)
            newMessagesByConversation.remove(conversationId)
        }
    }

    /**
     * Sets the flag in place when the comment is cached and notifies in every case;
     * notifyConversationChanged itself returns if nothing is cached.
     */
    fun setReportedComment(
        conversationId: String,
        commentId: String,
    ) {
        val currentConversation = conversations[conversationId]?.second
        val comment = currentConversation?.commentsMapper?.get(commentId)

        comment?.isReported = true
        notifyConversationChanged(conversationId)
    }

    fun showHiddenReplies(
        conversationId: String,
        comment: Comment,
    ) {
        val currentConversation =
            conversations[conversationId]?.second
                ?: throw CachedConversationNotFoundException(conversationId)

        val commentsIds = currentConversation.commentsIds
        val commentsMap = currentConversation.commentsMapper

        // If the comment is not listed, the index is -1 and the scan below starts at 0.
        val parentCommentIndex = commentsIds.indexOf(comment.id)
        val shown = comment.repliesShownAmount
        val hidden = comment.alreadyLoadedCommentRepliesSize - comment.repliesShownAmount
        var leftToBeUnhidden = min(hidden, 5)
        // The budget is the already shown replies plus at most 5 more. For example, 2 shown and 10
        // loaded give 8 hidden, min 5, and a budget of 7.
        shown.let { leftToBeUnhidden = it + leftToBeUnhidden }

        // Scans to the end of the list, not just the thread. Only ids in the comment's repliesIds
        // use up the budget, whether they were already visible or not.
        for (i in (parentCommentIndex + 1) until commentsIds.size) {
            commentsIds[i]
                .let { replyId -> commentsMap[replyId] }
                ?.let { replyComment ->
                    if (comment.repliesIds?.contains(replyComment.id) == true && leftToBeUnhidden > 0) {
                        // Each revealed reply is replaced in the map by a copy with isHide set to
                        // false.
                        replyComment
                            .copy(
                                isHide = false,
                            ).apply {
                                commentsMap[id] = this
                            }
                        leftToBeUnhidden -= 1
                    }
                }
        }
        // The parent entry is replaced by a copy of the caller's instance, so its fields come from
        // the argument rather than the cached comment. repliesShownAmount is not changed here.
        comment
            .copy()
            .also { commentsMap[it.id] = it }

        notifyConversationChanged(conversationId)
    }

    suspend fun updateCachedComments(
        conversationId: String,
        realtimeData: RealtimeData,
    ) {
        val currentConversationData =
            conversations[conversationId]
                ?: throw CachedConversationNotFoundException(conversationId)
        // Works on a snapshot of the map's values. The comments themselves are mutated in place,
        // and observers are not notified.
        val conversationComments =
            currentConversationData.second.commentsMapper
                .map { (_, comment) -> comment }
        val users = currentConversationData.second.users

        // Builds the online status per user id. Authors of new messages keep their cached status,
        // or true if unknown. Authors of updated messages and reported online users are set to
        // true. Later writes override earlier ones.
        val commenterStatusMap =
            mutableMapOf<String?, Boolean>().apply {
                realtimeData.newMessages.forEach { comment ->
                    this[comment.userId] = users[comment.userId]?.online ?: true
                }

                realtimeData.updatedMessagesList.forEach { update ->
                    update.userId?.let { userId ->
                        this[userId] = true
                    }
                }
                realtimeData.onlineUsers.forEach { user ->
                    this[user.id] = true
                }
            }

        // Only comments whose author appears in the status map get an online value.
        conversationComments.forEach { cachedComment ->
            commenterStatusMap[cachedComment.userId]?.let { isOnline ->
                cachedComment.commentUser?.online = isOnline
            }

            // A matching update replaces the rank with a copy carrying the new counts; missing
            // counts become 0. A comment with a null rank keeps it null.
            val commentUpdate = realtimeData.updatedMessagesList.find { it.id == cachedComment.id }
            commentUpdate?.let { update ->
                cachedComment.rank =
                    cachedComment.rank?.copy(
                        ranksUp = update.rank?.ranksUp ?: 0,
                        ranksDown = update.rank?.ranksDown ?: 0,
                    )
            }
        }
    }

    /**
     * Writes only into the map. An id that is not already in commentsIds will not show up in the
     * display order.
     */
    fun updateCommentLocally(
        conversationId: String,
        comment: Comment,
    ) {
        val currentConversationData = conversations[conversationId]
        currentConversationData?.second?.commentsMapper?.put(comment.id, comment)
        notifyConversationChanged(conversationId)
    }

    suspend fun updateCommentsData(
        conversation: Conversation,
        sortSettings: OWConversationSortSettings,
    ) {
        val conversationId = conversation.conversationId

        val conversationData = conversations[conversationId]

        // Replaces the cache when nothing is stored or the sort settings are not equal. Otherwise
        // the incoming page is appended to the existing list.
        if (conversationData == null || conversationData.first != sortSettings) {
            // New conversation or other sort settings: replace all cached data
            if (sortSettings.filterTabType == DEFAULT_TAB.type) {
                // Add comments created locally while another tab was selected
                pendingNewComments[conversation.conversationId]?.forEach { pendingComment ->
                    val alreadyInTheConversation =
                        conversation.commentsIds.find { commentId ->
                            commentId == pendingComment.id
                        } != null
                    // Pending comments are matched by id. Each missing one is put at index 0 and
                    // counted, so a later pending comment ends up above an earlier one. The author
                    // is added to users.
                    if (!alreadyInTheConversation) {
                        conversation.commentsIds.add(0, pendingComment.id)
                        conversation.commentsMapper[pendingComment.id] = pendingComment
                        conversation.messagesCount++
                        pendingComment.userId?.let { userId ->
                            pendingComment.commentUser?.let { user ->
                                conversation.users[userId] = user
                            }
                        }
                    }
                }
                // The list is cleared but kept, so later parked comments reuse it.
                pendingNewComments[conversation.conversationId]?.clear()
            }
            val comments = conversation.commentsIds
            val commentsMap = conversation.commentsMapper
            // The threshold is the depth of the first top-level comment plus one. flattenReplies
            // hides comments deeper than it, so with depth 0 roots only direct replies are
            // visible. An empty list gives 0, hiding everything below the roots.
            val depth = (conversation.commentsMapper[conversation.commentsIds.firstOrNull()])
                ?.depth?.plus(1) ?: 0
            val flattenedList =
                flattenReplies(
                    comments = comments,
                    mapComments = commentsMap,
                    depth = depth,
                    parentUserName = null,
                    users = conversation.users,
                )

            // Both collections are rebuilt from the flattened result. Map entries not reachable
            // from commentsIds through repliesIds are dropped.
            conversation.commentsIds.clear()
            conversation.commentsIds.addAll(flattenedList.map { it.id })

            conversation.commentsMapper.clear()
            conversation.commentsMapper.putAll(
                flattenedList.associateBy { it.id },
            )

            conversations[conversation.conversationId] = sortSettings to conversation
            notifyConversationChanged(conversation.conversationId)

            return
        }

        // Append path: the same sort settings mean this is a further page of the conversation
        // already cached.
        val newConversationCommentsIds = conversation.commentsIds
        val newConversationCommentsMap = conversation.commentsMapper

        val currentConversationCommentsIds = conversationData.second.commentsIds
        val currentConversationCommentsMap = conversationData.second.commentsMapper

        val newUsers = conversation.users
        val currentUsers = conversationData.second.users

        // On a key clash the incoming page's user wins.
        val mergedUsers = currentUsers.plus(newUsers) as MutableMap<String, User>

        val depth = (conversation.commentsMapper[conversation.commentsIds.firstOrNull()])
            ?.depth?.plus(1) ?: 0

        // Comments of the incoming page whose ids are already displayed. flattenReplies leaves
        // them out of its result so they are not listed twice, but it still walks their replies.
        val newCommentsList: MutableList<Comment> =
            conversationData.second.commentsIds.mapNotNull {
                conversation.commentsMapper[it]
            }.toMutableList()

        val flattenedList =
            flattenReplies(
                comments = newConversationCommentsIds,
                mapComments = newConversationCommentsMap,
                depth = depth,
                comparisonComments = newCommentsList,
                parentUserName = null,
                users = conversation.users,
            )

        // Appended after the existing entries. Map entries for the same ids are overwritten with
        // the incoming instances.
        currentConversationCommentsIds.addAll(flattenedList.map { it.id })
        currentConversationCommentsMap.putAll(flattenedList.associateBy { it.id })

        // Keeps the incoming extractData, falling back to the cached one only when it is null.
        val newExtractData =
            conversation.extractData.let { extractData ->
                extractData
            } ?: conversationData.second.extractData

        // The stored conversation is the incoming page with the accumulated ids, map and merged
        // users. Other fields, such as paging state, come from the new page.
        val newConversationData =
            conversation.copy(
                commentsIds = currentConversationCommentsIds,
                commentsMapper = currentConversationCommentsMap,
                users = mergedUsers,
                extractData = newExtractData,
            )

        // The sort settings of the first load are kept.
        conversations[conversation.conversationId] =
            conversationData.first to newConversationData

        notifyConversationChanged(conversation.conversationId)
    }

    /**
     * Replaces commentUser on every comment by that user. Observers are not notified, and nothing
     * happens when no conversation is cached.
     */
    fun updateCommentsUserData(
        conversationId: String,
        updatedUser: User?,
    ) {
        val conversationCommentsMap =
            conversations[conversationId]?.second?.commentsMapper ?: emptyMap()

        for ((_, comment) in conversationCommentsMap) {
            if (comment.commentUser?.id == updatedUser?.id) {
                comment.commentUser = updatedUser
            }
        }
    }

    suspend fun updateConversationMessageCounter(
        conversationId: String,
        realtimeData: RealtimeData,
    ) {
        val conversationData =
            conversations[conversationId] ?: throw CachedConversationNotFoundException(conversationId)
        // The count is set to comments plus replies, for example 40 + 12 = 52. Observers are not
        // notified.
        conversationData.second.messagesCount =
            (realtimeData.commentsCount + realtimeData.repliesCount)
    }

    suspend fun updateLiveIndicatorType(
        conversationId: String,
        realtimeData: RealtimeData,
        availability: RealTimeAvailability?,
    ) {
        val conversationData =
            conversations[conversationId]
                ?: throw CachedConversationNotFoundException(conversationId)
        // Ids already displayed are filtered out below so a comment is never both shown and
        // buffered.
        val conversationCommentsIds: List<String> =
            conversationData.second.commentsIds

        val currentUserId = getUserIdUseCase.execute()

        // Created on demand, so a buffer exists after any call, even when blitz is disabled.
        val pendingComments =
            newMessagesByConversation.getOrPut(conversationId) { mutableListOf() }

        // Filter and add new messages
        val filteredNewMessages =
            realtimeData.newMessages
                .asSequence()
                .filter { it.parentId.isNullOrEmpty() }
                .filterNot { pendingComments.contains(it) }
                .filterNot { conversationCommentsIds.contains(it.id) }
                .filterNot { it.userId == currentUserId }
                .toList()

        // Each batch is prepended, so the most recent batch sits at the front of the buffer.
        pendingComments.addAll(0, filteredNewMessages)

        val hasPendingNewMessages = pendingComments.isNotEmpty()
        val hasTypingMessages = realtimeData.typingCount > 0

        // A disabled blitz always gives None. Otherwise pending comments and typing combine. For
        // example, 3 buffered comments with typingCount 2 give All(2, 3), while 3 buffered
        // comments and typingCount 0 give NewComments(3).
        val liveIndicatorType =
            when {
                availability?.isBlitzEnabled == false -> OWLiveIndicatorType.None
                hasPendingNewMessages && hasTypingMessages -> {
                    OWLiveIndicatorType.All(
                        typingCount = realtimeData.typingCount,
                        newCommentsCount = pendingComments.size,
                    )
                }
                hasPendingNewMessages -> {
                    OWLiveIndicatorType.NewComments(
                        newCommentsCount = pendingComments.size,
                    )
                }
                hasTypingMessages -> {
                    OWLiveIndicatorType.Typing(
                        typingCount = realtimeData.typingCount,
                    )
                }
                else -> {
                    OWLiveIndicatorType.None
                }
            }

        // Posted only when observeLiveIndicatorType has created the LiveData.
        liveIndicatorTypes[conversationId]?.postValue(liveIndicatorType)
    }

    /**
     * Adjusts the cached comment's rank counters and the current user's state in place, without
     * notifying observers. The toggles undo a like or a dislike. A like or dislike that repeats
     * the current state changes nothing, since the inner when has no branch for it.
     */
    @Throws(CachedConversationNotFoundException::class)
    suspend fun updateRank(
        conversationId: String,
        rankCommentRequest: RankCommentRequest,
    ) {
        val currentConversationData = conversations[conversationId]

        if (currentConversationData != null) {
            val commentsMap = currentConversationData.second.commentsMapper

            val comment = commentsMap[rankCommentRequest.messageId]
            val currentRankState = comment?.rank?.rankedByCurrentUser

            when (rankCommentRequest.operation) {
                RankOperation.RANK_LIKE_TOGGLE -> {
                    comment?.rank?.apply {
                        ranksUp--
                        rankedByCurrentUser = LikeState.NONE.state
                    }
                }
                RankOperation.RANK_DISLIKE_TOGGLE -> {
                    comment?.rank?.apply {
                        ranksDown--
                        rankedByCurrentUser = LikeState.NONE.state
                    }
                }
                RankOperation.RANK_LIKE -> {
                    when (currentRankState) {
                        LikeState.NONE.state -> {
                            comment?.rank?.apply {
                                ranksUp++
                                rankedByCurrentUser = LikeState.LIKE.state
                            }
                        }
                        LikeState.DISLIKE.state -> {
                            // Switching from dislike to like moves one vote. For example, up 4 and
                            // down 1 become up 5 and down 0.
                            comment?.rank?.apply {
                                ranksDown--
                                ranksUp++
                                rankedByCurrentUser = LikeState.LIKE.state
                            }
                        }
                    }
                }
                RankOperation.RANK_DISLIKE -> {
                    when (currentRankState) {
                        LikeState.NONE.state -> {
                            comment?.rank?.apply {
                                ranksDown++
                                rankedByCurrentUser = LikeState.DISLIKE.state
                            }
                        }
                        LikeState.LIKE.state -> {
                            comment?.rank?.apply {
                                ranksDown++
                                ranksUp--
                                rankedByCurrentUser = LikeState.DISLIKE.state
                            }
                        }
                    }
                }
                // do nothing as it is not a rank operation
                else -> {}
            }

            // Puts the same, in-place edited instance back under its id.
            if (comment != null) {
                commentsMap[comment.id] = comment
            }
        } else {
            throw CachedConversationNotFoundException(conversationId)
        }
    }

    fun updateRepliesData(newConversation: Conversation) {
        val newConversationCommentsMap = newConversation.commentsMapper
        val newConversationCommentsIds = newConversation.commentsIds

        val newConversationRepliesList = newConversationCommentsMap.map { (_, comment) -> comment }
        // The parent id is read from whichever reply the map yields first.
        val parentCommentId = newConversationRepliesList.firstOrNull()?.parentId

        val currentConversationData = conversations[newConversation.conversationId]

        if (currentConversationData == null) return
        val oldConversationCommentsIds = currentConversationData.second.commentsIds

        if (oldConversationCommentsIds != null) {
            // Cached comments in display order, used to find where the new replies go.
            val comparisonComments =
                oldConversationCommentsIds.map { id ->
                    currentConversationData.second.commentsMapper[id]
                }

            val oldConversationCommentsMap = currentConversationData.second.commentsMapper

            val parentComment = oldConversationCommentsMap[parentCommentId]

            if (parentComment != null) {
                // The anchor is the last displayed direct reply of the parent, or the parent
                // itself when none is shown. For example, a parent at 2 with replies at 3 and 4
                // gives 4, so new replies start at 5.
                var parentCommentIndex =
                    comparisonComments
                        .findLast { comment ->
                            comment?.parentId == parentCommentId
                        }?.let {
                            comparisonComments.indexOf(it)
                        } ?: comparisonComments.indexOf(parentComment)

                parentComment.repliesIds?.addAll(newConversationCommentsIds)

                // distinct keeps the first occurrence of each id, so ids already known keep their
                // place and new ones follow.
                parentComment.repliesIds = parentComment.repliesIds?.distinct()?.toMutableList()

                // The copy takes paging state from the loaded page. It replaces the parent in the
                // map, and the page's replies are added to the map.
                val newParentComment =
                    parentComment.copy(
                        hasNext = newConversation.hasNext,
                        offset = newConversation.offset,
                        repliesIds = parentComment.repliesIds,
                    )

                oldConversationCommentsMap[newParentComment.id] = newParentComment
                oldConversationCommentsMap.putAll(newConversationCommentsMap)

                // One level below the parent stays visible; deeper replies are hidden by
                // flattenReplies.
                val parentCommentDepth = parentComment.depth.inc()

                // Replies already displayed are excluded so only new ones are inserted.
                val newCommentsList: MutableList<Comment>? =
                    oldConversationCommentsIds.mapNotNull {
                        newConversationCommentsMap[it]
                    }.toMutableList()

                val flattenedList =
                    flattenReplies(
                        comments = newConversationCommentsIds ?: emptyList(),
                        mapComments = newConversationCommentsMap,
                        depth = parentCommentDepth,
                        comparisonComments = newCommentsList,
                        parentUserName = parentComment.commentUser?.displayName,
                        users = newConversation.users,
                    )

                // Insertion starts right after the anchor.
                parentCommentIndex = parentCommentIndex.inc()

                oldConversationCommentsIds.addAll(parentCommentIndex, flattenedList.map { it.id })

                notifyConversationChanged(newConversation.conversationId)
            }
        }
    }

    private companion object {
        /**
         * Flattens comments and their replies into display order, linking parents and users.
         * Comments contained in [comparisonComments] are not added to the result.
         */
        internal fun flattenReplies(
            comments: List<String>,
            mapComments: MutableMap<String, Comment>,
            depth: Int,
            comparisonComments: MutableList<Comment>? = null,
            parentUserName: String?,
            users: Map<String, User>,
        ): MutableList<Comment> {
            val flattenedList = mutableListOf<Comment>()
            // Depth-first: each comment is followed by its replies. For example, [a, b] with
            // a.repliesIds = [a1] gives [a, a1, b].
            for (id in comments) {
                // An id missing from the map is skipped together with its whole subtree.
                val comment = mapComments[id] ?: continue
                // Excluded comments are still linked and their replies are still walked, so new
                // replies under an already listed comment are included.
                if (comparisonComments == null || !comparisonComments.contains(comment)) {
                    flattenedList.add(comment)
                }
                // parent comes from the same map and is null when the parent is not in it.
                comment.parent = mapComments[comment.parentId]
                // Hidden when deeper than the threshold. With depth 1, a comment of depth 2 is
                // hidden and one of depth 1 is not.
                comment.isHide = depth < comment.depth
                // commentUser is overwritten from users and becomes null when the author is
                // missing there.
                comment.commentUser = users[comment.userId]
                comment.parentUserName = parentUserName
                // Replies get this comment's author name as parentUserName. The same depth
                // threshold is passed down unchanged.
                val replies = comment.repliesIds ?: emptyList()
                flattenedList.addAll(
                    flattenReplies(
                        comments = replies,
                        mapComments = mapComments,
                        depth = depth,
                        comparisonComments = comparisonComments,
                        parentUserName = comment.commentUser?.displayName,
                        users = users,
                    ),
                )
            }
            return flattenedList
        }

        /** Hides all visible replies of the comment, recursively. */
        private fun collapseReplies(
            comment: Comment,
            mapComments: MutableMap<String, Comment>,
        ) {
            // Only direct replies that are currently visible. filter builds a new map, so writing
            // to mapComments in the loop does not disturb the iteration.
            val repliesList =
                mapComments.filter { parentComment ->
                    parentComment.value.parentId == comment.id && !parentComment.value.isHide
                }

            for (reply in repliesList.values) {
                // Descendants are collapsed before their parent reply is replaced.
                collapseReplies(reply, mapComments)
                // parent and replies are carried over explicitly from the original onto the copy.
                val newReply =
                    reply
                        .copy(
                            isHide = true,
                        ).also { it.parent = reply.parent }
                newReply.repliesShownAmount = 0
                newReply.replies = reply.replies
                mapComments[reply.id] = newReply
            }
        }
    }

    /**
     * Posts the result of deepCopy() instead of the cached instance, which the other methods keep
     * mutating in place. A null value stays null, which clearConversationDataAndNotify uses to
     * signal a cleared cache.
     */
    internal class ConversationLiveData : MutableLiveData<Conversation>() {
        override fun postValue(value: Conversation?) {
            super.postValue(value?.deepCopy())
        }
    }
}
