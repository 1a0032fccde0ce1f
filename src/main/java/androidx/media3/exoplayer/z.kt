/*
 * Runs one deferred action per instance, chosen by the int, on two captured objects that are cast
 * to what that branch expects. The main branch applies a playback-info update to an ExoPlayerImpl:
 * it counts down pending operation acknowledgements and applies the update only once none remain,
 * turning any pending position discontinuity into a window position before it calls
 * updatePlaybackInfo. The other branches report an audio track release, drop a stored controller
 * future for a media session, pass a WebView start-up result to its callback, and load a message
 * image sized to a view's measured width.
 */
package androidx.media3.exoplayer

import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import androidx.media3.session.o3
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import com.google.common.util.concurrent.ListenableFuture
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityMessageViewModel
import com.yahoo.canvass.userprofile.ui.widget.UserActivityMessageView
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import java.util.Arrays

/** Runs one of several deferred tasks, chosen by [a], on the captured objects [b] and [c]. */
class z(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
                val player = b as ExoPlayerImpl
                val playbackInfoUpdate = c as ExoPlayerImplInternal.PlaybackInfoUpdate
                // Acknowledgements add up across updates: with 2 pending and an update carrying 1,
                // one remains and this update's info is not applied, but its discontinuity reason
                // is still recorded for a later update to use.
                player.pendingOperationAcks -= playbackInfoUpdate.operationAcks
                if (playbackInfoUpdate.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = playbackInfoUpdate.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (player.pendingOperationAcks == 0) {
                    val timeline = playbackInfoUpdate.playbackInfo.timeline
                    // When the timeline turns empty, the masking window index and position are
                    // reset so they do not point into the old playlist.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline is cast to PlaylistTimeline, and its child
                        // timelines are copied one-to-one onto the holder snapshots; a size
                        // mismatch fails checkState.
                        val list = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        Assertions.checkState(list.size == player.mediaSourceHolderSnapshots.size)
                        for (i in list.indices) {
                            player.mediaSourceHolderSnapshots[i].timeline = list[i]
                        }
                    }
                    // This start position keeps this value unless a position discontinuity is
                    // found below.
                    var discontinuityWindowStartPositionUs = -9223372036854775807L
                    var positionDiscontinuity = false
                    val hasPendingDiscontinuity = player.pendingDiscontinuity
                    if (hasPendingDiscontinuity) {
                        // A pending discontinuity counts only if the period changed or the
                        // discontinuity start differs from the current position.
                        val samePosition = playbackInfoUpdate.playbackInfo.periodId.equals(player.playbackInfo.periodId) &&
                            playbackInfoUpdate.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs
                        positionDiscontinuity = !samePosition
                        if (positionDiscontinuity) {
                            // For content periods the start is shifted into window time: a period
                            // that begins 1,000,000 us into its window, with a discontinuity at
                            // 500,000 us, gives 1,500,000 us; ad periods and empty timelines use
                            // the raw start.
                            if (!timeline.isEmpty() && !playbackInfoUpdate.playbackInfo.periodId.isAd()) {
                                val mediaPeriodId = playbackInfoUpdate.playbackInfo.periodId
                                val startPositionUs = playbackInfoUpdate.playbackInfo.discontinuityStartPositionUs
                                val periodUid = mediaPeriodId.periodUid
                                val period = player.period
                                timeline.getPeriodByUid(periodUid, period)
                                discontinuityWindowStartPositionUs = period.getPositionInWindowUs() + startPositionUs
                            } else {
                                discontinuityWindowStartPositionUs = playbackInfoUpdate.playbackInfo.discontinuityStartPositionUs
                            }
                        }
                    }
                    // The flag is cleared whether or not it produced a discontinuity, so it does
                    // not carry into the next batch of acknowledgements.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(playbackInfoUpdate.playbackInfo, 1, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityWindowStartPositionUs, -1, false)
                }
            }
            1 -> (b as AudioSink.Listener).onAudioTrackReleased(c as AudioSink.AudioTrackConfig?)
            2 -> {
                // Removing the session's future from g means the controller is released at most
                // once even if this runs again; the v field under the session's a is cleared in
                // either case.
                val manager = b as o3
                val mediaSession = c as MediaSession
                @Suppress("UNCHECKED_CAST")
                val listenableFuture = manager.g.remove(mediaSession) as ListenableFuture<MediaController>?
                if (listenableFuture != null) {
                    MediaController.releaseFuture(listenableFuture)
                }
                mediaSession.a.v = null
            }
            3 -> {
                val webViewStartUpCallback = b as WebViewCompat.WebViewStartUpCallback
                val webViewStartUpResult = c as WebViewStartUpResult?
                webViewStartUpCallback.onSuccess(webViewStartUpResult)
            }
            else -> {
                val userActivityMessageView = b as UserActivityMessageView
                val userActivityMessageViewModel = c as UserActivityMessageViewModel
                // The measured width is stored and passed as the load size, so if this runs before
                // the view has been measured, the width passed is 0.
                userActivityMessageView.imageIndex = userActivityMessageView.imageMessage.measuredWidth
                ViewBindingUtils.loadImage(userActivityMessageView.imageMessage, userActivityMessageViewModel.imageMessage, userActivityMessageView.imageIndex)
            }
        }
    }
}
