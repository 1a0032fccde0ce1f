/*
 * Passes every emitted PaginationEvent to its own handleEvent with the fragment's viewController,
 * leaving the reaction to the event.
 */
package landaZo.core.presentation.flow.conversation.fragments

import androidx.lifecycle.Observer
import landaZo.core.presentation.pagination.PaginationEvent

internal class PaginationEventObserver(
    private val fragment: ConversationFragment
) : Observer<PaginationEvent> {
    override fun onChanged(event: PaginationEvent) {
        event.handleEvent(fragment.viewController)
    }
}
