/*
 * Keeps an in-memory cache of comment threads and real-time state for each conversation, and
 * publishes it through LiveData. Each conversation is stored with the sort option it was loaded
 * with. Its comments are kept as an ordered id list, which is the reply tree flattened depth-first
 * by collectCommentsTree, plus an id-to-comment map. Paging, reply loading, posting, editing,
 * hiding, ranking and deletion change those two collections in place and then call
 * notifyConversationObservers, which posts a deep copy. Real-time pushes gather pending new root
 * comments and post RealTimeInfo counters, and showTypingState clears them once they are merged or
 * dismissed. Many operations throw CachedConversationNotFoundException until updateCommentsData
 * has stored the conversation.
 */
package landaZo.core.data.cache.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import landaZo.core.data.dataenum.Operations
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.remote.model.requests.RankCommentRequest
import landaZo.core.data.cache.service.CommentLocalDataSource
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.appenum.LikeState
import landaZo.core.domain.exceptions.CachedConversationNotFoundException
import landaZo.core.domain.exceptions.CommentNotFoundException
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.Rank
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.RealTimeInfo
import landaZo.core.domain.model.RealtimeData
import landaZo.core.domain.model.User
import landaZo.core.data.remote.model.RankOperation
import landaZo.core.view.typingview.RealTimeViewType

internal class ConversationCache : CommentLocalDataSource {
    companion object {
        /**
         * How many of a comment's first repliesIds stay visible when hideCommentAndReplies
         * collapses it: two for a root comment, none for a reply.
         */
        const val ROOT_COMMENT_DEFAULT_REPLIES_COUNT: Int = 2
        const val REPLY_COMMENT_DEFAULT_REPLIES_COUNT: Int = 0
    }

    /**
     * One LiveData per conversation id. It is created by observeConversation, even before any data
     * exists, and removed by observerWasRemoved.
     */
    private val conversationLiveData = HashMap<String, ConversationLiveData>()
    private val realTimeInfoLiveData = HashMap<String, MutableLiveData<RealTimeInfo>>()
    /**
     * The sort option is compared in updateCommentsData to decide between appending a page to the
     * cached conversation and replacing it.
     */
    private val sortedConversations = HashMap<String, Pair<OWConversationSortOption, Conversation>>()
    /**
     * Pending real-time root comments that are not yet in the cached list. Newer batches are
     * inserted at the front, so the last element is the oldest pending comment.
     */
    private val newRealtimeComments = HashMap<String, MutableList<Comment>>()
    /**
     * Read by collectCommentsTree to set each comment's reported flag, and written by
     * reportComment.
     */
    private var reportedComments = hashMapOf<String, Boolean>()

    override fun observeConversation(conversationId: String): LiveData<Conversation> {
        // Repeated calls return the same instance, so every observer of an id shares one stream.
        return conversationLiveData.getOrPut(conversationId) {
            ConversationLiveData()
        }
    }

    override fun observeRealTimeInfo(conversationId: String): LiveData<RealTimeInfo> {
        return realTimeInfoLiveData.getOrPut(conversationId) {
            MutableLiveData()
        }
    }

    override suspend fun setReportedComments(reportedComments: HashMap<String, Boolean>) {
        // The given map is stored itself, not copied, so reportComment later writes into this same
        // map.
        this.reportedComments = reportedComments
    }

    override fun clearConversationDataAndNotify(conversationId: String) {
        // The LiveData and the pending real-time list are kept, and observers receive null until
        // data is stored again.
        sortedConversations.remove(conversationId)
        conversationLiveData[conversationId]?.postValue(null)
    }

