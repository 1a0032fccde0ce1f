/*
 * Turns a long press on a comment's background into a CLICK_BACKGROUND CommentsAction for the view
 * holder, without a sender view.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import android.view.View
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment

internal class BackgroundLongClickListener(
    private val viewHolder: BaseViewHolder,
    private val comment: Comment
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        viewHolder.onItemActionListener(
            CommentsAction(
                commentsActionType = CommentsActionType.CLICK_BACKGROUND,
                comment = comment
            )
        )

        // Returning true marks the long press as consumed, so no regular click follows it.
        return true
    }
}
