/*
 * Draws a comment row whose content has been removed, showing only a cause line, the reply indent
 * and the show/hide replies control. bind reads dark mode once and passes it to the indent, to the
 * subclass's bindMessage and to the replies control. The control's two callbacks send
 * SHOW_MORE_REPLIES or HIDE_REPLIES for this comment through onItemActionListener.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import android.view.View
import androidx.core.view.isVisible
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.databinding.LandazoCoreItemCommentHiddenBinding
import landaZo.core.databinding.LandazoCoreItemCommentLinesBinding
import landaZo.core.databinding.LandazoCoreLayoutShowHideRepliesBinding
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment
import landaZo.core.view.ShowHideRepliesController

internal abstract class BaseRemovedViewHolder(
    binding: LandazoCoreItemCommentHiddenBinding,
    fields: BaseIndentViewHolder.Fields
) : BaseIndentViewHolder<BaseIndentViewHolder.Fields>(binding.root, fields) {

    override val replyLeaf: ImageView = binding.replyLeaf
    override val replyLines: LandazoCoreItemCommentLinesBinding = binding.replyLines
    val tvCauseRemoval: AppCompatTextView = binding.landazoCoreCauseRemoval
    private val commentSeparator: View = binding.landazoCoreViewCommentSeparator
    private val viewMoreReplies: LandazoCoreLayoutShowHideRepliesBinding = binding.landazoViewMoreReplies

    /**
     * Runs after the indent is drawn and gets the same dark-mode flag. It must set the text and
     * colour of tvCauseRemoval.
     */
    abstract fun bindMessage(isDarkMode: Boolean)

    /**
     * Separator example outside the pre-conversation: a top-level comment at position 1 gets none,
     * one at position 2 gets one, and a reply never does.
     */
    fun bind(args: BindArguments) {
        val isDarkMode = args.theme.isDarkModeEnabled(context)

        val comment = args.comment
        bindReplyIndent(comment, isDarkMode, args.darkColor)
        bindMessage(isDarkMode)

        // A new controller is built on each bind and not kept. Its lambdas capture this bind's
        // comment, and a null brandColor falls back to defaultBrandColor.
        ShowHideRepliesController(
            viewMoreReplies.root,
            comment,
            args.isPreConversation,
            args.brandColor ?: defaultBrandColor,
            { onItemActionListener(CommentsAction(CommentsActionType.SHOW_MORE_REPLIES, comment)) },
            { onItemActionListener(CommentsAction(CommentsActionType.HIDE_REPLIES, comment)) },
            isDarkMode = isDarkMode,
            darkColor = args.darkColor
        )

        // Separator shows in the pre-conversation, or above top-level comments after the first one
        commentSeparator.isVisible =
             args.isPreConversation || (args.position > 1 && args.comment.parent == null)
    }

    data class BindArguments(
        val comment: Comment,
        val position: Int,
        val isPreConversation: Boolean,
        val brandColor: Int? = null,
        val theme: OWThemeStyleEnforcement,
        val darkColor: Int
    )
}
