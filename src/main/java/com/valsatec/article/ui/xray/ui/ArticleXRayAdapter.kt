/*
 * Lists x-ray items, picking a ticker pill or plain pill holder from each item's viewType and
 * diffing rows by id, then by full equality. Ticker holders report failed loads to onLoadFailed.
 * On the main thread it removes that item from a copy of the current list, submits the copy and
 * calls onListCleared once nothing is left. A mutex runs these removals one at a time. dispose
 * cancels the job they share.
 */
package com.valsatec.article.ui.xray.ui

import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsatec.article.ui.R
import com.valsatec.article.ui.databinding.ArticleUiSdkXrayPillBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ArticleXRayAdapter(
    onListCleared: () -> Unit
) : ListAdapter<ArticleXRayItem, RecyclerView.ViewHolder>(ItemDiffCallback.instance) {

    private val loadMutex = Mutex()

    private val job = Job()

    /**
     * For example, with [A, B, C] and a failure for (1, B), index 1 holds B, so the result is [A,
     * C]. If index 1 now holds C, B is removed by equality instead. If B is already gone, the same
     * content is resubmitted.
     */
    private val onLoadFailed: (Int, ArticleXRayItem) -> Unit = { position, item ->
        CoroutineScope(Dispatchers.Main).launch(job) {
            // The lock stays held through the 500 ms delay, so the next queued removal reads
            // currentList only after this submission has had time to apply.
            loadMutex.withLock {
                try {
                    val updatedList = currentList.toMutableList()
                    if (updatedList.getOrNull(position) == item) {
                        updatedList.removeAt(position)
                    } else {
                        updatedList.remove(item)
                    }
                    submitList(updatedList)
                    // onListCleared fires only when this removal left the list empty.
                    if (updatedList.isEmpty()) {
                        onListCleared()
                    }
                    delay(500)
                } catch (ex: Exception) {
                    // Any failure inside the block is logged and not rethrown.
                    Log.e("ArticleXRayAdapter", ex.message, ex)
                }
            }
        }
    }

    fun dispose() {
        // Every removal is launched with this job as its parent, so pending ones stop and later
        // ones are cancelled as well.
        job.cancel()
    }

    companion object {
        const val TICKER_VIEW_TYPE = 0

        const val PILL_VIEW_TYPE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both holder kinds are created under the pill theme.
        val context = ContextThemeWrapper(parent.context, R.style.ArticleUiSdkXRayPillTheme)
        return when (viewType) {
            TICKER_VIEW_TYPE -> {
                ArticleTickerPillViewHolder(
                    FrameLayout(context),
                    onLoadFailed
                )
            }
            PILL_VIEW_TYPE -> {
                ArticleXRayPillViewHolder(
                    ArticleUiSdkXrayPillBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), parent, false
                    )
                )
            }
            else -> {
                // Any viewType other than 0 or 1 throws IllegalStateException.
                error("Invalid viewType: $viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).let { item ->
            if (holder is ArticleTickerPillViewHolder) {
                holder.bind(item)
            } else if (holder is ArticleXRayPillViewHolder) {
                holder.bind(item)
            }
        }
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<ArticleXRayItem>() {
        override fun areItemsTheSame(oldItem: ArticleXRayItem, newItem: ArticleXRayItem): Boolean {
            // Equal ids mean the same row, so a changed item with the same id is shown as an
            // update in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ArticleXRayItem, newItem: ArticleXRayItem): Boolean {
            // Uses the same item equality that onLoadFailed relies on to find an item.
            return oldItem == newItem
        }

        companion object {
            /**
             * The callback keeps no state, so one instance serves every adapter.
             */
            val instance = ItemDiffCallback()
        }
    }
}
