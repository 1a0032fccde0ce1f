/*
 * Wraps each pair of first-time and current visibility flags into OnViewVisibilityChanged and
 * sends it to the view model, keeping the arguments in the same order.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.presentation.flow.conversation.ConversationUIEvent

internal class VisibilityChangeHandler(
    private val fragment: ConversationFragment
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(isFirstTimeVisible: Boolean, isVisible: Boolean) {
        fragment.viewModel.inputs.onUIEvent(
            ConversationUIEvent.OnViewVisibilityChanged(
                isFirstTimeVisible,
                isVisible
            )
        )
    }
}
