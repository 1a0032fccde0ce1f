/*
 * Inflates the breaking-news row and hands the bound item's list to BreakingNewsView, relaying
 * taps out to an optional listener.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.view.BreakingNewsView

class BreakingNewsViewHolder(itemView: View, listener: EventListener?) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup, listener: EventListener?): BreakingNewsViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_newstab_breaking_news, parent, false)
            return BreakingNewsViewHolder(view, listener)
        }
    }

    interface EventListener {
        /**
         * Receives the tapped entry together with the index that BreakingNewsView reports for it.
         */
        fun onBreakingNewsClicked(item: StreamAdapterItem.BreakingNews.Item, index: Int)
    }

    private val breakingNewsView: BreakingNewsView = itemView.findViewById(R.id.newstab_stream_breaking_news)

    /**
     * The click callback is wired once per holder, not per bind, so rebinding only swaps the
     * items; with a null listener, taps are dropped.
     */
    init {
        breakingNewsView.onBreakingNewsClicked = { item, index ->
            listener?.onBreakingNewsClicked(item, index)
        }
    }

    fun bindView(item: StreamAdapterItem.BreakingNews) {
        breakingNewsView.setBreakingNewsItems(item.items)
    }
}
