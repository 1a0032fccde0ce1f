/*
 * Finishes the hosting activity when an event arrives whose content has not been handled yet.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.utils.LiveEvent

internal class FinishObserver(private val fragment: ConversationFragment) :
    (LiveEvent<Unit>) -> Unit {
    override fun invoke(event: LiveEvent<Unit>) {
        event.contentIfNotHandled?.let {
            fragment.requireActivity().finish()
        }
    }
}
