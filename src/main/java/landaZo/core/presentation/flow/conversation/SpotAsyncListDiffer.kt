package landaZo.core.presentation.flow.conversation

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.concurrent.Executor

/**
 * Custom internal impl of List Differ with AsyncDiffer() logic.
 *
 * This implementation computes changes in the list on background thread, but dispatches updates on
 * the main thread, ie, in [ListUpdateCallback] callbacks.
 *
 * Results of outdated submissions are discarded; diffs are always generated between the last
 * dispatched list and the most recent list passed to the differ.
 */
internal class SpotAsyncListDiffer<T>(
    internal val listUpdateCallback: ListUpdateCallback,
    config: AsyncDifferConfig<T>,
    onDispatchCallback: BatchingCallback
) {

    constructor(
        adapter: RecyclerView.Adapter<*>,
        diffCallback: DiffUtil.ItemCallback<T>,
        onDispatchCallback: BatchingCallback
    ) : this(
        AdapterListUpdateCallback(adapter),
        AsyncDifferConfig.Builder<T>(diffCallback).build(),
        onDispatchCallback
    )

    internal val mConfig: AsyncDifferConfig<T> = config

    internal val dispatchCallback: BatchingCallback = onDispatchCallback

    internal var previousList: List<T>? = null

    /**
     * Starts as an empty list while previousList is still null.
     */
    internal var readOnlyList: List<T>? = emptyList()

    val currentList: List<T>
        get() = readOnlyList ?: emptyList()

    internal var submitGeneration = 0

    @Suppress("SENSELESS_COMPARISON")
    fun submitList(
        newList: List<T>?,
        isNewRealTimeMessagesAdding: Boolean = false,
        forceUpdateList: Boolean = false
    ) {
        // The counter rises on every call, including calls that return early, so any diff still
        // running for an earlier submission becomes stale.
        val runGeneration = ++submitGeneration
        // The check compares references, not contents.
        if (newList === previousList) {
            // nothing to do
            return
        }
        val previousList = previousList

        if (newList == null) {
            // If both lists were null, the identity check has already returned, so previousList is
            // non-null here.
            val countRemoved = previousList!!.size
            this.previousList = null
            readOnlyList = emptyList()
            // notify last, after list is updated
            listUpdateCallback.onRemoved(0, countRemoved)
            return
        }

        // The first list needs no diff; all of its items are reported as inserted.
        if (previousList == null) {
            this.previousList = newList
            readOnlyList = Collections.unmodifiableList(newList)
            // fast simple first insert
            listUpdateCallback.onInserted(0, newList.size)
            return
        }

        // Skips diffing and reports the shared positions as changed, with no payload, and any
        // difference in size as inserted or removed items at the end.
        if (forceUpdateList) {
            val oldSize = previousList.size
            this.previousList = newList
            readOnlyList = Collections.unmodifiableList(newList)
            // fast update of the whole list
            listUpdateCallback.onChanged(0, minOf(oldSize, newList.size), null)
            if (newList.size > oldSize) {
                listUpdateCallback.onInserted(oldSize, newList.size - oldSize)
            } else if (oldSize > newList.size) {
                listUpdateCallback.onRemoved(newList.size, oldSize - newList.size)
            }
            return
        }

        // The first old item is captured now for the real-time check done in the background.
        val firstOldItem = previousList.firstOrNull()
        val task = DiffCalculationTask(
            this,
            previousList,
            newList,
            isNewRealTimeMessagesAdding,
            firstOldItem,
            runGeneration
        )
        mConfig.backgroundThreadExecutor.execute(task)
    }

    internal val mainThreadExecutor = MainThreadExecutor()

    internal class MainThreadExecutor : Executor {
        // Tasks are posted to the main looper and run later on the main thread; a null runnable is
        // dropped.
        val mHandler = Handler(Looper.getMainLooper())

        override fun execute(runnable: Runnable?) {
            runnable?.let { mHandler.post(it) }
        }
    }
}
