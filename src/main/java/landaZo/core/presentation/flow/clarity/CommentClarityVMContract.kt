/*
 * Groups the comment clarity view model's inputs and outputs; both properties can be reassigned.
 */
package landaZo.core.presentation.flow.clarity

import landaZo.core.sample.ui.BaseViewModelContract

internal interface CommentClarityVMContract : BaseViewModelContract {
    var inputs: CommentClarityVMInputsContract
    var outputs: CommentClarityVMOutputsContract
}
