package landaZo.core.presentation.flow.conversation

import landaZo.core.sample.ui.BaseViewModelContract

/**
 * Exposes the conversation view model as paired inputs and outputs contracts on the base contract.
 */
internal interface ConversationVMContract : BaseViewModelContract {
    val inputs: ConversationVMInputsContract
    val outputs: ConversationVMOutputsContract
}
