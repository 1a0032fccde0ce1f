/*
 * Watches insertions into the conversation list adapter and scrolls the fragment's list, either to
 * the top when a single item is prepended or to the fragment's pending position once enough items
 * exist.
 */
package landaZo.core.presentation.flow.conversation.fragments

import androidx.recyclerview.widget.RecyclerView
import landaZo.core.presentation.flow.conversation.adapters.ConversationAdapter

internal class ConversationAdapterDataObserver(
    private val fragment: ConversationFragment,
    private val adapter: ConversationAdapter
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0) {
            if (itemCount == 1) {
                fragment.binding.landazoCoreList.scrollToPosition(positionStart)
                // Refresh the item that follows the newly inserted first item.
                adapter.notifyItemChanged(1, true)
            } else if (fragment.pendingScrollPosition != RecyclerView.NO_POSITION && itemCount > fragment.pendingScrollPosition) {
                // Example: with a pending position of 5, inserting 10 items at 0 gives 10 > 5, so
                // that row now exists and can be scrolled to.
                fragment.scrollToPendingPosition(fragment.binding)
            }
        }
        // This check applies to any single-item insert at any start position, including the
        // prepend case handled above.
        if (itemCount == 1 && fragment.pendingScrollPosition != RecyclerView.NO_POSITION) {
            fragment.scrollToPendingPosition(fragment.binding)
        }
    }
}
