/*
 * Shows a spinner row while more results load. newInstance inflates the shared loading layout, and
 * the init block resizes the spinner. bind ignores its data because the row shows nothing
 * item-specific. setBackgroundColor returns the holder, so it can follow newInstance in one chain.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.annotation.ColorInt

import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterItem

class LoadingItemViewHolder(view: View) : BaseViewHolder<SearchResultAdapterItem>(view) {

    private var loadingBar: ProgressBar = view.findViewById(R.id.progress_loading_spin)

    /**
     * Sets the spinner height from a dimension, replacing the inflated value; requestLayout makes
     * the new height take effect.
     */
    init {
        loadingBar.layoutParams.height = view.resources.getDimensionPixelSize(R.dimen.common_item_loading_bar_size)
        loadingBar.requestLayout()
    }

    override fun bind(data: SearchResultAdapterItem) {
        // nothing
    }

    fun setBackgroundColor(@ColorInt color: Int): LoadingItemViewHolder {
        loadingBar.setBackgroundColor(color)
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup): LoadingItemViewHolder {
            // Passing parent with attachToRoot false supplies layout params without attaching the
            // view.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.common_view_item_loading, parent, false)
            return LoadingItemViewHolder(itemView)
        }
    }
}
