/*
 * Opens the activity's share menu for the URL carried by a share event, only the first time that
 * event is handled.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.utils.LiveEvent
import landaZo.core.utils.showSharedMenu

internal class SharedMenuObserver(private val conversationFragment: ConversationFragment) : (LiveEvent<String>) -> Unit {
    override fun invoke(event: LiveEvent<String>) {
        event.getContentIfNotHandled()?.let { url ->
            conversationFragment.requireActivity().showSharedMenu(url)
        }
    }
}
