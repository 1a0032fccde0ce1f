/*
 * Holds a single captured value and adapts it to several callback types. These are a device-volume
 * decrease and a custom command for a media session, playlist metadata on a PlayerWrapper,
 * listener events, a task success callback and creative visibility tracking. Only invoke reads
 * kind, choosing between the player-released and playlist-metadata-changed events.
 */
package androidx.media3.exoplayer.analytics

import android.os.Bundle
import android.os.RemoteException
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.session.IMediaSession
import androidx.media3.session.MediaSession
import androidx.media3.session.PlayerWrapper
import androidx.media3.session.t1
import androidx.media3.session.v3
import androidx.media3.session.y1
import com.google.android.gms.tasks.OnSuccessListener
import org.prebid.mobile.LogUtil
import org.prebid.mobile.rendering.models.CreativeVisibilityTracker
import org.prebid.mobile.rendering.models.HTMLCreative
import org.prebid.mobile.rendering.models.TrackingEvent
import org.prebid.mobile.rendering.models.internal.VisibilityTrackerResult

class PlayerEventForwarder(
    @JvmField val captured: Any?,
    // Selects which of the bundled callbacks this instance runs.
    @JvmField val kind: Int,
) : ListenerSet.Event<Any>, t1.c, v3.f, Consumer<Any>, OnSuccessListener<Any?>,
    CreativeVisibilityTracker.VisibilityTrackerListener {

    @Throws(RemoteException::class)
    override fun a(session: IMediaSession, seq: Int) {
        // The captured value must be a t1 here; its c is passed with the sequence number.
        session.decreaseDeviceVolume((captured as t1).c, seq)
    }

    override fun accept(player: Any) {
        val metadata = captured as MediaMetadata
        (player as PlayerWrapper).setPlaylistMetadata(metadata)
    }

    @Throws(RemoteException::class)
    override fun c(callback: MediaSession.c, seq: Int) {
        callback.c(seq, captured as Bundle)
    }

    override fun invoke(listener: Any) {
        when (kind) {
            0 -> {
                val eventTime = captured as AnalyticsListener.EventTime
                (listener as AnalyticsListener).onPlayerReleased(eventTime)
            }
            else -> {
                // Listeners receive the metadata read from playerInfo.a.m, not playerInfo itself.
                val playerInfo = captured as y1.d
                (listener as Player.Listener).onPlaylistMetadataChanged(playerInfo.a.m)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = captured as (Any?) -> Any?
        callback.invoke(result)
    }

    override fun onVisibilityChanged(result: VisibilityTrackerResult) {
        val creative = captured as HTMLCreative
        val visible = result.isVisible
        val shouldFireImpression = result.shouldFireImpression()
        val viewExposure = result.viewExposure
        // An impression is tracked only when the tracker asks for one and the view is visible.
        // Focus and exposure below are forwarded on every change either way.
        if (shouldFireImpression && visible) {
            LogUtil.debug("HTMLCreative", "Impression fired")
            creative.creativeModel.trackDisplayAdEvent(TrackingEvent.Events.IMPRESSION)
        }
        creative.creativeView.onWindowFocusChanged(visible)
        creative.creativeView.onViewExposureChange(viewExposure)
    }
}
