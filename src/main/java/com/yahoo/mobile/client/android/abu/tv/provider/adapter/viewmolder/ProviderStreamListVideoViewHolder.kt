/*
 * Video counterpart of the list-style story row: it reuses the tv_item_stream_list layout, and a
 * tap anywhere on the row calls onVideoItemClicked with the currently bound
 * VideoStreamAdapterData.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsCommonCardListener
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsListViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.VideoStreamAdapterData

/**
 * The listener here is non-null and has no default in create, so every caller must supply one,
 * unlike the story row.
 */
class ProviderStreamListVideoViewHolder(
    itemView: View,
    listener: EventListener
) : NewsListViewHolder<VideoStreamAdapterData>(itemView) {

    interface EventListener: NewsCommonCardListener {
        fun onVideoItemClicked(item: VideoStreamAdapterData)
    }

    init {
        // Set once in init; rebinding a recycled holder changes item, not this handler.
        itemView.setOnClickListener {
            listener.onVideoItemClicked(item)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: EventListener
        ): ProviderStreamListVideoViewHolder {
            return ProviderStreamListVideoViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.tv_item_stream_list, parent, false),
                listener
            )
        }
    }
}
