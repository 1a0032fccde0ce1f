/*
 * Turns a tap on a comment's avatar into a CALL_USER_AVATAR CommentsAction that carries the
 * comment and the tapped view, and hands it to the view holder's onItemActionListener.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import android.view.View
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment

internal class AvatarClickListener(
    private val viewHolder: BaseViewHolder,
    private val comment: Comment
) : View.OnClickListener {

    override fun onClick(view: View) {
        viewHolder.onItemActionListener(
            CommentsAction(
                commentsActionType = CommentsActionType.CALL_USER_AVATAR,
                comment = comment,
                sender = view
            )
        )
    }
}
