/*
 * Accepts each user interface event from the comment clarity screen as one call.
 */
package landaZo.core.presentation.flow.clarity

import landaZo.core.presentation.flow.clarity.events.ClarityUIEvent

internal interface CommentClarityVMInputsContract {
    fun onUIEvent(uiEvent: ClarityUIEvent)
}
