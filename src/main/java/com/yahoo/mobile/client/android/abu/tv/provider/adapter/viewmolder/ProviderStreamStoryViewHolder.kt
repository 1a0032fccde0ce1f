/*
 * Card holder for a story in the provider stream, built on NewsStoryCardViewHolder and inflated
 * from tv_item_stream_story. The listener goes to the base class and to two click handlers set
 * here: a tap on the whole card opens the story, and a tap on shareIv shares it. Both handlers
 * read item at tap time, and neither does anything when the listener is null.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsCommonCardListener
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsStoryCardViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.StoryStreamAdapterData

class ProviderStreamStoryViewHolder(
    itemView: View,
    listener: EventListener?
) : NewsStoryCardViewHolder<StoryStreamAdapterData>(itemView, listener) {

    interface EventListener: NewsCommonCardListener {
        fun onStoryItemClicked(item: StoryStreamAdapterData)
        fun onStoryItemShareClicked(item: StoryStreamAdapterData)
    }
    
    init {
        itemView.setOnClickListener {
            listener?.onStoryItemClicked(item)
        }
        // shareIv belongs to the base class, whose initialization finishes before this init block
        // runs.
        shareIv.setOnClickListener {
            listener?.onStoryItemShareClicked(item)
        }
    }

    companion object {
        /** The row's click: opens the bound story. */
        @JvmStatic
        fun onStoryItemClick(listener: EventListener, holder: ProviderStreamStoryViewHolder, view: View?) =
            listener.onStoryItemClicked(holder.item)

        fun create(
            parent: ViewGroup,
            listener: EventListener? = null
        ): ProviderStreamStoryViewHolder {
            return ProviderStreamStoryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.tv_item_stream_story, parent, false),
                listener
            )
        }
    }
}
