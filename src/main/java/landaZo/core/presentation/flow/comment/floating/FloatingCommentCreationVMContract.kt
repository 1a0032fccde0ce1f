package landaZo.core.presentation.flow.comment.floating

import landaZo.core.sample.ui.BaseViewModelContract

internal interface FloatingCommentCreationVMContract : BaseViewModelContract {
    val inputs: FloatingCommentCreationVMInputsContract
    val outputs: FloatingCommentCreationVMOutputsContract
}
