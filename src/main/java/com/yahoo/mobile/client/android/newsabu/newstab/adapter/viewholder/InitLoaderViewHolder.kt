/*
 * Inflates the stream's initial loading-spinner row and paints the spinner's background with the
 * light level-1 background color once, at construction.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.newsabu.R

class InitLoaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    init {
        // There is no bind method because the row carries no item data, so all setup happens here
        // and the holder can be reused as is.
        view.findViewById<ProgressBar>(R.id.progress_loading_spin)
            .run {
                setBackgroundColor(ContextCompat.getColor(context, R.color.common_background_level_1_color_light))
            }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): InitLoaderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_newstab_init_loader, parent, false)
            return InitLoaderViewHolder(view)
        }
    }
}
