/*
 * Applies a finished diff on the main thread, but only if no newer list was submitted after this
 * diff started.
 */
package landaZo.core.presentation.flow.conversation

import androidx.recyclerview.widget.DiffUtil
import java.util.Collections

internal class DiffDispatchTask<T>(
    private val differ: SpotAsyncListDiffer<T>,
    private val generation: Int,
    private val newList: List<T>,
    private val diffResult: DiffUtil.DiffResult
) : Runnable {

    override fun run() {
        if (differ.submitGeneration == generation) {
            // The lists are stored before updates are dispatched, so callbacks that read
            // currentList already see the new list.
            differ.previousList = newList
            differ.readOnlyList = Collections.unmodifiableList(newList)
            diffResult.dispatchUpdatesTo(differ.listUpdateCallback)
            differ.dispatchCallback.onDispatch()
        }
    }
}
