/*
 * Watches scrolling of the comments list and sends OnConversationScrollEnd to the view model when
 * more comments should be requested. On a downward scroll it checks whether the last visible
 * position is near the end of the list. On a zero-delta call it checks for a short list that has a
 * further page available.
 */
package landaZo.core.presentation.flow.conversation.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import landaZo.core.presentation.flow.conversation.ConversationUIEvent

/**
 * Listener class for pagination to be implemented on the comments recycler view
 */
internal class PaginationScrollListener(val fragment: ConversationFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        // A positive dy means the list moved towards its end.
        if (dy > 0) {
            // If no layout manager is set, the !! throws. A layout manager that is not a
            // LinearLayoutManager makes the cast throw ClassCastException.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val adapterItemsSize = layoutManager!!.itemCount
            val childCount = layoutManager.childCount
            // Taking the larger of the two positions lets a partly visible last row count.
            val lastVisibleItemPos =
                Math.max(
                    layoutManager.findLastVisibleItemPosition(),
                    layoutManager.findLastCompletelyVisibleItemPosition()
                )
            // Example: with 20 items and 5 children, a last visible position of 16 gives 20 < 21,
            // so the event fires; a position of 14 gives 20 < 19, so it does not. The event is
            // sent on every scroll step that meets this test, not just once.
            if (adapterItemsSize < lastVisibleItemPos + childCount) {
                fragment.viewModel.inputs.onUIEvent(
                    ConversationUIEvent.OnConversationScrollEnd
                )
            }
        } else if (dy == 0) {
            // RecyclerView reports dy of 0 after a layout pass with no user scroll. Here only
            // lists of 2 to 5 items trigger loading, and only when isNextPageAvailable returns
            // true rather than false or null.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val adapterItemsSize = layoutManager!!.itemCount
            if (adapterItemsSize in 2..5 &&
                fragment.viewModel.outputs.isNextPageAvailable() == true
            ) {
                fragment.viewModel.inputs.onUIEvent(
                    ConversationUIEvent.OnConversationScrollEnd
                )
            }
        }
    }
}
