/*
 * A callback that receives a clicked URL and sends a CLICK_ON_URL action, carrying the comment and
 * that URL, to the item action listener of the decorator's adapter.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Content

private class TextContentUrlClickAction(
    private val decorator: ConversationAdapter.TextContentDecorator,
    private val content: Content,
    private val comment: Comment
) : (String) -> Unit {
    override fun invoke(url: String) {
        // The url is passed on unchanged as the third CommentsAction argument, so whoever handles
        // it gets exactly the string that was clicked.
        decorator.adapter.onItemActionListener.invoke(
            CommentsAction(
                CommentsActionType.CLICK_ON_URL,
                comment,
                url
            )
        )
    }
}
