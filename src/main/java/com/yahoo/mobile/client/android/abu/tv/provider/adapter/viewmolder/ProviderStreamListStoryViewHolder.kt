/*
 * Row holder for a story in the list-style provider stream. create inflates tv_item_stream_list
 * against the parent without attaching it, and the constructor sends a tap anywhere on the row to
 * the listener's onStoryItemClicked.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsCommonCardListener
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsListViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.StoryStreamAdapterData

class ProviderStreamListStoryViewHolder(
    itemView: View,
    listener: EventListener?
) : NewsListViewHolder<StoryStreamAdapterData>(itemView) {

    interface EventListener: NewsCommonCardListener {
        fun onStoryItemClicked(item: StoryStreamAdapterData)
    }
    
    init {
        // The lambda reads item when the tap happens, so it reports the story bound at that
        // moment, not the one present at construction; with a null listener the tap does nothing.
        itemView.setOnClickListener {
            listener?.onStoryItemClicked(item)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: EventListener? = null
        ): ProviderStreamListStoryViewHolder {
            return ProviderStreamListStoryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.tv_item_stream_list, parent, false),
                listener
            )
        }
    }
}
