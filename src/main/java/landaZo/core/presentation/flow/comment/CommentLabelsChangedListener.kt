package landaZo.core.presentation.flow.comment

internal class CommentLabelsChangedListener(
    private val fragment: CommentCreationFragment
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        // The event carries the whole current selection read from the fragment, not the page.
        fragment.updatePostButtonState()
        fragment.viewModel.inputs.onUIEvent(
            CommentCreationUIEvent.OnSelectedLabelsChanged(fragment.getSelectedLabelIds())
        )
    }
}
