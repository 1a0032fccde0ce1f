/*
 * Reports a click on a link preview view to the PreviewLinkDecorator's action listener as a
 * CLICK_ON_URL action carrying the comment and the content's url.
 */
package landaZo.core.presentation.flow.conversation.decorators

import android.view.View
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Content

/**
 * Holds one comment and one content, so each preview needs its own instance.
 */
internal class UrlClickListener(
    private val decorator: PreviewLinkDecorator,
    private val comment: Comment,
    private val content: Content
) : View.OnClickListener {

    override fun onClick(v: View?) {
        decorator.onItemActionListener(CommentsAction(
            CommentsActionType.CLICK_ON_URL,
            comment,
            content.url)
        )
    }
}
