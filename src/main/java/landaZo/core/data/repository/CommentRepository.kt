/*
 * Routes comment operations for a post between a network source and two local caches of the same
 * type: a main cache and a thread cache, picked by the isThread flag. Most methods first turn the
 * post id into a conversation id through shared preferences, and then use that id as the cache
 * key. For deleting and muting, the remote call runs first, and the cache changes only if that
 * call returns without throwing. Reporting and ranking do the reverse: they change the cache first
 * and then call the server. Realtime updates and the count, indicator and lookup reads use only
 * the main cache.
 */
package landaZo.core.data.repository

import androidx.lifecycle.LiveData
import javax.inject.Inject
import landaZo.core.data.cache.service.CommentLocalDataSource
import landaZo.core.data.dataenum.Operations
import landaZo.core.data.remote.datasource.CommentRemoteDataSource
import landaZo.core.data.remote.model.OWConversationSortSettings
import landaZo.core.data.remote.model.RankInfo
import landaZo.core.data.remote.model.requests.ActionCommentRequest
import landaZo.core.data.remote.model.requests.CloudinaryLoginRequest
import landaZo.core.data.remote.model.requests.CreateCommentRequest
import landaZo.core.data.remote.model.requests.EditCommentRequest
import landaZo.core.data.remote.model.requests.MuteUserRequest
import landaZo.core.data.remote.model.requests.RankCommentRequest
import landaZo.core.data.remote.model.requests.TypingCommentRequest
import landaZo.core.data.remote.model.responses.ReportCommentResponse
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.RealtimeData
import landaZo.core.domain.model.UserMention
import landaZo.core.sample.data.repositories.BaseRepository
import landaZo.core.sample.data.repositories.RepositoryResult
import landaZo.core.utils.logger.OWLogger
import landaZo.core.view.typingview.OWLiveIndicatorType

/**
 * The two caches have the same type and are told apart only by their position in the constructor,
 * so swapping the arguments would silently send thread operations to the main cache.
 */
