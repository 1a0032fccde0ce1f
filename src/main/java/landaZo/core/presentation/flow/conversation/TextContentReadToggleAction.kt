/*
 * A callback that takes the text's current expanded state and reports the opposite request for the
 * comment to the item action listener of the decorator's adapter.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Content

private class TextContentReadToggleAction(
    private val decorator: ConversationAdapter.TextContentDecorator,
    private val content: Content,
    private val comment: Comment
) : (Boolean) -> Unit {
    override fun invoke(isExpanded: Boolean) {
        // The action asks for the other state: invoke(true) sends READ_LESS to collapse, and
        // invoke(false) sends READ_MORE to expand.
        decorator.adapter.onItemActionListener.invoke(
            CommentsAction(
                if (isExpanded) CommentsActionType.READ_LESS else CommentsActionType.READ_MORE,
                comment
            )
        )
    }
}
