/*
 * Shows an alert dialog built from the ConversationDialogData of each event whose content is not
 * yet handled, using the fragment's context.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.showAlertDialog

internal class ConversationDialogObserver(private val fragment: ConversationFragment) :
    (LiveEvent<ConversationDialogData>) -> Unit {
    override fun invoke(event: LiveEvent<ConversationDialogData>) {
        event.contentIfNotHandled?.let { dialogData ->
            fragment.requireContext().showAlertDialog(dialogData)
        }
    }
}
