/*
 * Creates a new comment or edits an existing one, then prepares the result for local display.
 * `execute` works out the author's display name and sends a create or edit request to
 * `CommentRepository`. It then fills client-side fields on the returned comment, copies reply data
 * from any locally cached copy, and polls the server for the moderation status through
 * `fetchCommentStatus`. Finally it stores the comment locally as an update, a new reply or a new
 * top-level comment, and notifies listeners.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

import landaZo.core.ConversationOptions
import landaZo.core.data.remote.model.toRemote
import landaZo.core.data.remote.model.MetaData
import landaZo.core.data.remote.model.Reply
import landaZo.core.data.remote.model.ReplyCommentInfo
import landaZo.core.data.remote.model.requests.CreateCommentRequest
import landaZo.core.data.remote.model.requests.EditCommentRequest
import landaZo.core.data.repository.CommentRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.CommentCreatedNotifier
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.appenum.UserRegistrationState
import landaZo.core.domain.base.BaseUseCase
import landaZo.core.domain.model.AdditionalCommentData
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.Content
import landaZo.core.domain.model.Rank
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.ConversationConfig
import landaZo.core.utils.logger.OWLogger

internal class CreateCommentUseCase @Inject constructor(
    private val commentRepository: CommentRepository,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
) : BaseUseCase<CreateCommentUseCase.InParams, Comment>() {

    override suspend fun execute(params: InParams): Comment {
        val originalUser = params.userData
        // A null userData gives a null user, so the metadata display name and commentUser both end
        // up null.
        val user = originalUser?.let { user ->
            val displayName = when {
                // The saved nickname wins for GUEST_CAN_POST only when it is non-empty; otherwise
                // the user's own display name is kept.
                params.userRegistrationState == UserRegistrationState.GUEST_CAN_POST &&
                    sharedPreferencesProvider.getNickname().isNotEmpty() ->
                    sharedPreferencesProvider.getNickname()

                // A null or empty nickname falls back to the user's display name.
                params.userRegistrationState == UserRegistrationState.GUEST_CAN_POST_WITH_NICKNAME ->
                    params.nickname.takeIf { !it.isNullOrEmpty() } ?: user.displayName

                else -> user.displayName
            }
            user.copy(displayName = displayName)
        }
        val postId = params.postId
        val parentId = params.replyCommentInfo?.parentId
        val conversationId = params.replyCommentInfo?.conversationId
        val content = params.messageContent
            .toRemote()
        // A null messageId means a new comment; any other value edits that message with the same
        // fields plus its id.
        val createdComment =
            if (params.messageId == null) {
                commentRepository.createComment(
                    postId,
                    CreateCommentRequest(
                        parentId = parentId,
                        conversationId = conversationId,
                        content = content,
                        metadata = MetaData(
                            displayName = user?.displayName.takeIf { user?.registered == false },
                            replyTo = params.replyCommentInfo?.replyToId?.let { Reply(replyId = it) },
                            appBundleId = params.appId,
                        ),
                        additionalData = params.labels?.let { AdditionalCommentData(labels = it) },
                    ),
                )
            } else {
                commentRepository.editComment(
                    postId,
                    EditCommentRequest(
                        parentId = parentId,
                        conversationId = conversationId,
                        content = content,
                        metadata = MetaData(
                            displayName = user?.displayName.takeIf { user?.registered == false },
                            replyTo = params.replyCommentInfo?.replyToId?.let { Reply(replyId = it) },
                            appBundleId = params.appId,
                        ),
                        additionalData = params.labels?.let { AdditionalCommentData(labels = it) },
                        messageId = params.messageId,
                    ),
                )
            }
        // The cached copy is looked up only when a conversation id is given, and its reply counts
        // and ids replace the returned ones further down.
        val localComment = conversationId?.let { commentRepository.getCommentLocally(it, createdComment.id) }
        params.replyCommentInfo?.parentId?.let { createdComment.rootComment = it }
        params.userData?.id?.let { createdComment.userId = it }
        // replyToId is preferred over parentId. For example, replyToId "b" with parentId "a" gives
        // parentId "b" and rootComment "a".
        createdComment.parentId = params.replyCommentInfo?.replyToId ?: params.replyCommentInfo?.parentId
        // Stored as epoch seconds, with the milliseconds dropped by integer division first: 12345
        // ms becomes 12.0.
        createdComment.writtenAt = (System.currentTimeMillis() / 1000).toDouble()
        // A missing replyCommentInfo means a top-level comment at depth 0.
        createdComment.depth = params.replyCommentInfo?.commentLevel ?: 0
        // A freshly written comment is shown with no votes.
        createdComment.rank =
            Rank(
                rankedByCurrentUser = 0,
                ranksDown = 0,
                ranksUp = 0,
            )
        // Guarantees a non-null list even when no cached copy exists to supply one.
        if (createdComment.repliesIds == null) {
            createdComment.repliesIds = arrayListOf()
        }
        createdComment.parentUserName = params.replyCommentInfo?.commentCreatorName
        createdComment.commentUser = user
        createdComment.labels = params.labels
        createdComment.edited = params.messageId != null
        localComment?.let {
            createdComment.repliesCount = it.repliesCount
            createdComment.totalRepliesCount = it.totalRepliesCount
            createdComment.repliesIds = it.repliesIds
        }
        // Runs after all local fields are set, and can suspend for up to the retry count times the
        // interval.
        createdComment.status =
            fetchCommentStatus(
                params = params,
                postId = postId,
                commentId = createdComment.id,
            )
        val comment = createdComment
        // An auto-rejected new comment (messageId null) fails the inner check and is never stored
        // locally.
        if (comment.edited || comment.isAutoRejected) {
            if (params.messageId != null) {
                commentRepository.updateCommentLocally(
                    params.postId,
                    comment,
                    params.isThread,
                )
            }
        } else if ((!comment.isAutoRejected) == (params.replyCommentInfo?.parentId != null)) {
            // The first branch already took every auto-rejected comment, so this case is chosen
            // exactly when a parent id was given.
            commentRepository.addNewReplyLocally(
                params.postId,
                comment,
                params.isThread,
            )
        } else {
            commentRepository.addNewCommentLocally(
                params.postId,
                comment,
                params.isThread,
            )
        }
        // Runs on every path, after the local storage step, including for comments that were not
        // stored.
        CommentCreatedNotifier.notify(postId, comment)
        return comment
    }

    /**
     * Polls the server until the status is no longer PROCESSING or the attempts run out.
     */
    private suspend fun fetchCommentStatus(
        params: InParams,
        postId: String,
        commentId: String,
    ): CommentStatus {
        // With the defaults, 12 attempts with 300 ms waits can hold the caller for about 3.6 s if
        // every answer is PROCESSING.
        val retryCount = params.conversationConfig?.statusFetchRetryCount ?: 12
        val intervalDelay = params.conversationConfig?.statusFetchIntervalInMs ?: 300L
        var commentStatus = CommentStatus.UNKNOWN
        // A retry count of zero or less skips the loop and returns UNKNOWN.
        for (i in 0 until retryCount) {
            try {
                commentStatus = commentRepository.getCommentStatus(postId, commentId)
                if (commentStatus != CommentStatus.PROCESSING) {
                    return commentStatus
                }
                // Wait only while the comment is still processing; failures retry at once
                delay(intervalDelay)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed fetch keeps the previous status and moves straight to the next attempt.
                OWLogger.w("Get comment status failed", throwable = e)
            }
        }
        // Returns the last status seen: PROCESSING if the server never finished, or UNKNOWN if
        // every call failed.
        return commentStatus
    }

    companion object

    /**
     * A non-null messageId selects editing, a null replyCommentInfo makes a top-level comment, and
     * isThread is passed through to every local storage call.
     */
    class InParams(
        val postId: String,
        val messageContent: Collection<Content>,
        val userData: User?,
        val nickname: String? = null,
        val userRegistrationState: UserRegistrationState?,
        val replyCommentInfo: ReplyCommentInfo? = null,
        val labels: CommentLabels?,
        val messageId: String?,
        val appId: String,
        val isThread: Boolean = false,
        val conversationOptions: ConversationOptions,
        val conversationConfig: ConversationConfig? = null,
    )
}
