/*
 * Scrolls the conversation list in response to items inserted into its adapter. A single item
 * added at the top brings the list to the top. The fragment's pending scroll position, where -1
 * means none, is applied once the inserted items can reach it.
 */
package landaZo.core.presentation.flow.conversation

import androidx.recyclerview.widget.RecyclerView
import landaZo.core.R

class ScrollOnInsertObserver(val conversationFragment: ConversationFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0) {
            if (itemCount == 1) {
                conversationFragment.requireView()
                    .findViewById<RecyclerView>(R.id.rvConversation).scrollToPosition(positionStart)
                // Refreshes the former first item, now at position 1, with a payload so that it
                // can update partially.
                conversationFragment.adapter?.notifyItemChanged(1, true)
            } else if (conversationFragment.pendingScrollPosition != -1 &&
                itemCount > conversationFragment.pendingScrollPosition
            ) {
                conversationFragment.scrollToPendingPosition()
            }
        }
        // This check is independent of the top check, so a single item at position 0 scrolls to
        // the top and then to the pending position.
        if (itemCount == 1 && conversationFragment.pendingScrollPosition != -1) {
            conversationFragment.scrollToPendingPosition()
        }
    }
}
