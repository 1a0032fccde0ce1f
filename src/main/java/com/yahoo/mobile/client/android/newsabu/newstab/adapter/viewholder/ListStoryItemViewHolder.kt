/*
 * Inflates the shared stream list layout as a story row and forwards taps on the whole row to an
 * optional listener, together with the currently bound story.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsCommonCardListener
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsListViewHolder
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

/**
 * List row for a story item in the stream
 */
class ListStoryItemViewHolder(itemView: View, listener: EventListener?) : NewsListViewHolder<StreamAdapterItem.StoryItem>(itemView) {
    /**
     * Extends NewsCommonCardListener, so one listener object serves both the common card events
     * and story clicks.
     */
    interface EventListener : NewsCommonCardListener {
        fun onStoryItemClicked(item: StreamAdapterItem.StoryItem)
    }

    init {
        // item is read when the tap happens, not when the click listener is set, so the click
        // reports whatever story is bound at that moment.
        itemView.setOnClickListener { listener?.onStoryItemClicked(item) }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: EventListener? = null
        ): ListStoryItemViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.tv_item_stream_list, parent, false)
            return ListStoryItemViewHolder(view, listener)
        }
    }
}
