/*
 * Syncs the sort spinner with a sort option. The option is mapped to a position through the
 * sorting adapter and stored on the fragment, and that position is then selected.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.R
import landaZo.core.view.SortSpinner

internal class SortOptionObserver(private val conversationFragment: ConversationFragment) : (OWConversationSortOption) -> Unit {
    override fun invoke(sortOption: OWConversationSortOption) {
        // Without a sorting adapter the index falls back to 0.
        conversationFragment.selectedSortIndex = conversationFragment.sortingAdapter?.getPositionOfSortOption(sortOption) ?: 0
        conversationFragment.requireView().findViewById<SortSpinner>(R.id.spSorting)
                .setSelection(conversationFragment.selectedSortIndex)
    }
}
