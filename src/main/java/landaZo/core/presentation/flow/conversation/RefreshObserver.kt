/*
 * Shows the refresh progress indicator for each refresh event, consuming the event so that an
 * already handled one does not show it again.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.utils.LiveEvent

internal class RefreshObserver(private val conversationFragment: ConversationFragment) : (LiveEvent<Unit>) -> Unit {
    override fun invoke(it: LiveEvent<Unit>) {
        if (it.getContentIfNotHandled() != null) {
            conversationFragment.progressHelper.showRefreshProgress(true)
        }
    }
}
