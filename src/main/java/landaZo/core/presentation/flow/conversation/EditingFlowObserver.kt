/*
 * Opens the fragment's editing flow for the comment in each event, only when contentIfNotHandled
 * returns a comment.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.Comment
import landaZo.core.utils.LiveEvent

internal class EditingFlowObserver(private val fragment: ConversationFragment) :
    (LiveEvent<Comment>) -> Unit {
    override fun invoke(event: LiveEvent<Comment>) {
        event.contentIfNotHandled?.let {
            fragment.showEditingFlow(it)
        }
    }
}
