/*
 * Groups the comment creation view model's read-only inputs and outputs contracts for its view.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.sample.ui.BaseViewModelContract

internal interface CommentCreationVMContract : BaseViewModelContract {
    val inputs: CommentCreationVMInputsContract
    val outputs: CommentCreationVMOutputsContract
}
