/*
 * Adds UI-event handling to the shared conversation inputs for the pre-conversation screen.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.presentation.base.BaseConversationVMInputsContract

internal interface PreConversationVMInputsContract : BaseConversationVMInputsContract {
    fun onUIEvent(uiEvent: PreConversationUIEvent)
}
