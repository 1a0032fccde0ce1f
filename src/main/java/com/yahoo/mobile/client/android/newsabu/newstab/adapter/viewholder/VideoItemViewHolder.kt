/*
 * Shows a video card in the news stream and turns taps on it into listener callbacks. The holder
 * extends the shared video card holder and registers its player view with the stream player
 * controller. Taps go through static companion handlers to an EventListener. A tap on the whole
 * card or on the player reports the item as clicked, and a tap on the share icon reports a share
 * request. create inflates the wrapper layout and builds the holder.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsCommonCardListener
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsVideoCardViewHolder
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

class VideoItemViewHolder(itemView: View, listener: EventListener, videoStreamPlayerController: AbuVideoStreamPlayerController) :
        NewsVideoCardViewHolder<StreamAdapterItem.VideoItem>(itemView, videoStreamPlayerController, listener) {

    interface EventListener : NewsCommonCardListener {
        fun onVideoItemClicked(item: StreamAdapterItem.VideoItem)
        fun onVideoItemShareClicked(item: StreamAdapterItem.VideoItem)
    }

    init {
        itemView.setOnClickListener { v -> onTitleClick(listener, this, v) }
        // This runs once per holder, so a recycled holder keeps the same registered player view
        // across every item bound to it.
        videoStreamPlayerController.register(playerView)
        playerView.setOnClickListener { v -> onVideoClicked(listener, this, v) }
        shareIv.setOnClickListener { v -> onActionButtonClicked(listener, this, v) }
    }

    companion object {
        // The click handlers in the static form the merged phoenix click dispatchers call.
        fun onTitleClick(listener: EventListener, holder: VideoItemViewHolder, view: View) {
            // holder.item is read at tap time, so the callback gets the item that was last bound,
            // not the one present when the click listener was set.
            listener.onVideoItemClicked(holder.item)
        }

        fun onVideoClicked(listener: EventListener, holder: VideoItemViewHolder, view: View) {
            listener.onVideoItemClicked(holder.item)
        }

        fun onActionButtonClicked(listener: EventListener, holder: VideoItemViewHolder, view: View) {
            listener.onVideoItemShareClicked(holder.item)
        }

        fun create(parent: ViewGroup, listener: EventListener, videoStreamPlayerController: AbuVideoStreamPlayerController): VideoItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_stream_video_wrapper, parent, false)
            return VideoItemViewHolder(view, listener, videoStreamPlayerController)
        }
    }
}
