/*
 * Binds the row that expands or collapses a thread's replies. bind first indents the row like its
 * comment. It adds start padding when the reply leaf is visible. It then builds a
 * ShowHideRepliesController over the row, whose two callbacks send SHOW_MORE_REPLIES or
 * HIDE_REPLIES actions for the comment, with the row as sender. replyLeaf and replyLines give the
 * base indent class the views this layout supplies.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import android.view.View
import androidx.core.content.ContextCompat
import landaZo.common.api.model.customizations.OWTheme
import landaZo.core.ConversationOptions
import landaZo.core.R
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.databinding.LandazoCoreItemCommentLinesBinding
import landaZo.core.databinding.LandazoCoreLayoutShowHideRepliesBinding
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment
import landaZo.core.utils.toDp
import landaZo.core.view.ShowHideRepliesController

internal class ShowMoreRepliesViewHolder(
    private val binding: LandazoCoreLayoutShowHideRepliesBinding,
    customizedTheme: OWTheme,
    conversationOptions: ConversationOptions,
    commentsActionCallBack: (CommentsAction) -> Unit,
    private val isDarkMode: Boolean,
    private val darkColor: Int
) : BaseIndentViewHolder<BaseIndentViewHolder.Fields>(
    itemView = binding.root,
    fields = Fields(customizedTheme, conversationOptions, commentsActionCallBack)
) {

    fun bind(
        isPreConversation: Boolean,
        brandColor: Int?,
        comment: Comment?
    ) {
        val newBrandColor = brandColor ?: defaultBrandColor
        // A null comment returns early, so the row keeps whatever indent, padding and controller
        // an earlier bind left on it.
        val commentId = comment ?: return
        bindReplyIndent(commentId, isDarkMode, darkColor)
        // This check runs after bindReplyIndent, so it sees the leaf visibility that call leaves.
        // Only the start padding changes, to 16 passed through toDp.
        if (binding.replyLeaf.visibility == View.VISIBLE) {
            binding.root.setPaddingRelative(
                16.toDp(context),
                binding.root.paddingTop,
                binding.root.paddingEnd,
                binding.root.paddingBottom
            )
        }
        // A new controller is built on every bind. isPreConversation is passed on as
        // isRepliesIgnoring.
        ShowHideRepliesController(
            view = binding.root,
            comment = commentId,
            isRepliesIgnoring = isPreConversation,
            brandColor = newBrandColor,
            showMoreReplies = {
                onItemActionListener(
                    CommentsAction(
                        commentsActionType = CommentsActionType.SHOW_MORE_REPLIES,
                        comment = commentId,
                        sender = binding.root
                    )
                )
            },
            hideReplies = {
                onItemActionListener(
                    CommentsAction(
                        commentsActionType = CommentsActionType.HIDE_REPLIES,
                        comment = commentId,
                        sender = binding.root
                    )
                )
            },
            isDarkMode = isDarkMode,
            darkColor = darkColor
        )
    }

    /**
     * These getters give the base indent logic this layout's leaf and line views.
     */
    override val replyLeaf: View
        get() = binding.replyLeaf

    override val replyLines: LandazoCoreItemCommentLinesBinding
        get() = binding.replyLines
}
