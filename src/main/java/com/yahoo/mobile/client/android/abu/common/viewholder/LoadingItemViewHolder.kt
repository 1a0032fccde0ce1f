/*
 * Holds a list row that shows a spinning progress bar. Create it with newInstance, which inflates
 * the loading layout without attaching it to the parent. The constructor sets the bar's height
 * from a dimension resource before the holder is used. setBackgroundColor returns the holder, so
 * calls can be chained.
 */
package com.yahoo.mobile.client.android.abu.common.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.R

/**
 *
 * Simple wrapper of a view holder that displays a loading indicator(really a spinning wheel bar exactly)
 */
class LoadingItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var loadingBar: ProgressBar = view.findViewById(R.id.progress_loading_spin)

    init {
        loadingBar.layoutParams.apply {
            height = view.resources
                .getDimensionPixelSize(R.dimen.common_item_loading_bar_size)
        }
        // The layout params were changed in place, so a new layout pass is requested to apply the
        // height.
        loadingBar.requestLayout()
    }

    fun setBackgroundColor(@ColorInt colorResId: Int): LoadingItemViewHolder {
        loadingBar.setBackgroundColor(colorResId)
        return this
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, parent: ViewGroup): LoadingItemViewHolder {
            return LoadingItemViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.common_view_item_loading, parent, false)
            )
        }
    }
}
