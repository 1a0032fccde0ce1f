package landaZo.core.presentation.flow.commentThread

import landaZo.core.sample.ui.BaseViewModelContract

/**
 * Exposes the comment thread view model as paired inputs and outputs contracts on the base
 * contract.
 */
internal interface CommentThreadVMContract : BaseViewModelContract {
    val inputs: CommentThreadVMInputsContract
    val outputs: CommentThreadVMOutputsContract
}