    override fun addNewReply(conversationId: String, replyComment: Comment) {
        // Inserts the reply at the end of its parent's visible subtree. The scan starts just after
        // the parent and stops at the first comment whose depth is not greater than the parent's.
        // Example: ids [A(0), B(1), C(1), D(0)] with a reply to A gives a scan from index 1 that
        // stops at D (index 3), so the result is [A, B, C, R, D].
        val cachedConversation = sortedConversations[conversationId]?.second ?: throw CachedConversationNotFoundException(conversationId)
        val commentsIds: MutableList<String> = cachedConversation.commentsIds
        val commentsMapper: MutableMap<String, Comment> = cachedConversation.commentsMapper
        val parentComment = commentsMapper[replyComment.parentId]
        // If the parent is not cached, indexOf returns -1, so the scan starts at 0. A missing
        // depth counts as 0.
        val index = commentsIds.indexOf(parentComment?.id) + 1
        // If no later comment ends the subtree, the reply is appended at the end of the list.
        var parentCommentIndex = commentsIds.size

        for (i in index until commentsIds.size) {
            val comment = commentsMapper[commentsIds[i]]
            if ((parentComment?.depth ?: 0) >= (comment?.depth ?: 0)) {
                parentCommentIndex = i
                break
            }
        }

        // The reply id goes to the front of the parent's repliesIds, so it comes first among the
        // parent's replies.
        parentComment?.repliesIds?.add(0, replyComment.id)

        val updateParentComment = parentComment?.copy(
            offset = parentComment.offset + 1,
            repliesCount = parentComment.repliesCount + 1,
            totalRepliesCount = if (parentComment.totalRepliesCount > 0) {
                parentComment.totalRepliesCount + 1
            } else {
                parentComment.totalRepliesCount
            }
        )
        updateParentComment?.let {
            commentsMapper[it.id] = it
        }

        commentsIds.add(parentCommentIndex, replyComment.id)
        commentsMapper[replyComment.id] = replyComment

        notifyConversationObservers(conversationId)
    }

    override fun updateEditedCommentLocally(
        conversationId: String,
        originalCommentId: String,
        comment: Comment
    ) {
        // Only the map entry under the edited comment's id is replaced. The id list is not
        // touched, so the comment keeps its position.
        sortedConversations[conversationId]?.second?.let {
            it.commentsMapper?.put(comment.id, comment)
        }
        notifyConversationObservers(conversationId)
    }

    override fun hideCommentAndReplies(conversationId: String, comment: Comment) {
        // A comment with a null or empty parentId is treated as a root comment.
        val defaultRepliesCount = when (comment.parentId.isNullOrEmpty()) {
            true -> ROOT_COMMENT_DEFAULT_REPLIES_COUNT
            false -> REPLY_COMMENT_DEFAULT_REPLIES_COUNT
        }

        val cachedConversation = sortedConversations[conversationId]?.second ?: throw CachedConversationNotFoundException(conversationId)
        val commentsIds = cachedConversation.commentsIds
        val commentsMapper = cachedConversation.commentsMapper

        val commentIndex = commentsIds.indexOf(comment.id)
        // Only the comment's own first repliesIds stay visible. Deeper descendants are never in
        // this list, so they are always hidden.
        val defaultReplies = comment.repliesIds?.take(defaultRepliesCount) ?: listOf()

        // Walks the comment's subtree in the flattened list. It stops at the first comment that is
        // no deeper than this one, or at an id missing from the map.
        for (i in (commentIndex + 1) until commentsIds.size) {
            val existingComment = commentsMapper[commentsIds[i]] ?: break

            val updateCommentToHide = if (existingComment.depth > comment.depth) {
                existingComment.copy(
                    hide = !defaultReplies.contains(existingComment.id),
                    wasSomeRepliesHiden = existingComment.commentRepliesSize > 0
                )
            } else {
                break
            }
            commentsMapper[updateCommentToHide.id] = updateCommentToHide
        }

        // The copy is built from the passed-in comment, so the map entry becomes that instance's
        // state with the flag set.
        val parentComment = comment.copy(wasSomeRepliesHiden = true)
        commentsMapper[parentComment.id] = parentComment
        notifyConversationObservers(conversationId)
    }

