/*
 * Exposes the pre-conversation view model as separate input and output contracts.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.sample.ui.BaseViewModelContract

internal interface PreConversationVMContract : BaseViewModelContract {
    val inputs: PreConversationVMInputsContract
    val outputs: PreConversationVMOutputsContract
}