internal class CommentRepository @Inject constructor(
    private val remoteDataSource: CommentRemoteDataSource,
    private val commentLocalDataSource: CommentLocalDataSource,
    private val threadLocalDataSource: CommentLocalDataSource,
    private val sharedPreferencesProvider: SharedPreferencesProvider
) : BaseRepository() {

    /**
     * isThread true selects threadLocalDataSource; false selects commentLocalDataSource.
     */
    private fun getLocalDataSource(isThread: Boolean) =
        if (isThread) threadLocalDataSource else commentLocalDataSource

    fun clearNewMessages(postId: String, isThread: Boolean) =
        getLocalDataSource(isThread)
            .clearNewMessages(sharedPreferencesProvider.getConversationId(postId))

    /**
     * Only the signature field of the remote response is returned to the caller.
     */
    suspend fun cloudinarySign(postId: String, cloudinarySignRequest: CloudinaryLoginRequest): String =
        remoteDataSource.cloudinarySign(postId, cloudinarySignRequest).signature

    /**
     * This lookup always reads the main cache, even for comments that are shown in a thread.
     */
    fun findComment(commentId: String): Comment? = commentLocalDataSource.findComment(commentId)

    fun observeConversationCount(conversationId: String): LiveData<Int> =
        commentLocalDataSource.observeConversationCount(conversationId)

    fun observerWasRemoved(conversationId: String, isThread: Boolean) =
        getLocalDataSource(isThread).observerWasRemoved(conversationId)

    /**
     * Reads only the main cache, keyed by the conversation id resolved from postId.
     */
    fun observeLiveIndicatorType(postId: String): LiveData<OWLiveIndicatorType> =
        commentLocalDataSource.observeLiveIndicatorType(sharedPreferencesProvider.getConversationId(postId))

    suspend fun getNewMessagesCounter(postId: String) =
        commentLocalDataSource.getNewMessagesCounter(sharedPreferencesProvider.getConversationId(postId))

    /**
     * The chosen cache drops its data for the conversation and notifies its observers, so any
     * LiveData from observeLocalConversation is expected to update.
     */
    fun clearCachedComments(postId: String, isThread: Boolean) =
        getLocalDataSource(isThread).clearConversationDataAndNotify(sharedPreferencesProvider.getConversationId(postId))

    suspend fun markCommentsAsViewed(postId: String, commentId: String) {
        commentLocalDataSource
            .markCommentsAsViewed(sharedPreferencesProvider.getConversationId(postId), commentId)
    }

    /**
     * The conversation id is resolved once, then applied in order to the message counter, the live
     * indicator and the cached comments.
     */
    suspend fun updateConversationInRealtime(postId: String, realtimeData: RealtimeData, availability: RealTimeAvailability?) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        commentLocalDataSource.updateConversationMessageCounter(conversationId, realtimeData)
        commentLocalDataSource.updateLiveIndicatorType(conversationId, realtimeData, availability)
        commentLocalDataSource.updateCachedComments(conversationId, realtimeData)
    }

    /**
     * Both caches merge their pending realtime comments, but only the main cache's result is
     * returned; the thread cache's result is discarded.
     */
    suspend fun addNewCommentsLocally(postId: String) =
        commentLocalDataSource
            .addNewRealtimeCommentsLocally(sharedPreferencesProvider.getConversationId(postId))
            .also {
                threadLocalDataSource
                    .addNewRealtimeCommentsLocally(sharedPreferencesProvider.getConversationId(postId))
            }

    suspend fun addNewCommentLocally(postId: String, comment: Comment, isThread: Boolean) =
        getLocalDataSource(isThread)
            .addNewCommentLocally(
                conversationId = sharedPreferencesProvider.getConversationId(postId),
                comment = comment
            )

    /**
     * Three steps run on the same cache: refresh the replier's user data, add one to the message
     * count with Operations.PLUS, and then insert the reply. The conversation id is looked up for
     * each step.
     */
    suspend fun addNewReplyLocally(postId: String, replyComment: Comment, isThread: Boolean) {
        getLocalDataSource(isThread)
            .run {
                updateCommentsUserData(
                    sharedPreferencesProvider.getConversationId(postId),
                    replyComment.commentUser
                )
                changeMessageCount(sharedPreferencesProvider.getConversationId(postId), Operations.PLUS)
                addNewReply(sharedPreferencesProvider.getConversationId(postId), replyComment)
            }
    }

    suspend fun updateCommentLocally(postId: String, comment: Comment, isThread: Boolean) =
        getLocalDataSource(isThread)
            .updateCommentLocally(sharedPreferencesProvider.getConversationId(postId), comment)

    suspend fun createComment(postId: String, createCommentRequest: CreateCommentRequest): Comment =
        remoteDataSource.createComment(postId, createCommentRequest)

    suspend fun editComment(postId: String, editCommentRequest: EditCommentRequest): Comment =
        remoteDataSource.editComment(postId, editCommentRequest)

    /**
     * The local delete runs inside also, after the remote delete has returned. If the remote call
     * throws, the cached comment stays in place.
     */
    suspend fun deleteComment(postId: String, commentActionRequest: ActionCommentRequest, isThread: Boolean) {
        remoteDataSource
            .deleteComment(postId, commentActionRequest)
            .also {
                getLocalDataSource(isThread)
                    .run {
                        // The cache removes the comment by the request's messageId, the same id
                        // that was sent to the server.
                        deleteComment(
                            sharedPreferencesProvider.getConversationId(postId),
                            commentActionRequest.messageId
                        )
                    }
            }
    }

    /**
     * Returns only the reference field of the remote share response.
     */
    suspend fun getShareLink(postId: String, commentActionRequest: ActionCommentRequest): String =
        remoteDataSource.getShareLink(postId, commentActionRequest).reference

    /**
     * As with delete, the cache mutes the user by userId only after the remote mute succeeds.
     */
    suspend fun muteComment(postId: String, muteUserRequest: MuteUserRequest, isThread: Boolean) {
        remoteDataSource
            .muteUser(postId, muteUserRequest)
            .also {
                getLocalDataSource(isThread)
                    .muteUser(
                        sharedPreferencesProvider.getConversationId(postId),
                        muteUserRequest.userId
                    )
            }
    }

    /**
     * The comment is marked as reported in the cache before the request is sent, so the mark stays
     * even when the remote report fails. The remote result is wrapped by remoteCall into a
     * RepositoryResult and is not thrown.
     */
    suspend fun reportComment(
        postId: String,
        commentActionRequest: ActionCommentRequest,
        isThread: Boolean
    ): RepositoryResult<ReportCommentResponse> =
        getLocalDataSource(isThread)
            .run {
                setReportedComment(sharedPreferencesProvider.getConversationId(postId), commentActionRequest.messageId)
            }.run {
                // The receiver here is the return value of setReportedComment, which this block
                // does not use.
                remoteCall { remoteDataSource.reportComment(postId, commentActionRequest) }
            }

    /**
     * Reads the "status" entry from the remote map. If the entry is missing, null is passed to
     * CommentStatus.getCommentStatus.
     */
    suspend fun getCommentStatus(postId: String, commentId: String) =
        remoteDataSource
            .commentStatus(postId, commentId)["status"]
            .let { status -> CommentStatus.getCommentStatus(status as String?) }

    /**
     * The rank is updated in the cache first, so the change shows before the server replies. Any
     * Throwable from the cache is logged and swallowed, and the remote rank call runs either way.
     * The returned RankInfo always comes from the server, and remote errors propagate to the
     * caller.
     */
    suspend fun rankComment(
        postId: String,
        rankCommentRequest: RankCommentRequest,
        isThread: Boolean
    ): RankInfo =
        try {
            getLocalDataSource(isThread)
                .updateRank(sharedPreferencesProvider.getConversationId(postId), rankCommentRequest)
        } catch (t: Throwable) {
            OWLogger.e("error: ${t.message}", throwable = t)
        }.let {
            remoteDataSource.rankComment(postId, rankCommentRequest).rankInfo
        }

    /**
     * Takes a conversation id directly, with no post-id lookup, and reads only the main cache.
     */
    suspend fun getCommentLocally(conversationID: String, commentId: String): Comment? =
        commentLocalDataSource.getComment(conversationID, commentId)

    suspend fun hideCommentAndReplies(postId: String, comment: Comment, isThread: Boolean) =
        getLocalDataSource(isThread)
            .hideCommentAndReplies(sharedPreferencesProvider.getConversationId(postId), comment)

    suspend fun showHiddenReplies(postId: String, comment: Comment, isThread: Boolean) =
        getLocalDataSource(isThread)
            .showHiddenReplies(sharedPreferencesProvider.getConversationId(postId), comment)

    suspend fun getUserMentions(postId: String, query: String, count: Int): List<UserMention> =
        remoteDataSource.getUserMentions(postId, query, count)

    /**
     * The remote call's result is discarded. Only a thrown exception reaches the caller.
     */
    suspend fun typingComment(postId: String, typingCommentRequest: TypingCommentRequest) {
        remoteDataSource.typingComment(postId, typingCommentRequest)
    }

    /**
     * Returns the chosen cache's LiveData for the conversation id resolved from postId.
     */
    fun observeLocalConversation(postId: String, isThread: Boolean): LiveData<Conversation> =
        getLocalDataSource(isThread).observeConversation(sharedPreferencesProvider.getConversationId(postId))

    /**
     * The whole Conversation is handed over, with no post-id lookup, together with the sort
     * settings the cache uses to order comments.
     */
    suspend fun updateCommentsData(
        conversation: Conversation,
        sortSettings: OWConversationSortSettings,
        isThread: Boolean
    ) {
        getLocalDataSource(isThread).updateCommentsData(conversation, sortSettings)
    }

    /**
     * Like updateCommentsData but without sort settings, and it returns whatever the cache
     * returns.
     */
    suspend fun updateRepliesData(conversation: Conversation, isThread: Boolean) =
        getLocalDataSource(isThread).updateRepliesData(conversation)

    /**
     * Always writes to the main cache, whatever view requested the update.
     */
    suspend fun markCommentsAsNewAndUpdate(
        conversation: Conversation,
        sortSettings: OWConversationSortSettings
    ) {
        commentLocalDataSource.markCommentsAsNewAndUpdate(conversation, sortSettings)
    }
}
