/*
 * Binds a story card in the stream by reusing the shared news card holder. It adds handlers for
 * taps on the whole item and on its share icon on top of the base card's listener.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsCommonCardListener
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsStoryCardViewHolder
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

class StoryItemViewHolder(
    itemView: View,
    listener: EventListener?
) : NewsStoryCardViewHolder<StreamAdapterItem.StoryItem>(itemView, listener) {

    companion object {

        fun create(
            parent: ViewGroup,
            listener: EventListener? = null
        ): StoryItemViewHolder = StoryItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tv_item_stream_story, parent, false),
            listener
        )
    }

    /**
     * Extends the shared card listener, so one object also receives the base card's callbacks.
     */
    interface EventListener : NewsCommonCardListener {

        fun onStoryItemClicked(item: StreamAdapterItem.StoryItem)
        fun onStoryItemShareClicked(item: StreamAdapterItem.StoryItem)
    }

    /**
     * The handlers read item when tapped, not when the holder is built, so they report whichever
     * story is bound at that moment. With no listener, taps do nothing.
     */
    init {
        itemView.setOnClickListener {
            listener?.onStoryItemClicked(item)
        }

        shareIv.setOnClickListener {
            listener?.onStoryItemShareClicked(item)
        }
    }

}
