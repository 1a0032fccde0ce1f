/*
 * Passes both visibility flags, whether the view is shown for the first time and whether it is
 * visible now, unchanged to the view model in one event.
 */
package landaZo.core.presentation.flow.comment

internal class ViewVisibilityChangedListener(
    private val fragment: CommentCreationFragment
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isFirstTimeVisible: Boolean, isVisible: Boolean) {
        fragment.viewModel.inputs.onUIEvent(
            CommentCreationUIEvent.OnViewVisibilityChanged(
                isFirstTimeVisible,
                isVisible
            )
        )
    }
}