    override fun showHiddenReplies(conversationId: String, comment: Comment) {
        val cachedConversation = sortedConversations[conversationId]?.second ?: throw CachedConversationNotFoundException(conversationId)
        val commentIds = cachedConversation.commentsIds
        val commentsMapper = cachedConversation.commentsMapper
        val commentIndex = commentIds.indexOf(comment.id)
        // At most commentRepliesSize direct replies are shown again. Deeper descendants keep their
        // hide flag.
        var countInitReplies = comment.commentRepliesSize

        // Unlike hiding, this scan runs to the end of the list and skips missing ids. It only acts
        // on ids in the comment's repliesIds.
        for (i in (commentIndex + 1) until commentIds.size) {
            val existingComment = commentsMapper[commentIds[i]] ?: continue
            if (comment.repliesIds?.contains(existingComment.id) == true) {
                if (countInitReplies > 0) {
                    val updateCommentToHide = existingComment.copy(hide = false)
                    commentsMapper[updateCommentToHide.id] = updateCommentToHide
                    countInitReplies--
                }
            }
        }

        val updateParentComment = comment.copy(wasSomeRepliesHiden = false)
        commentsMapper[updateParentComment.id] = updateParentComment
        notifyConversationObservers(conversationId)
    }

    /**
     * Applies presence and rank changes to cached comment objects in place. Nothing is posted, so
     * observers see the changes at the next notification.
     */
    override suspend fun updateCachedComments(conversationId: String, realtimeData: RealtimeData) {
        val cachedConversation = sortedConversations[conversationId]?.second ?: throw CachedConversationNotFoundException(conversationId)
        val commentMapper = cachedConversation.commentsMapper
        val cachedComments = commentMapper.entries.map { it.value }
        val cachedConversationUsers = cachedConversation.users

        // Later writes win. Authors of new messages start with their cached online flag, or true
        // when they are unknown. Authors of updated messages and listed online users are then
        // forced to true.
        val onlineUsers = mutableMapOf<String, Boolean>()
        realtimeData.newMessages.forEach {
            val isOnline = cachedConversationUsers[it.userId]?.online ?: true
            onlineUsers[it.userId] = isOnline
        }
        realtimeData.updatedMessagesList.forEach {
            it.userId?.let { userId ->
                onlineUsers[userId] = true
            }
        }
        realtimeData.onlineUsers.forEach {
            onlineUsers[it.id] = true
        }

        cachedComments.forEach { comment ->
            onlineUsers[comment.userId]?.let {
                comment.commentUser?.online = it
            }

            val updatedRankValues = realtimeData.updatedMessagesList.find { realtimeMessage ->
                realtimeMessage.id == comment.id
            }

            // Replaces the vote counts with the pushed ones, using 0 for missing values. If a
            // comment has no rank, the copy yields null and the rank stays null.
            if (updatedRankValues != null) {
                comment.rank = comment.rank?.copy(
                    ranksUp = updatedRankValues.rank?.ranksUp ?: 0,
                    ranksDown = updatedRankValues.rank?.ranksDown ?: 0
                )
            }
        }
    }

    override suspend fun updateConversationMessageCounter(
        conversationId: String,
        realtimeData: RealtimeData
    ) {
        val cachedConversation = sortedConversations[conversationId]?.second ?: throw CachedConversationNotFoundException(conversationId)
        val newCommentsCount = realtimeData.commentsCount
        val newRepliesCount = realtimeData.repliesCount
        // Example: 10 comments and 5 replies give a messagesCount of 15.
        cachedConversation.messagesCount = newRepliesCount + newCommentsCount
    }

    override suspend fun updateRealTimeInfoData(
        conversationId: String,
        realtimeData: RealtimeData,
        availability: RealTimeAvailability?
    ) {
        val cachedConversation = sortedConversations[conversationId]?.second ?: throw CachedConversationNotFoundException(conversationId)
        val cachedCommentsIds = cachedConversation.commentsIds
        // Only root-level messages are queued, and only when they are neither pending nor cached.
        // Because contains uses equality, a repeated push of an equal message is ignored.
        val realtimeCommentsList = newRealtimeComments[conversationId] ?: mutableListOf()
        val newRealtimeCommentsList = realtimeData.newMessages
            .filter { newRM ->
                !realtimeCommentsList.contains(newRM) &&
                        !cachedCommentsIds.contains(newRM.id) &&
                        newRM.parentId.isNullOrEmpty()
            }

        // The newest batch goes to the front of the pending list.
        realtimeCommentsList.addAll(0, newRealtimeCommentsList)
        newRealtimeComments[conversationId] =
            realtimeCommentsList

        var blitzCount = 0
        // The blitz count is the total number of pending comments, not just this batch. Example: 3
        // already pending plus 2 new gives 5, when blitz is available.
        val viewTypeState = if (realtimeCommentsList.count() > 0 && availability?.isBlitzAvailable == true) {
            blitzCount = realtimeCommentsList.count()
            RealTimeViewType.BLITZ
        } else {
            RealTimeViewType.TYPING
        }
        val realTimeInfo = RealTimeInfo(
            viewTypeState,
            blitzCount,
            if (availability?.isTypingAvailable == true) realtimeData.typingCount else 0
        )
        // Posts only if observeRealTimeInfo has created the LiveData for this id.
        realTimeInfoLiveData[conversationId]?.postValue(realTimeInfo)
    }

