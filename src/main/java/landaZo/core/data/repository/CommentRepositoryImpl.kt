/*
 * Connects comment screens to a network source and a local cache, both keyed through a preferences
 * provider that turns a post id into a conversation id. Calls that only talk to the server
 * (signing, editing, typing, share links) pass the post id straight to the remote source. Calls
 * that change the cache first look up the conversation id, then call the local source. Some
 * methods use both sources, and their order decides whether the cache changes when the network
 * call throws. Observers get LiveData from the local source, so remote results reach them only
 * through the local update methods.
 */
package landaZo.core.data.repository

import androidx.lifecycle.LiveData
import javax.inject.Inject
import landaZo.core.data.dataenum.Operations
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.remote.model.RankInfo
import landaZo.core.data.remote.model.requests.ActionCommentRequest
import landaZo.core.data.remote.model.requests.CloudinaryLoginRequest
import landaZo.core.data.remote.model.requests.CreateCommentRequest
import landaZo.core.data.remote.model.requests.EditCommentRequest
import landaZo.core.data.remote.model.requests.MuteUserRequest
import landaZo.core.data.remote.model.requests.RankCommentRequest
import landaZo.core.data.remote.model.requests.TypingCommentRequest
import landaZo.core.data.cache.service.CommentLocalDataSource
import landaZo.core.data.remote.datasource.CommentRemoteDataSource
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.RealTimeInfo
import landaZo.core.domain.model.RealtimeData
import landaZo.core.domain.repository.CommentRepository

/**
 * The remote source, the local source and the preferences provider are all injected. The class
 * holds no other state, so every call depends only on those three objects.
 */
