/*
 * Reacts to a selection in the sort spinner. It reads the chosen SortByItem, sends its option to
 * the view model, resets the live indicator layout when one exists, and records the option on the
 * fragment.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.view.View
import android.widget.AdapterView
import landaZo.core.presentation.flow.conversation.ConversationUIEvent
import landaZo.core.presentation.flow.conversation.SortByItem
import landaZo.core.presentation.flow.conversation.adapters.SortingArrayAdapter

/**
 * Listener class to handle the sorting items selection
 */
internal class SortingItemSelectedListener(
    val sortingAdapter: SortingArrayAdapter,
    val fragment: ConversationFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Selections reported for any adapter other than sortingAdapter are ignored.
        if (parent.adapter == sortingAdapter) {
            // The cast throws if the item at that position is not a SortByItem.
            val item = sortingAdapter.getItem(position) as SortByItem
            fragment.viewModel.inputs.onUIEvent(
                ConversationUIEvent.OnSortOptionChange(item.option)
            )
            fragment.liveIndicatorController?.resetLayout()
            // The fragment's recorded option is updated only after the event has been sent and the
            // indicator reset.
            fragment.sortSelectedItem = item.option
        }
    }

    /**
     * No action is taken when the selection is cleared.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
