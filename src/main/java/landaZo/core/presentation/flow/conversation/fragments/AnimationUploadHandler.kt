/*
 * A no-argument callback that first sets the fragment's adMarkerEnabled flag, then sends
 * OnUploadNewMessagesEvent to the view model's inputs.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.presentation.flow.conversation.ConversationUIEvent

internal class AnimationUploadHandler(
    private val fragment: ConversationFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.adMarkerEnabled = true
        fragment.viewModel.inputs.onUIEvent(ConversationUIEvent.OnUploadNewMessagesEvent)
    }
}