    override suspend fun updateRealTimeInfoAvailability(
        conversationId: String,
        availability: RealTimeAvailability?
    ) {
        // Recomputes the view type and counters from the last posted info. If nothing was posted
        // yet, the result is null and null is posted.
        val realTimeInfo = realTimeInfoLiveData[conversationId]?.value?.let {
            val viewTypeState = if (it.blitzCounter > 0 && availability?.isBlitzAvailable == true) {
                RealTimeViewType.BLITZ
            } else {
                RealTimeViewType.TYPING
            }
            it.copy(
                viewType = viewTypeState,
                blitzCounter = if (availability?.isBlitzAvailable == true) it.blitzCounter else 0,
                typingCounter = if (availability?.isTypingAvailable == true) it.typingCounter else 0
            )
        }
        realTimeInfoLiveData[conversationId]?.postValue(realTimeInfo)
    }

    override suspend fun updateCommentsData(
        conversation: Conversation,
        sortOption: OWConversationSortOption
    ) {
        val cachedConversation = sortedConversations[conversation.conversationId]

        // With the same sort option, the incoming conversation is treated as the next page and
        // appended to the cached one. Otherwise it replaces the cached one.
        if (cachedConversation != null && cachedConversation.first == sortOption) {
            // The new page's users override cached users that share an id.
            val updateUsersMap = (cachedConversation.second.users + conversation.users) as MutableMap<String, User>

            val commentsIds: MutableList<String> = conversation.commentsIds
            val commentsMapper: MutableMap<String, Comment> = conversation.commentsMapper

            val firstComment = conversation.commentsIds.firstOrNull()?.let {
                conversation.commentsMapper[it]
            }

            // The hide threshold is one level below the page's first comment. Example: if the
            // first comment has depth 0, comments at depths 0 and 1 stay visible and deeper ones
            // are hidden.
            val depth = firstComment?.depth?.plus(1) ?: 0
            // Cached ids looked up in the new page's map. These comments are left out of the
            // appended output, but their replies are still walked.
            val list = cachedConversation.second.commentsIds.mapNotNull { conversation.commentsMapper[it] }

            val postComments =
                collectCommentsTree(commentsIds, commentsMapper, depth, list, null, conversation.users)

            cachedConversation.second.commentsIds.addAll(postComments.map { it.id })
            cachedConversation.second.commentsMapper.putAll(postComments.associateBy { it.id })

            // Keeps the cached extractData when the page brings none.
            val updateExtractData = conversation.extractData ?: cachedConversation.second.extractData

            val updatedConversation = conversation.copy(
                commentsIds = cachedConversation.second.commentsIds,
                commentsMapper = cachedConversation.second.commentsMapper,
                extractData = updateExtractData,
                users = updateUsersMap
            )

            sortedConversations[conversation.conversationId] = Pair(cachedConversation.first, updatedConversation)

        } else {
            val commentsIds: MutableList<String> = conversation.commentsIds
            val commentsMapper: MutableMap<String, Comment> = conversation.commentsMapper
            val firstComment = conversation.commentsIds.firstOrNull()?.let { conversation.commentsMapper[it] }

            val depth = firstComment?.depth?.plus(1) ?: 0
            // The flattening must run before clear(), because commentsIds and commentsMapper are
            // the same collections about to be emptied. Comments that cannot be reached from the
            // top-level ids through repliesIds are dropped.
            val postComments = collectCommentsTree(commentsIds, commentsMapper, depth, null, null, conversation.users)

            conversation.commentsIds.apply {
                clear()
                addAll(postComments.map { it.id })
            }
            with(conversation.commentsMapper) {
                clear()
                putAll(postComments.associateBy { it.id })
            }

            // The incoming conversation object becomes the cache entry, so later in-place edits
            // change it.
            sortedConversations[conversation.conversationId] = Pair(sortOption, conversation)
        }
        notifyConversationObservers(conversation.conversationId)
    }

