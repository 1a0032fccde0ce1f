package com.yahoo.mobile.client.android.abu.common.i13n

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.share.logging.Log
import kotlin.properties.Delegates
import kotlin.ranges.IntRange

/**
 * onBindViewHolder of RecyclerView.Adapter will be called a lot for the same item before and after
 * it becomes visible. The implementation of this class keeps track of the visible range and
 * sends impressions for items that newly appear while the list is scrolled.
 */
abstract class RecycleViewImpressionLogger(val rv: RecyclerView) : RecyclerView.OnScrollListener() {

    companion object {
        const val LOG_DELAY_TIME = 100L
        const val TAG = "RecycleViewImpressionLogger"
    }

    /**
     * -1 means no range is recorded yet. reset() runs in init, so Delegates.notNull never throws
     * on read.
     */
    var previousFirstVisible: Int by Delegates.notNull()
    var previousLastVisible: Int by Delegates.notNull()

    init {
        reset()
    }

    abstract fun upload(position: Int)

    private fun handleRange(from: Int, to: Int) {
        (from..to).forEach {
            upload(it)
        }
    }

    private fun reset() {
        previousFirstVisible = -1
        previousLastVisible = -1
    }

    /**
     * Passing shouldReset forgets the previous range, so the whole visible region is uploaded
     * again.
     */
    open fun log(shouldReset: Boolean) {
        if (shouldReset) {
            reset()
        }

        val layoutManager = rv.layoutManager
        val linearLayoutManager = (layoutManager as? LinearLayoutManager) ?: run {
            Log.e(TAG, "Should use a LinearLayoutManager for the RecycleView.")
            return
        }
        val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
        // Nothing is laid out yet. The stored range stays unchanged so the next call still
        // compares against it.
        if (firstVisibleItem == -1 || lastVisibleItem == -1) {
            return
        }

        // Only the newly exposed edges are uploaded. For example, previous 3..8 and now 1..6 uploads
        // 1 and 2, while previous 3..8 and now 5..10 uploads 9 and 10.
        if (previousFirstVisible != -1 && previousLastVisible != -1) {
            when {
                firstVisibleItem > previousLastVisible || lastVisibleItem < previousFirstVisible ->
                    handleRange(firstVisibleItem, lastVisibleItem)

                else -> {
                    if (firstVisibleItem < previousFirstVisible) {
                        handleRange(firstVisibleItem, previousFirstVisible - 1)
                    }
                    if (lastVisibleItem > previousLastVisible) {
                        handleRange(previousLastVisible + 1, lastVisibleItem)
                    }
                }
            }
        } else {
            // No previous range yet, send impressions for the whole visible region
            handleRange(firstVisibleItem, lastVisibleItem)
        }
        previousFirstVisible = firstVisibleItem
        previousLastVisible = lastVisibleItem
    }

    fun uploadRangeIfVisible(range: IntRange) {
        if (range.first < 0 || range.endInclusive < 0) {
            return
        }

        range.forEach {
            // Only positions inside the last recorded visible range are uploaded.
            if (previousFirstVisible <= it && it <= previousLastVisible) {
                upload(it)
            }
        }
    }

    /**
     * Calls with dy == 0 are skipped, so only vertical movement triggers logging.
     */
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        if (dy == 0) {
            return
        }
        log(false)
    }
}
