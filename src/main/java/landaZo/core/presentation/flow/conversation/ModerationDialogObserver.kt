/*
 * For each moderation dialog event whose content is not yet handled, passes its
 * ConversationModerationDialogData to showModerationCommentAction on the fragment's context.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.ConversationModerationDialogData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.showModerationCommentAction

internal class ModerationDialogObserver(private val fragment: ConversationFragment) :
    (LiveEvent<ConversationModerationDialogData>) -> Unit {
    override fun invoke(event: LiveEvent<ConversationModerationDialogData>) {
        event.contentIfNotHandled?.let {
            fragment.requireContext().showModerationCommentAction(it)
        }
    }
}
