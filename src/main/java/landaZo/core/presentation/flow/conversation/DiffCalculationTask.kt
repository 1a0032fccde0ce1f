/*
 * Compares the differ's last dispatched list with a newly submitted one on a background thread,
 * asking the differ's configured item callback about each non-null pair, then hands the result and
 * the submission's generation number to the main thread. Two nulls count as the same item with the
 * same contents.
 */
package landaZo.core.presentation.flow.conversation

import androidx.recyclerview.widget.DiffUtil

internal class DiffCalculationTask<T>(
    private val differ: SpotAsyncListDiffer<T>,
    private val oldList: List<T>,
    private val newList: List<T>,
    private val addingRealTimeMessages: Boolean,
    private val firstOldItem: T?,
    private val generation: Int
) : Runnable {

    override fun run() {
        @Suppress("SENSELESS_COMPARISON")
        val result =
            DiffUtil.calculateDiff(
                object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int = oldList.size

                    override fun getNewListSize(): Int = newList.size

                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val oldItem = oldList[oldItemPosition]
                        val newItem = newList[newItemPosition]
                        // A null paired with a non-null item is never the same item, so DiffUtil
                        // reports it as a removal plus an insertion.
                        return if (oldItem != null && newItem != null) {
                            differ.mConfig.diffCallback.areItemsTheSame(oldItem, newItem)
                        } else oldItem == null && newItem == null
                    }

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val oldItem = oldList[oldItemPosition]
                        val newItem = newList[newItemPosition]
                        // While real-time messages are being added, a new item equal to the first old item
                        // is always reported as changed.
                        return if (addingRealTimeMessages && newItem == firstOldItem) false
                        else if (oldItem != null && newItem != null)
                            differ.mConfig.diffCallback.areContentsTheSame(oldItem, newItem)
                        else if (oldItem == null && newItem == null) true
                        else throw AssertionError()
                    }

                    // DiffUtil asks for a payload only for pairs reported as the same item but
                    // with changed contents.
                    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                        val oldItem = oldList[oldItemPosition]
                        val newItem = newList[newItemPosition]
                        return if (oldItem != null && newItem != null) {
                            differ.mConfig.diffCallback.getChangePayload(oldItem, newItem)
                        } else {
                            throw AssertionError()
                        }
                    }
                }
            )

        // Update callbacks must run on the main thread, so the result is posted there rather than
        // applied here. The generation lets the dispatch step drop this result if a newer list was
        // submitted meanwhile.
        differ.mainThreadExecutor.execute(
            DiffDispatchTask(differ, generation, newList, result)
        )
    }
}
