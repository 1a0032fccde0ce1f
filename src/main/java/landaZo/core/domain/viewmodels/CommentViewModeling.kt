package landaZo.core.domain.viewmodels

/** A comment row's view model, as its view holder sees it. */
internal interface CommentViewModeling {
    val inputs: CommentViewModelingInputs
    val outputs: CommentViewModelingOutputs
}
