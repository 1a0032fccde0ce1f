/*
 * On a retry tap, sends OnRetryClicked to the view model's inputs and disables the retry button.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.view.View
import landaZo.core.databinding.LandazoCoreConversationBinding
import landaZo.core.presentation.flow.conversation.ConversationUIEvent
import landaZo.core.presentation.flow.conversation.ConversationVMContract

internal class RetryClickListener(
    private val fragment: ConversationFragment,
    private val binding: LandazoCoreConversationBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.viewModel as ConversationVMContract).inputs
            .onUIEvent(ConversationUIEvent.OnRetryClicked)
        // Disabling after the event is sent stops repeated taps from sending more retries; this
        // listener never turns the button back on.
        binding.clConversationError.btnRetry.isEnabled = false
    }
}
