/*
 * Forwards comment operations for a post to CommentService and suspends on await for each result:
 * the Cloudinary signing request, status lookup, create, edit, delete, share link, mute, rank,
 * report and typing calls. Unlike the authorization data source, nothing here catches exceptions,
 * so a failing call reaches the caller as a thrown exception. Only createComment and editComment
 * convert their responses into the domain Comment, through RemoteMapper.CommentMapper. The other
 * methods either return the remote response types as received or return nothing. The class holds
 * no state besides the injected service, so calls are independent of one another.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject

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
import landaZo.core.data.remote.model.responses.ShareLinkResponse
import landaZo.core.data.remote.datasource.CommentRemoteDataSource
import landaZo.core.domain.model.Comment

internal class CommentRemoteDataSourceImpl @Inject constructor(
    private val commentService: CommentService
) : CommentRemoteDataSource {
    override suspend fun cloudinarySign(
        postId: String,
        cloudinarySignRequest: CloudinaryLoginRequest
    ): CloudinaryLoginResponse {
        return commentService.cloudinarySign(
            postId = postId,
            cloudinarySignRequest = cloudinarySignRequest
        ).await()
    }

    /**
     * Returns the map exactly as the service gives it. Its values are nullable, so callers must
     * handle a null value for any key.
     */
    override suspend fun commentStatus(postId: String, commentId: String): Map<String, String?> {
        return commentService.commentStatus(
            postId = postId,
            commentId = commentId
        ).await()
    }

    override suspend fun createComment(
        postId: String,
        createCommentRequest: CreateCommentRequest
    ): Comment {
        // The mapper runs after await, so a mapping failure surfaces from createComment as a
        // thrown exception, just as a failed network call does.
        return commentService.createCommentAsync(
            postId = postId,
            createCommentRequest = createCommentRequest
        ).await().let(RemoteMapper.CommentMapper::toDomain)
    }

    /**
     * deleteComment and getShareLink take the same ActionCommentRequest type. Which action is
     * performed depends only on which service method is called.
     */
    override suspend fun deleteComment(
        postId: String,
        commentActionRequest: ActionCommentRequest
    ): DeleteCommentResponse {
        return commentService.deleteComment(
            postId = postId,
            commentActionRequest = commentActionRequest
        ).await()
    }

    override suspend fun editComment(
        postId: String,
        editCommentRequest: EditCommentRequest
    ): Comment {
        return commentService.editCommentAsync(
            postId = postId,
            editCommentRequest = editCommentRequest
        ).await().let(RemoteMapper.CommentMapper::toDomain)
    }

    override suspend fun getShareLink(
        postId: String,
        commentActionRequest: ActionCommentRequest
    ): ShareLinkResponse {
        return commentService.getShareLink(
            postId = postId,
            commentActionRequest = commentActionRequest
        ).await()
    }

    /**
     * muteUser, reportComment and typingComment wait only for their calls to finish. Any response
     * body is dropped, and any error is thrown to the caller.
     */
    override suspend fun muteUser(postId: String, muteUserRequest: MuteUserRequest) {
        commentService.muteUser(
            postId = postId,
            muteUserRequest = muteUserRequest
        ).await()
    }

    override suspend fun rankComment(
        postId: String,
        rankCommentRequest: RankCommentRequest
    ): RankCommentResponse {
        return commentService.rankComment(
            postId = postId,
            rankCommentRequest = rankCommentRequest
        ).await()
    }

    override suspend fun reportComment(
        postId: String,
        commentActionRequest: ActionCommentRequest
    ) {
        commentService.reportComment(
            postId = postId,
            commentActionRequest = commentActionRequest
        ).await()
    }

    override suspend fun typingComment(
        postId: String,
        commentCommentRequest: TypingCommentRequest
    ) {
        commentService.typingComment(
            postId = postId,
            commentCommentRequest = commentCommentRequest
        ).await()
    }
}
