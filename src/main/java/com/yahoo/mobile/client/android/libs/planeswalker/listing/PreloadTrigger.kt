package com.yahoo.mobile.client.android.libs.planeswalker.listing

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page ([onPreload]) when a scroll towards the end brings the last rows, within
 * [threshold] of the end, into view.
 */
class PreloadTrigger(
    private val layoutManager: LinearLayoutManager,
    private val adapter: RecyclerView.Adapter<*>,
    private val threshold: Int = DEFAULT_THRESHOLD,
    private val onPreload: () -> Unit
) : RecyclerView.OnScrollListener() {

    constructor(layoutManager: LinearLayoutManager, adapter: RecyclerView.Adapter<*>, onPreload: () -> Unit) :
        this(layoutManager, adapter, DEFAULT_THRESHOLD, onPreload)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val delta = if (layoutManager.orientation == RecyclerView.HORIZONTAL) dx else dy
        if ((if (layoutManager.reverseLayout) -delta else delta) <= 0) return
        val count = adapter.itemCount
        if (count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1 - threshold) {
            onPreload()
        }
    }

    companion object {
        const val DEFAULT_THRESHOLD = 3
    }
}
