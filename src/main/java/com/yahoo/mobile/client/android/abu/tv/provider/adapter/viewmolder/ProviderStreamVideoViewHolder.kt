/*
 * Card holder for a video in the provider stream, built on NewsVideoCardViewHolder and inflated
 * from tv_item_stream_video_wrapper. The constructor registers the card's playerView with the
 * given AbuVideoStreamPlayerController. It then routes three taps to the listener: the whole card
 * and the player both open the video, and shareIv shares it. The companion's static helpers do the
 * same dispatch for callers that hold a listener and a holder. The two that accept nulls skip
 * silently when either argument is null.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsCommonCardListener
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsVideoCardViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.VideoStreamAdapterData
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController

/**
 * The listener and the controller are both non-null and are also passed to the base class; the
 * listener must implement both the open and share callbacks.
 */
class ProviderStreamVideoViewHolder(
    itemView: View,
    listener: EventListener,
    videoStreamPlayerController: AbuVideoStreamPlayerController
) : NewsVideoCardViewHolder<VideoStreamAdapterData>(itemView, videoStreamPlayerController, listener) {

    init {
        itemView.setOnClickListener {
            listener.onVideoItemClicked(item)
        }
        // Runs once per holder at construction, not on each bind, so register is called once for
        // each holder however often it is rebound.
        videoStreamPlayerController.register(playerView)
        playerView.setOnClickListener {
            listener.onVideoItemClicked(item)
        }
        shareIv.setOnClickListener {
            listener.onVideoItemShareClicked(item)
        }
    }


    interface EventListener: NewsCommonCardListener {
        fun onVideoItemClicked(item: VideoStreamAdapterData)
        fun onVideoItemShareClicked(item: VideoStreamAdapterData)
    }

    companion object {
        /** The player's click: opens the bound item, as a row tap does. */
        @JvmStatic
        fun dispatchPlayerViewClick(listener: EventListener?, holder: ProviderStreamVideoViewHolder?, view: View?) {
            holder?.let { listener?.onVideoItemClicked(it.item) }
        }

        /** The share button's click: shares the bound item. */
        @JvmStatic
        fun dispatchVideoItemShareClick(listener: EventListener?, holder: ProviderStreamVideoViewHolder?, view: View?) {
            holder?.let { listener?.onVideoItemShareClicked(it.item) }
        }

        /** The title's click: opens the bound item. */
        @JvmStatic
        fun onTitleClick(listener: EventListener, holder: ProviderStreamVideoViewHolder, view: View?) =
            listener.onVideoItemClicked(holder.item)

        fun create(
            parent: ViewGroup,
            listener: EventListener,
            videoStreamPlayerController: AbuVideoStreamPlayerController
        ): ProviderStreamVideoViewHolder {
            return ProviderStreamVideoViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.tv_item_stream_video_wrapper, parent, false),
                listener,
                videoStreamPlayerController
            )
        }
    }
}
