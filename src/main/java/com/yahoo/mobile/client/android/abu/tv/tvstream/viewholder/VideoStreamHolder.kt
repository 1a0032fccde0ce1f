/*
 * Plays the video card inside a TV stream row, using an AbuPlayerView as its item view. The init
 * block registers the player with the shared stream controller once per holder. It also wires
 * clicks and play-complete events to the listener. bind stores the current model, which those
 * callbacks read, and loads media when the video has a uuid. recycled clears that media again.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder

import android.content.Context
import android.view.View

import androidx.annotation.LayoutRes

import com.dratemex.mobile.client.android.player.ui.PlayerViewEventListener
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import com.yahoo.mobile.client.android.abu.tv.common.viewholder.ViewHolder
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.tvstream.makeRoundRectOutline
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model.TvVideoCardViewModel
import com.yahoo.mobile.client.android.abu.video.playerview.AbuPlayerView
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerBehavior
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController

class VideoStreamHolder(
    context: Context,
    @LayoutRes layoutId: Int,
    videoStreamPlayerController: AbuVideoStreamPlayerController,
    private val listener: VideoStreamHolderListener
) : ViewHolder<TvVideoCardViewModel, ViewHolder.Callbacks>(context, layoutId) {

    /**
     * Is itemView itself, so the layout's root must be an AbuPlayerView or the cast in init
     * throws.
     */
    private val playerView: AbuPlayerView
    /**
     * Stays null until the first bind. The click and completion callbacks then do nothing.
     */
    private var model: TvVideoCardViewModel? = null
    private var video: Video? = null

    init {
        playerView = itemView as AbuPlayerView
        playerView.makeRoundRectOutline()

        // Registration happens once per holder, not per bind.
        videoStreamPlayerController.register(playerView)

        playerView.addPlayerViewEventListener(object: PlayerViewEventListener {
            override fun onPlayComplete() {
                model?.let { listener.onVideoCompleted(it) }
            }
        })
        playerView.setOnClickListener { handleVideoClick(this, it) }
    }

    // Only bind for video card, card view bodies, footers etc. are taken care of by `TvCardViewHolder`
    override fun bind(model: TvVideoCardViewModel) {
        this.model = model

        // video is always overwritten, even with null. Media is set only when both the video and
        // its uuid are non-null; otherwise the player keeps whatever source it had.
        model.video.also { this.video = it }?.let { video ->
            video.uuid?.let { id ->
                (playerView.getPlayerViewBehavior() as AbuVideoStreamPlayerBehavior).setDebugInfo(
                    model.title.take(4)
                )
                playerView.setMediaSource(
                    SapiMediaItem().apply {
                        mediaItemIdentifier =
                            SapiMediaItemIdentifier.builder().id(id).build()
                        experienceName = "feed-content"
                    })
            }
        }
    }

    override fun onCreate(itemView: View) { 
    }

    /**
     * Clears the source after the base cleanup, so a reused holder does not carry the previous
     * item's media.
     */
    override fun recycled() {
        super.recycled()

        playerView.clearMediaSource()
    }

    companion object {
        /** The player's click: reports the bound item; before the first bind it does nothing. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun handleVideoClick(holder: VideoStreamHolder, view: View) {
            holder.model?.let { holder.listener.onVideoClicked(it) }
        }
    }

    interface VideoStreamHolderListener {
        fun onVideoClicked(model: TvVideoCardViewModel)

        fun onVideoCompleted(model: TvVideoCardViewModel)
    }

}
