/*
 * Forwards a chosen comment action to the fragment's view model as a UI event, bundling the
 * context and the current theme read from the fragment's manager.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.content.Context
import kotlin.Unit
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.presentation.flow.conversation.ConversationUIEvent
import landaZo.core.utils.theme

internal class CommentActionListener(
    private val fragment: ConversationFragment,
    private val context: Context
) : (CommentsAction) -> Unit {
    override fun invoke(commentAction: CommentsAction) {
        // The theme is read at each invocation, not captured at construction, so a theme change is
        // picked up by the next action.
        fragment.viewModel.inputs.onUIEvent(
            ConversationUIEvent.OnCommentAction(
                context,
                commentAction,
                fragment.owManager.theme
            )
        )
    }
}