    override fun updateRepliesData(
        conversation: Conversation
    ) {
        val cachedConversationPair = sortedConversations[conversation.conversationId]
        // The last id of the reply page is checked against each cached comment to find the parent.
        // The reversed order is also the order in which replies are inserted.
        val newRepliesIds = conversation.commentsIds.reversed()
        val newRepliesMapper = conversation.commentsMapper

        cachedConversationPair?.second?.let { cachedConversation ->

            cachedConversation.commentsIds.forEachIndexed { parentCommentIndex, id ->
                val comment = cachedConversation.commentsMapper[id] ?: return@forEachIndexed
                if (newRepliesIds.firstOrNull()?.let { newRepliesMapper[it] }?.parentId == id) {
                    // The parent's repliesIds get the page in its original order. The copy below
                    // carries the page's offset and hasNext, which are used for loading more.
                    comment.repliesIds?.addAll(conversation.commentsIds)
                    cachedConversation.commentsMapper[id] = comment.copy(
                        offset = conversation.offset,
                        hasNext = conversation.hasNext,
                        repliesIds = comment.repliesIds
                    )

                    with(cachedConversation) {
                        // Every comment from the page, including deeper replies, goes into the map
                        // before flattening.
                        commentsMapper.putAll(newRepliesMapper)
                    }

                    // Direct replies stay visible and anything deeper is hidden. Each reply's
                    // parentUserName is set from the parent's display name.
                    val depth = comment.depth + 1

                    // Replies whose ids are already listed are left out of the inserted ids, so
                    // repeated pages do not create duplicates.
                    val list = cachedConversation.commentsIds.mapNotNull { newRepliesMapper[it] }

                    val postComments = collectCommentsTree(
                        newRepliesIds, newRepliesMapper, depth, list,
                        comment.commentUser?.displayName,
                        conversation.users
                    )

                    // The new replies are inserted directly after the parent, ahead of its earlier
                    // replies.
                    cachedConversation.commentsIds.addAll(
                        parentCommentIndex + 1,
                        postComments.map { it.id })
                    notifyConversationObservers(conversation.conversationId)
                    // Returning right after the insertion stops the iteration over the list that
                    // was just changed. If no parent matches, nothing is changed or posted.
                    return
                }
            }
        }
    }

    override fun changeMessageCount(conversationId: String, operations: Operations) {
        // When no conversation is cached, the safe call skips the assignment. Operations other
        // than ADD and SUB are ignored.
        when (operations) {
            Operations.ADD -> {
                sortedConversations[conversationId]?.second?.messagesCount =
                    sortedConversations[conversationId]?.second?.messagesCount?.plus(1) ?: 0
            }
            Operations.SUB -> {
                sortedConversations[conversationId]?.second?.messagesCount =
                    sortedConversations[conversationId]?.second?.messagesCount?.minus(1) ?: 0
            }
            else -> Unit
        }
    }

    override suspend fun getNewMessagesCounter(conversationId: String): Int {
        return newRealtimeComments[conversationId]?.count() ?: 0
    }

    override fun addNewCommentLocally(conversationId: String, comment: Comment) {
        // Without a cached conversation these fall back to new empty collections. The comment is
        // then not stored, and notify posts null.
        val commentsIds = sortedConversations[conversationId]?.second?.commentsIds ?: mutableListOf()
        val commentsMapper = sortedConversations[conversationId]?.second?.commentsMapper ?: mutableMapOf()

        val commentUser = comment.commentUser
        // Gives every cached comment by the same author the new comment's user object, so profile
        // changes appear on older comments too.
        commentsMapper.values.toList().forEach {
            val currentUser = it.commentUser
            if (currentUser?.id == commentUser?.id) {
                it.commentUser = commentUser
            }
        }

        // Placed at the top of the list, ahead of all cached comments.
        commentsIds.add(0, comment.id)
        commentsMapper[comment.id] = comment

        sortedConversations[conversationId]?.second?.messagesCount = sortedConversations[conversationId]?.second?.messagesCount?.plus(1) ?: 0

        notifyConversationObservers(conversationId)
    }

