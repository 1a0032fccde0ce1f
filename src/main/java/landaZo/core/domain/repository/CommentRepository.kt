/*
 * Declares the internal contract for comment data, mostly keyed by post id. It exposes LiveData
 * for the locally held conversation and its real-time info, and suspend operations that change
 * that local state, such as merging new comments, replies, edits, hidden replies and real-time
 * counters. It also has suspend actions that take request objects from the remote requests package
 * and return a Comment, a link, rank info or nothing.
 */
package landaZo.core.domain.repository

import androidx.lifecycle.LiveData
import java.util.HashMap
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.remote.model.RankInfo
import landaZo.core.data.remote.model.requests.ActionCommentRequest
import landaZo.core.data.remote.model.requests.CloudinaryLoginRequest
import landaZo.core.data.remote.model.requests.CreateCommentRequest
import landaZo.core.data.remote.model.requests.EditCommentRequest
import landaZo.core.data.remote.model.requests.MuteUserRequest
import landaZo.core.data.remote.model.requests.RankCommentRequest
import landaZo.core.data.remote.model.requests.TypingCommentRequest
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.RealTimeInfo
import landaZo.core.domain.model.RealtimeData

internal interface CommentRepository {
    /**
     * The emitted value is nullable, so observers must handle a null conversation.
     */
    fun observeLocalConversation(postId: String): LiveData<Conversation?>

    fun observeRealTimeInfo(postId: String): LiveData<RealTimeInfo?>

    /**
     * Keyed by conversation id rather than post id, so callers must pass the matching identifier.
     */
    fun observerWasRemoved(conversationId: String)

    fun clearCachedComments(postId: String)

    /**
     * Takes the whole Conversation and a sort option instead of a post id, as does
     * markCommentsAsNewAndUpdate.
     */
    suspend fun updateCommentsData(
        conversation: Conversation,
        sortOption: OWConversationSortOption,
    )

    suspend fun updateRepliesData(conversation: Conversation)

    suspend fun markCommentsAsNewAndUpdate(
        conversation: Conversation,
        sortOption: OWConversationSortOption,
    )

    /**
     * Takes only a post id and no comment, unlike addNewCommentLocally, which adds one given
     * comment.
     */
    suspend fun addNewCommentsLocally(postId: String)

    suspend fun addNewReplyLocally(
        postId: String,
        replyComment: Comment,
    )

    suspend fun addNewCommentLocally(
        postId: String,
        comment: Comment,
    )

    fun clearNewMessages(postId: String)

    /**
     * Availability is nullable here and in updateRealTimeInfoAvailability, so callers may pass no
     * availability.
     */
    suspend fun updateConversationInRealtime(
        postId: String,
        realtimeData: RealtimeData,
        availability: RealTimeAvailability?,
    )

    suspend fun updateRealTimeInfoAvailability(
        postId: String,
        availability: RealTimeAvailability?,
    )

    suspend fun getNewMessagesCounter(postId: String): Int

    suspend fun updateEditedCommentLocally(
        postId: String,
        originalCommentId: String,
        comment: Comment,
    )

    suspend fun markCommentsAsViewed(
        postId: String,
        commentId: String,
    )

    /**
     * Returns the resulting Comment, as editComment does, while delete, report and mute return
     * nothing.
     */
    suspend fun createComment(
        postId: String,
        createCommentRequest: CreateCommentRequest,
    ): Comment

    suspend fun deleteComment(
        postId: String,
        commentActionRequest: ActionCommentRequest,
    )

    suspend fun editComment(
        postId: String,
        editCommentRequest: EditCommentRequest,
    ): Comment

    suspend fun reportComment(
        postId: String,
        commentActionRequest: ActionCommentRequest,
    )

    suspend fun muteComment(
        postId: String,
        muteUserRequest: MuteUserRequest,
    )

    /**
     * The link is nullable, so callers must handle a missing link.
     */
    suspend fun getShareLink(
        postId: String,
        commentActionRequest: ActionCommentRequest,
    ): String?

    suspend fun rankComment(
        postId: String,
        rankCommentRequest: RankCommentRequest,
    ): RankInfo?

    suspend fun cloudinarySign(
        postId: String,
        cloudinarySignRequest: CloudinaryLoginRequest,
    ): String?

    suspend fun typingComment(
        postId: String,
        typingCommentRequest: TypingCommentRequest,
    )

    suspend fun hideCommentAndReplies(
        postId: String,
        comment: Comment,
    )

    suspend fun showHiddenReplies(
        postId: String,
        comment: Comment,
    )

    /**
     * Takes no post id; the map pairs String keys with Boolean values.
     */
    suspend fun setReportedComments(reportedComments: HashMap<String, Boolean>)
}
