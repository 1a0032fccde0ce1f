/*
 * Draws reply indentation for comment rows as up to four vertical lines, one per nesting level,
 * each shown when that level's comment has replies following it under its parent. Subclasses
 * supply the leaf view and lines binding, while Fields carries the shared theme, options and
 * action callback. bindReplyIndent climbs to an ancestor at depth four, resets every line, then
 * sets each line from the comment or ancestor it stands for.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import landaZo.common.api.model.customizations.OWTheme
import landaZo.core.ConversationOptions
import landaZo.core.R
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.databinding.LandazoCoreItemCommentLinesBinding
import landaZo.core.domain.model.Comment
import landaZo.core.utils.FormatHelper
import landaZo.core.utils.gone
import landaZo.core.utils.setCustomBackgroundColor

/**
 * The type parameter lets a subclass require its own Fields subtype while this base reads shared
 * members.
 */
internal abstract class BaseIndentViewHolder<out F : BaseIndentViewHolder.Fields> constructor(
    itemView: View,
    internal val fields: F
) : RecyclerView.ViewHolder(itemView) {
    val onItemActionListener: ((CommentsAction) -> Unit) =
        fields.onItemActionListener
    val context: Context = itemView.context
    /**
     * Lazy, so the color resource is read only on first use.
     */
    val defaultBrandColor: Int by lazy {
        ContextCompat.getColor(
            context,
            R.color.landazo_core_brand_color
        )
    }
    val formatHelper = FormatHelper(context)

    internal abstract val replyLeaf: View
    internal abstract val replyLines: LandazoCoreItemCommentLinesBinding

    open fun bindReplyIndent(
        originalComment: Comment,
        isDarkMode: Boolean,
        darkColor: Int
    ) {
        if (isDarkMode) {
            itemView.setCustomBackgroundColor(itemView.context.getColor(R.color.landazo_core_l6),
                darkColor)
        }

        // Indentation is capped at four levels, so climb up to the ancestor at that depth
        var depth = originalComment.depth
        var comment = originalComment
        // Example: depth 6 with parent at 5 and grandparent at 4 ends on the grandparent; a
        // missing parent breaks out with depth still above four, which still draws all four lines.
        while (depth > 4) {
            comment = comment.parent ?: break
            depth = comment.depth
        }

        // Depth 0 is a top-level comment, so the leaf and lines container are hidden.
        val showReplyIndentLayout = depth >= 1
        replyLeaf.visibility = if (showReplyIndentLayout) View.VISIBLE else View.GONE
        replyLines.root.visibility = if (showReplyIndentLayout) View.VISIBLE else View.GONE

        // Reset all lines so a recycled holder keeps none from an earlier, deeper comment.
        replyLines.replyLine1.gone()
        replyLines.replyLine2.gone()
        replyLines.replyLine3.gone()
        replyLines.replyLine4.gone()

        if (showReplyIndentLayout) {
            val shouldShow = shouldShowIndentLine(comment)
            // INVISIBLE, unlike GONE, keeps the line's space, so the indentation width still
            // matches the depth.
            replyLines.replyLine1.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE

            if (depth >= 2) {
                val parent = comment.parent
                val shouldShowParent = shouldShowIndentLine(parent)
                replyLines.replyLine1.visibility =
                    if (shouldShowParent) View.VISIBLE else View.INVISIBLE
                replyLines.replyLine2.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE

                if (depth >= 3) {
                    val grandparent = parent?.parent
                    val shouldShowGrandparent = shouldShowIndentLine(grandparent)
                    replyLines.replyLine1.visibility =
                        if (shouldShowGrandparent) View.VISIBLE else View.INVISIBLE
                    replyLines.replyLine2.visibility =
                        if (shouldShowParent) View.VISIBLE else View.INVISIBLE
                    replyLines.replyLine3.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE

                    if (depth >= 4) {
                        val shouldShowGreatGrandparent = shouldShowIndentLine(grandparent?.parent)
                        replyLines.replyLine1.visibility =
                            if (shouldShowGreatGrandparent) View.VISIBLE else View.INVISIBLE
                        replyLines.replyLine2.visibility =
                            if (shouldShowGrandparent) View.VISIBLE else View.INVISIBLE
                        replyLines.replyLine3.visibility =
                            if (shouldShowParent) View.VISIBLE else View.INVISIBLE
                        replyLines.replyLine4.visibility =
                            if (shouldShow) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
        }
    }

    open class Fields(
        val customizedTheme: OWTheme,
        val conversationOptions: ConversationOptions,
        val onItemActionListener: ((CommentsAction) -> Unit)
    )

    companion object {
        /**
         * True only when the comment exists, is not a view-more row, and has a parent where it is
         * not the last id in repliesIds or fewer replies are loaded than repliesCount. Example:
         * ids [a, b], count 5, 2 loaded gives true for b; with 5 loaded, false.
         */
        private fun shouldShowIndentLine(
            comment: Comment?
        ): Boolean {
            val shouldShow = comment?.let { nonNullComment ->
                nonNullComment.isViewMoreRepliesType == false && nonNullComment.parent?.let {
                    val lastReplyId = it.repliesIds?.lastOrNull()
                    lastReplyId != nonNullComment.id ||
                            it.alreadyLoadedCommentRepliesSize < it.repliesCount
                } == true
            } == true

            return shouldShow
        }
    }
}