    override suspend fun addNewRealtimeCommentsLocally(conversationId: String) {
        val sortedConversationSortType: Pair<OWConversationSortOption, Conversation> = sortedConversations[conversationId] ?: return
        // Real-time comments are only merged into a list sorted by NEWEST. For other sorts the
        // pending list is left alone.
        if (sortedConversationSortType.first != OWConversationSortOption.NEWEST) {
            return
        }
        val newRealtimeCommentsList = newRealtimeComments[conversationId] ?: return

        newRealtimeCommentsList.onEach { it.newBlitzComment = true }

        val cachedCommentsIds = sortedConversationSortType.second.commentsIds
        val cachedCommentsMapper = sortedConversationSortType.second.commentsMapper

        // Pending comments are prepended in pending order, newest batch first, and flagged for
        // highlighting.
        cachedCommentsIds.addAll(0, newRealtimeCommentsList.map { it.id })
        cachedCommentsMapper.putAll(newRealtimeCommentsList.associateBy { it.id })

        // Clears the pending list and resets the blitz counter once the comments are merged.
        showTypingState(conversationId)
        notifyConversationObservers(conversationId)
    }

    override fun updateCommentsUserData(conversationId: String, updatedUser: User?) {
        // Replaces user objects in place without posting.
        val commentsMapper = sortedConversations[conversationId]?.second?.commentsMapper ?: mapOf()
        commentsMapper.forEach {
            if (it.value.commentUser?.id == updatedUser?.id)
                it.value.commentUser = updatedUser
        }
    }

    override fun observerWasRemoved(conversationId: String) {
        val conversationLiveData = conversationLiveData[conversationId] ?: return
        // The cached conversation is only dropped once no active observer remains.
        // realTimeInfoLiveData and reportedComments are kept.
        if (conversationLiveData.hasActiveObservers()) {
            return
        }
        this.conversationLiveData.remove(conversationId)
        this.sortedConversations.remove(conversationId)
        this.newRealtimeComments.remove(conversationId)
    }

    override suspend fun updateRank(
        conversationId: String,
        rankCommentRequest: RankCommentRequest
    ) {
        val commentsMapper = sortedConversations[conversationId]?.second?.commentsMapper ?: throw CachedConversationNotFoundException(conversationId)
        val comment = commentsMapper[rankCommentRequest.messageId]
        val rankedByCurrentUser = comment?.rank?.rankedByCurrentUser
        // Moves the current user's vote between NONE, LIKE and DISLIKE and adjusts the counters.
        // Example: ranksUp 3, ranksDown 1 and state DISLIKE with RANK_LIKE give ranksUp 4,
        // ranksDown 0 and state LIKE. A like on an already liked comment changes nothing.
        when (rankCommentRequest.operation) {
            RankOperation.RANK_LIKE.value -> {
                when (rankedByCurrentUser) {
                    LikeState.NONE.state -> {
                        if (comment?.rank != null) {
                            comment.rank?.ranksUp = comment.rank?.ranksUp?.plus(1) ?: 0
                            comment.rank?.rankedByCurrentUser = LikeState.LIKE.state
                        }
                    }
                    LikeState.DISLIKE.state -> {
                        if (comment?.rank != null) {
                            comment.rank?.ranksDown = comment.rank?.ranksDown?.minus(1) ?: 0
                            comment.rank?.ranksUp = comment.rank?.ranksUp?.plus(1) ?: 0
                            comment.rank?.rankedByCurrentUser = LikeState.LIKE.state
                        }
                    }
                    else -> { }
                }
            }
            // The toggles do not check the current state: they decrement and reset to NONE
            // unconditionally.
            RankOperation.RANK_LIKE_TOGGLE.value -> {
                if (comment?.rank != null) {
                    comment.rank?.ranksUp = comment.rank?.ranksUp?.minus(1) ?: 0
                    comment.rank?.rankedByCurrentUser = LikeState.NONE.state
                }
            }
            RankOperation.RANK_DISLIKE_TOGGLE.value -> {
                if (comment?.rank != null) {
                    comment.rank?.ranksDown = comment.rank?.ranksDown?.minus(1) ?: 0
                    comment.rank?.rankedByCurrentUser = LikeState.NONE.state
                }
            }
            RankOperation.RANK_DISLIKE.value -> {
                when (rankedByCurrentUser) {
                    LikeState.NONE.state -> {
                        if (comment?.rank != null) {
                            comment.rank?.ranksDown = comment.rank?.ranksDown?.plus(1) ?: 0
                            comment.rank?.rankedByCurrentUser = LikeState.DISLIKE.state
                        }
                    }
                    LikeState.LIKE.state -> {
                        if (comment?.rank != null) {
                            comment.rank?.ranksDown = comment.rank?.ranksDown?.plus(1) ?: 0
                            comment.rank?.ranksUp = comment.rank?.ranksUp?.minus(1) ?: 0
                            comment.rank?.rankedByCurrentUser = LikeState.DISLIKE.state
                        }
                    }
                    else -> { }
                }
            }
        }
        // The comment was changed in place, so this writes back the same object. Nothing is
        // posted.
        comment?.let { commentsMapper.put(it.id, it) }
    }

