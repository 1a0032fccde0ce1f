/*
 * Forwards a long press on a view to the decorator's action listener as a COPY_MESSAGE_TEXT action
 * for the given comment.
 */
package landaZo.core.presentation.flow.conversation.decorators

import android.view.View
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment

internal class CopyMessageLongClickListener(
    private val decorator: TextContentDecorator,
    private val comment: Comment
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        decorator.onItemActionListener(CommentsAction(
            CommentsActionType.COPY_MESSAGE_TEXT,
            comment))
        // Returning false leaves the long press unconsumed, so the view may still handle it.
        return false
    }
}
