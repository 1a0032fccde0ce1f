/*
 * Forwards comment operations for a post to CommentService, one suspend method per endpoint, and
 * keeps no state beyond the injected service. Most methods return the service's response models
 * unchanged. createComment and editComment turn the returned payload into a domain Comment through
 * RemoteMapper.CommentMapper, and getUserMentions maps each suggestion to a UserMention. Nothing
 * here catches errors, so failures from the service reach the caller, and no call depends on
 * another having run first.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject

import retrofit2.Response

import landaZo.core.data.api.service.CommentService
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.requests.ActionCommentRequest
import landaZo.core.data.remote.model.requests.CloudinaryLoginRequest
import landaZo.core.data.remote.model.requests.CreateCommentRequest
import landaZo.core.data.remote.model.requests.EditCommentRequest
import landaZo.core.data.remote.model.requests.MuteUserRequest
import landaZo.core.data.remote.model.requests.RankCommentRequest
import landaZo.core.data.remote.model.requests.TypingCommentRequest
import landaZo.core.data.remote.model.responses.CloudinaryLoginResponse
import landaZo.core.data.remote.model.responses.DeleteCommentResponse
import landaZo.core.data.remote.model.responses.RankCommentResponse
import landaZo.core.data.remote.model.responses.ReportCommentResponse
import landaZo.core.data.remote.model.responses.ShareLinkResponse
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.UserMention

/**
 * Each method scopes its request by the postId the caller passes in; the class adds no identifiers
 * of its own.
 */
internal class CommentRemoteDataSource @Inject constructor(
    private val commentService: CommentService,
) {

    suspend fun cloudinarySign(
        postId: String,
        cloudinarySignRequest: CloudinaryLoginRequest,
    ): CloudinaryLoginResponse =
        commentService.cloudinarySignAsync(postId, cloudinarySignRequest)

    /**
     * Returns the service's key–value map as it is; no keys are read or checked here.
     */
    suspend fun commentStatus(
        postId: String,
        commentId: String,
    ): Map<String, String> =
        commentService.commentStatusAsync(
            postId = postId,
            commentId = commentId
        )

    suspend fun createComment(
        postId: String,
        createCommentRequest: CreateCommentRequest,
    ): Comment = with(RemoteMapper.CommentMapper) {
        commentService.createCommentAsync(
            postId = postId,
            commentRequest = createCommentRequest
        ).let { toDomain(it) }
    }

    suspend fun deleteComment(
        postId: String,
        commentActionRequest: ActionCommentRequest,
    ): DeleteCommentResponse =
        commentService.deleteCommentAsync(
            postId = postId,
            commentActionRequest = commentActionRequest
        )

    suspend fun editComment(
        postId: String,
        editCommentRequest: EditCommentRequest,
    ): Comment = with(RemoteMapper.CommentMapper) {
        commentService.editCommentAsync(
            postId = postId,
            editCommentRequest = editCommentRequest
        ).let { toDomain(it) }
    }

    suspend fun getShareLink(
        postId: String,
        commentActionRequest: ActionCommentRequest,
    ): ShareLinkResponse =
        commentService.getShareLinkAsync(postId, commentActionRequest)

    /**
     * Only the suggestions list of the mention response is kept, so an empty list gives an empty
     * result; query and count pass through unchanged.
     */
    suspend fun getUserMentions(
        postId: String,
        query: String,
        count: Int,
    ): List<UserMention> = commentService.getUserMentionsAsync(postId, query, count)
        .suggestions
        .map { with(RemoteMapper) { it.toDomain() } }

    suspend fun muteUser(
        postId: String,
        muteUserRequest: MuteUserRequest,
    ) {
        // Any value the service returns is discarded, so the caller gets Unit whatever the reply
        // held.
        commentService.muteUserAsync(
            postId = postId,
            muteUserRequest = muteUserRequest,
        )
    }

    suspend fun rankComment(
        postId: String,
        rankCommentRequest: RankCommentRequest,
    ): RankCommentResponse =
        commentService.rankCommentAsync(postId, rankCommentRequest)

    /**
     * Unlike the other methods, this one hands back the whole Retrofit Response, so the caller
     * must check the status code and body itself.
     */
    suspend fun reportComment(
        postId: String,
        commentActionRequest: ActionCommentRequest,
    ): Response<ReportCommentResponse> =
        commentService.reportCommentAsync(
            postId = postId,
            commentActionRequest = commentActionRequest
        )

    suspend fun typingComment(
        postId: String,
        commentCommentRequest: TypingCommentRequest,
    ) {
        // As in muteUser, the service result is dropped.
        commentService.typingCommentAsync(
            postId = postId,
            commentCommentRequest = commentCommentRequest,
        )
    }
}