internal class CommentRepositoryImpl @Inject constructor(
    private val remoteDataSource: CommentRemoteDataSource,
    private val localDataSource: CommentLocalDataSource,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
) : CommentRepository {
    /**
     * Only the signature field of the remote response is returned. The rest of the response is
     * dropped.
     */
    override suspend fun cloudinarySign(
        postId: String,
        cloudinarySignRequest: CloudinaryLoginRequest,
    ): String = remoteDataSource.cloudinarySign(
        postId = postId,
        request = cloudinarySignRequest
    ).signature

    /**
     * Only the server is updated here. The cached copy stays as it was until
     * updateEditedCommentLocally is called with the returned comment.
     */
    override suspend fun editComment(
        postId: String,
        editCommentRequest: EditCommentRequest,
    ): Comment = remoteDataSource.editComment(
        postId = postId,
        request = editCommentRequest
    )

    override suspend fun addNewCommentLocally(
        postId: String,
        comment: Comment,
    ) {
        // The post id is never used as a cache key. The local source is always addressed by the
        // conversation id stored for that post.
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        localDataSource.addNewCommentLocally(
            conversationId = conversationId,
            comment = comment
        )
    }

    override suspend fun createComment(
        postId: String,
        createCommentRequest: CreateCommentRequest,
    ): Comment {
        // Two requests run in sequence. The comment's id from the create response is needed to ask
        // for its status.
        val comment = remoteDataSource.createComment(postId, createCommentRequest)
        val status = remoteDataSource.commentStatus(postId, comment.id)
        // If the status map has no "status" key, the comment keeps the status it came back with
        // from the create call.
        status["status"]?.let {
            comment.status = CommentStatus.getCommentStatus(it)
        }
        return comment
    }

    override suspend fun typingComment(
        postId: String,
        typingCommentRequest: TypingCommentRequest,
    ) {
        remoteDataSource.typingComment(postId, typingCommentRequest)
    }

    override suspend fun addNewReplyLocally(postId: String, replyComment: Comment) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        // The reply's user data is stored, the conversation's message count is raised by one, and
        // then the reply is inserted. All three calls resolve the same post id, so they address
        // the same conversation.
        localDataSource.updateCommentsUserData(conversationId, replyComment.commentUser)
        localDataSource.changeMessageCount(sharedPreferencesProvider.getConversationId(postId), Operations.PLUS)
        localDataSource.addNewReply(sharedPreferencesProvider.getConversationId(postId), replyComment)
    }

    override suspend fun addNewCommentsLocally(postId: String) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        // No comment is passed in. The local source decides which pending realtime comments to add
        // for this conversation.
        localDataSource.addNewRealtimeCommentsLocally(conversationId)
    }

    override suspend fun updateEditedCommentLocally(postId: String, originalCommentId: String, comment: Comment) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        localDataSource.updateEditedCommentLocally(
            conversationId,
            originalCommentId,
            comment
        )
    }

    override suspend fun updateConversationInRealtime(
        postId: String,
        realtimeData: RealtimeData,
        availability: RealTimeAvailability?,
    ) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        // The counter, the realtime info and the cached comments are updated first.
        // notifyConversationAboutChanges comes last so observers see all three changes together.
        localDataSource.updateConversationMessageCounter(conversationId, realtimeData)
        localDataSource.updateRealTimeInfoData(conversationId, realtimeData, availability)
        localDataSource.updateCachedComments(conversationId, realtimeData)
        localDataSource.notifyConversationAboutChanges(conversationId)
    }

    override suspend fun deleteComment(postId: String, commentActionRequest: ActionCommentRequest) {
        // The server delete runs first. If it throws, the local delete is never reached and the
        // cached comment stays.
        remoteDataSource.deleteComment(postId, commentActionRequest)
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        localDataSource.deleteComment(conversationId, commentActionRequest.messageId)
    }

    override suspend fun hideCommentAndReplies(postId: String, comment: Comment) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        localDataSource.hideCommentAndReplies(conversationId, comment)
    }

    override suspend fun rankComment(
        postId: String,
        rankCommentRequest: RankCommentRequest,
    ): RankInfo {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        // The local rank is changed before the network request, so the cache shows the new rank
        // even while the request is pending or if it throws. The returned RankInfo comes from the
        // server, not the cache.
        localDataSource.updateRank(
            conversationId = conversationId,
            request = rankCommentRequest
        )
        val response = remoteDataSource.rankComment(
            postId = postId,
            request = rankCommentRequest
        )
        return response.rankInfo
    }

    override suspend fun updateCommentsData(
        conversation: Conversation,
        sortOption: OWConversationSortOption,
    ) {
        // The reported-comment map is read from preferences and handed to the local source before
        // updateCommentsData runs for the conversation.
        val reportedComments = sharedPreferencesProvider.getReportedComments()
        localDataSource.setReportedComments(reportedComments)
        localDataSource.updateCommentsData(conversation, sortOption)
    }

    /**
     * The conversation object is passed as is. No post id lookup happens here.
     */
    override suspend fun updateRepliesData(conversation: Conversation) {
        localDataSource.updateRepliesData(conversation)
    }

    override suspend fun getShareLink(
        postId: String,
        commentActionRequest: ActionCommentRequest,
    ): String {
        // Only the reference field of the share response is returned.
        return remoteDataSource.getShareLink(
            postId = postId,
            request = commentActionRequest
        ).reference
    }

    override fun observeLocalConversation(postId: String): LiveData<Conversation?> {
        // The conversation id is resolved once, when the method is called. The returned LiveData
        // stays tied to that id.
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        return localDataSource.observeConversation(conversationId)
    }

    override fun clearCachedComments(postId: String) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        // Clears the cache for this post's conversation and notifies its observers in the same
        // local call.
        localDataSource.clearConversationDataAndNotify(conversationId)
    }

    override suspend fun markCommentsAsViewed(postId: String, commentId: String) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        localDataSource.markCommentsAsViewed(conversationId, commentId)
    }

    override suspend fun markCommentsAsNewAndUpdate(conversation: Conversation, sortOption: OWConversationSortOption) {
        localDataSource.markCommentsAsNewAndUpdate(conversation, sortOption)
    }

    /**
     * This method takes a conversation id directly, unlike the post-id methods around it.
     */
    override fun observerWasRemoved(conversationId: String) {
        localDataSource.observerWasRemoved(conversationId)
    }

    override suspend fun updateRealTimeInfoAvailability(postId: String, availability: RealTimeAvailability?) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        localDataSource.updateRealTimeInfoAvailability(conversationId, availability)
    }

    override fun observeRealTimeInfo(
        postId: String,
    ): LiveData<RealTimeInfo?> {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        return localDataSource.observeRealTimeInfo(conversationId)
    }

    /**
     * The counter is read from the local cache. The server is not asked.
     */
    override suspend fun getNewMessagesCounter(postId: String): Int {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        return localDataSource.getNewMessagesCounter(conversationId)
    }

    override fun clearNewMessages(postId: String) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        localDataSource.clearNewMessages(conversationId)
    }

    override suspend fun muteComment(
        postId: String,
        muteUserRequest: MuteUserRequest,
    ) {
        // Muting goes to the server first. The cached comments for this user are muted only after
        // that call returns without throwing.
        remoteDataSource.muteUser(postId, muteUserRequest)
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        localDataSource.muteUser(conversationId, muteUserRequest.userId)
    }

    override suspend fun reportComment(postId: String, commentActionRequest: ActionCommentRequest) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        val messageId = commentActionRequest.messageId
        // The local report happens before the server request. The preferences provider is handed
        // to the local source, which gets it to record the report there.
        localDataSource.reportComment(conversationId, messageId, sharedPreferencesProvider)
        remoteDataSource.reportComment(postId, commentActionRequest)
    }

    override suspend fun setReportedComments(reportedComments: HashMap<String, Boolean>) {
        // The given map goes to the local source unchanged. Unlike updateCommentsData, preferences
        // are not read here.
        localDataSource.setReportedComments(reportedComments)
    }

    override suspend fun showHiddenReplies(postId: String, comment: Comment) {
        val conversationId = sharedPreferencesProvider.getConversationId(postId)
        // Reverses hideCommentAndReplies for the same comment within this post's conversation.
        localDataSource.showHiddenReplies(conversationId, comment)
    }
}
