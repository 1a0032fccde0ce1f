/*
 * Navigation arguments for the comment creation screen: the post, its conversation options and the
 * user action, plus optional create, reply or edit info that defaults to null, and an isThread
 * flag that defaults to false.
 */
package landaZo.core.presentation.flow.comment

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import landaZo.core.ConversationOptions
import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.data.remote.model.EditCommentInfo
import landaZo.core.data.remote.model.ReplyCommentInfo
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.sample.ui.BaseArgs

@Parcelize
internal data class CommentCreationArguments(
    override val postId: String,
    override val conversationOptions: ConversationOptions,
    val userAction: UserActionEventType,
    val createCommentInfo: CreateCommentInfo? = null,
    val replyCommentInfo: ReplyCommentInfo? = null,
    val editCommentInfo: EditCommentInfo? = null,
    val isThread: Boolean = false
) : BaseArgs, Parcelable