    override fun deleteComment(conversationId: String, commentId: String) {
        val cachedConversation = sortedConversations[conversationId]?.second ?: throw CachedConversationNotFoundException(conversationId)
        val commentsIds: MutableList<String> = cachedConversation.commentsIds
        val commentsMapper: MutableMap<String, Comment> = cachedConversation.commentsMapper

        // A comment is soft-deleted. Its id stays in the list, so the thread keeps its shape and
        // the item can render as deleted.
        val commentIndex = commentsIds.indexOfFirst { it == commentId }
        if (commentIndex < 0) {
            throw CommentNotFoundException(commentId, conversationId)
        } else {
            val myComment = commentsMapper[commentId]
            val updatedComment = myComment?.copy(
                isDeleted = true,
                status = CommentStatus.DELETED
            )
            updatedComment?.let {
                commentsMapper[it.id] = it
            }
            // The message count is decremented but never goes below 0. Example: 1 becomes 0, and 0
            // also stays 0.
            val updatedMessageCount = sortedConversations[conversationId]?.second?.messagesCount?.minus(1) ?: 0
            sortedConversations[conversationId]?.second?.messagesCount = when (updatedMessageCount) {
                in 1..Int.MAX_VALUE -> updatedMessageCount
                else -> 0
            }
            notifyConversationObservers(conversationId)
        }
    }

    private fun notifyConversationObservers(conversationId: String) {
        val cachedConversationsPair = sortedConversations[conversationId]
        val conversationLiveData = conversationLiveData[conversationId]
        // Posts null when the conversation is no longer cached. ConversationLiveData posts a deep
        // copy, so observers get a snapshot.
        conversationLiveData?.postValue(cachedConversationsPair?.second)
    }

    private fun collectCommentsTree(
        commentsIds: List<String>,
        commentsMapper: MutableMap<String, Comment>,
        depth: Int,
        filterList: List<Comment>?,
        prevParentUserName: String?,
        newUsersMap: Map<String, User>
    ): MutableList<Comment> {
        // Flattens the tree depth-first: each comment is followed by its replies, taken from
        // repliesIds in reverse order. The depth argument is a fixed threshold passed unchanged
        // down the recursion. Example with threshold 1, where A (depth 0) has reply B (depth 1)
        // and B has reply C (depth 2): the result is [A, B, C], only C is hidden, and only B is
        // flagged as having hidden replies.
        return commentsIds.mapNotNull { commentsMapper[it] }
            .flatMap { comment ->
                val list = mutableListOf<Comment>()
                // Comments equal to one in filterList are left out, but their flags are still
                // reset and their replies still walked.
                if (filterList?.contains(comment) != true) {
                    list += comment
                }
                comment.wasSomeRepliesHiden = depth <= comment.depth && comment.commentRepliesSize > 0
                comment.hide = depth < comment.depth
                // Users come only from the given map, so an author missing from it gets a null
                // user.
                comment.commentUser = newUsersMap[comment.userId]
                // Top-level comments get the caller's name. Each reply gets its parent's display
                // name.
                comment.parentUserName = prevParentUserName
                comment.reported = reportedComments[comment.id] ?: false
                list += collectCommentsTree(
                    comment.repliesIds?.reversed().orEmpty(),
                    commentsMapper,
                    depth,
                    filterList,
                    comment.commentUser?.displayName,
                    newUsersMap
                )
                list
            }.toMutableList()
    }

