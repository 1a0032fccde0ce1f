package landaZo.core.presentation.flow.conversation.fragments

import androidx.activity.OnBackPressedCallback
import landaZo.core.presentation.flow.conversation.ConversationUIEvent

/** Callback invoked when a back press occurs; disables itself and reports the back click. */
internal class ConversationBackPressedCallback(
    private val fragment: ConversationFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Disabled before reporting, so later back presses skip this callback until it is
        // re-enabled.
        isEnabled = false
        fragment.viewModel.inputs.onUIEvent(ConversationUIEvent.OnBackClicked)
    }
}
