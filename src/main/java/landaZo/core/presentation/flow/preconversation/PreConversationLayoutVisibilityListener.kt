/*
 * Reports each change in whether the layout is visible and fully visible to the view model as an
 * OnViewVisibilityChanged UI event.
 */
package landaZo.core.presentation.flow.preconversation

internal class PreConversationLayoutVisibilityListener(
    private val fragment: PreConversationFragment
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isVisible: Boolean, isFullyVisible: Boolean) {
        fragment.viewModel.inputs.onUIEvent(
            PreConversationUIEvent.OnViewVisibilityChanged(isVisible, isFullyVisible)
        )
    }
}