    private fun showTypingState(conversationId: String) {
        // Drops all pending real-time comments and switches the view back to typing while keeping
        // the typing counter. If no info was posted yet, null is posted.
        newRealtimeComments.remove(conversationId)
        realTimeInfoLiveData[conversationId]?.apply {
            val realTimeInfo = value?.copy(
                viewType = RealTimeViewType.TYPING,
                blitzCounter = 0
            )
            postValue(realTimeInfo)
        }
    }

    override fun clearNewMessages(conversationId: String) {
        showTypingState(conversationId)
    }

    override fun muteUser(conversationId: String, userId: String) {
        val commentsMapper = sortedConversations[conversationId]?.second?.commentsMapper ?: throw CachedConversationNotFoundException(conversationId)
        // Marks the user objects attached to this author's comments as muted, then posts.
        commentsMapper
            .map { it.value.commentUser }
            .filter { it?.id == userId }
            .forEach { it?.muted = true }
        notifyConversationObservers(conversationId)
    }

    override fun reportComment(
        conversationId: String,
        commentId: String,
        sharedPreferencesProvider: SharedPreferencesProvider
    ) {
        val comment = sortedConversations[conversationId]?.second?.commentsMapper?.get(commentId)
        comment?.let {
            // Recording the id in reportedComments makes later flattenings keep the flag. The
            // whole map is persisted on each report.
            reportedComments[commentId] = true
            comment.reported = true
            sharedPreferencesProvider.saveReportedComments(reportedComments)
        }
        notifyConversationObservers(conversationId)
    }

    override suspend fun notifyConversationAboutChanges(conversationId: String) {
        notifyConversationObservers(conversationId)
    }

    override suspend fun markCommentsAsViewed(conversationId: String, commentId: String) {
        // Clears the highlight in place without posting.
        sortedConversations[conversationId]?.second?.commentsMapper?.get(commentId)?.newBlitzComment = false
    }

    override suspend fun markCommentsAsNewAndUpdate(
        conversation: Conversation,
        sortOption: OWConversationSortOption
    ) {
        val newRealtimeCommentsList = newRealtimeComments[conversation.conversationId]
        // The last pending element is the oldest one. Every comment from the top of the incoming
        // list down to and including it is flagged as new. If that id is not in the list, all
        // comments are flagged.
        val targetCommentId = newRealtimeCommentsList?.lastOrNull()?.id
        val cachedCommentsIds = conversation.commentsIds
        val cachedCommentsMapper = conversation.commentsMapper
        if (targetCommentId != null) {
            for (id in cachedCommentsIds) {
                cachedCommentsMapper[id]?.newBlitzComment = true
                if (id == targetCommentId) {
                    break
                }
            }
        }
        // Must run after reading the pending list above, because it clears that list. The page is
        // then merged or replaces the cache, depending on the sort option.
        showTypingState(conversation.conversationId)
        updateCommentsData(conversation, sortOption)
    }

    /**
     * Every post passes through deepCopy, so later in-place changes to cached comments only reach
     * observers with another post.
     */
    class ConversationLiveData : MutableLiveData<Conversation>() {
        // We storing for concurrency change the copy of mutableLiveData Conversation
        // (In case when concurrency changes are happening in the DiffUtil thread )
        override fun postValue(value: Conversation?) {
            super.postValue(value?.deepCopy())
        }
    }
}
