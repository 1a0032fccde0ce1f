package com.dratemex.mobile.client.android.om

import android.view.View
import com.dratemex.mobile.client.android.analytics.events.player.AdOverlayInfoEvent
import com.dratemex.mobile.client.android.analytics.events.player.ContainerLayoutChangedEvent
import com.dratemex.mobile.client.android.analytics.events.player.LiveInStreamBreakItemStartedEvent
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.LiveInStreamBreakItem
import com.iab.omid.library.yahooinc1.adsession.media.PlayerState
import com.iab.omid.library.yahooinc1.adsession.media.Position

/**
 * The measurement session of one ad of a live stream, for the measurement partner: loaded (made)
 * when the ad starts, if the ad names verification scripts; started with the view the player is
 * shown in, the views that lie over it on purpose and the player's layout; finished on release.
 */
class OMAdSessionWrapper(
    val partner: String,
    val liveInStreamBreakItem: LiveInStreamBreakItem,
    private val publisher: OMEventPublisher
) {
    private var loaded = false

    fun onLoaded() {
        if (liveInStreamBreakItem.vastInfos.isEmpty()) {
            throw EmptyVerificationScriptResourcesException(
                "no verification scripts for ${liveInStreamBreakItem.omAdId}"
            )
        }
        publisher.createSession()
        loaded = true
    }

    fun onStart(
        startedEvent: LiveInStreamBreakItemStartedEvent,
        containerView: View?,
        layoutChangedEvent: ContainerLayoutChangedEvent?,
        overlayInfoEvent: AdOverlayInfoEvent
    ) {
        containerView?.let { publisher.registerAdView(it) }
        overlayInfoEvent.adOverlayInfos.forEach { publisher.onAddFriendlyObstruction(it.view) }
        // A live stream's ads play inside the content, without a request of the user.
        publisher.onNonSkippableAdLoaded(true, Position.MIDROLL)
        publisher.onStart(startedEvent.durationMs / 1000f, startedEvent.volume)
        layoutChangedEvent?.let {
            publisher.onPlayerStateChanged(if (it.isFullScreen) PlayerState.FULLSCREEN else PlayerState.NORMAL)
        }
        publisher.impressionOccurred()
    }

    fun release() {
        if (loaded) {
            publisher.onRemoveAllFriendlyObstructions()
            publisher.onFinish()
            loaded = false
        }
    }
}
