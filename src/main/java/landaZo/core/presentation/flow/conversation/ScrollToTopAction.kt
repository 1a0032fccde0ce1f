/*
 * Performs a requested scroll to the top of the conversation list once. The fragment's flag is
 * cleared before scrolling, so repeated calls do nothing until the flag is set again.
 */
package landaZo.core.presentation.flow.conversation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import landaZo.core.R

internal class ScrollToTopAction(private val conversationFragment: ConversationFragment) : () -> Unit {
    override fun invoke() {
        if (conversationFragment.shouldScrollToTop) {
            conversationFragment.shouldScrollToTop = false
            val rvConversation = conversationFragment.requireView().findViewById<RecyclerView>(R.id.rvConversation)
            // The cast assumes the list uses a LinearLayoutManager; any other manager makes it
            // throw.
            val firstVisibleItemPosition = (rvConversation.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
            if (firstVisibleItemPosition > 30) {
                // far from the top, jump instead of smooth scrolling
                rvConversation.scrollToPosition(0)
            } else {
                // Position 30 or less, including -1 when nothing is visible, animates the scroll.
                rvConversation.smoothScrollToPosition(0)
            }
        }
    }
}
