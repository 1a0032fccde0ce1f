/*
 * Tracks the closing of the full-conversation ad through the view model, then marks the ad closed
 * on the fragment.
 */
package landaZo.core.presentation.flow.conversation

internal class FullConversationAdClosedAction(private val conversationFragment: ConversationFragment) : () -> Unit {
    override fun invoke() {
        conversationFragment.viewModel.trackFullConversationAdClosed()
        conversationFragment.fullConvAdClosed = true
    }
}
