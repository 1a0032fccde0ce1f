package landaZo.core.presentation.flow.comment

internal class CommentLabelsChangedListener(
    private val fragment: CommentCreationFragment
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        // The event carries the whole current selection read from the fragment, not the count.
        fragment.updatePostButtonState()
        fragment.viewModel.inputs.onUIEvent(
            CommentCreationUIEvent.OnSelectedLabelsChanged(fragment.getSelectedLabelIds())
        )
    }
}
