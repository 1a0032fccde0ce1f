/*
 * Drives adaptive bitrate selection with real ExoPlayer types. A BandwidthEstimator is fed one
 * measured transfer under Robolectric's clock, and SwitchManager or AbrController then choose
 * among three video formats from that estimate, the buffered duration and the viewport. Switch
 * reports reach the listener through a main-looper Handler, so the looper is idled before they are
 * counted.
 */
package com.yahoo.video.abr

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.chunk.MediaChunk
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator
import com.google.android.exoplayer2.upstream.ByteArrayDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SwitchManagerTest {

    private fun video(bitrate: Int, height: Int) = Format.Builder()
        .setSampleMimeType("video/avc").setPeakBitrate(bitrate).setWidth(height * 16 / 9).setHeight(height).build()

    /**
     * Ordered from highest to lowest bitrate, so index 0 is 1080p at 4 Mbps and index 2 is 360p at
     * 0.5 Mbps; every expected index below refers to this order.
     */
    private val formats = arrayOf(video(4_000_000, 1080), video(1_500_000, 720), video(500_000, 360))

    /** 500,000 bytes in one second: 4,000,000 bps, scaled by the 0.7 factor to 2,800,000. */
    private fun measuredEstimator(): BandwidthEstimator {
        val estimator = BandwidthEstimator(null, null, 2000, 0.7f, 3, 10)
        val spec = DataSpec(Uri.parse("http://127.0.0.1/segment.ts"))
        // The source only fills the listener signature; the byte count comes from
        // onBytesTransferred, not from the source's one byte.
        val source = ByteArrayDataSource(ByteArray(1))
        estimator.onTransferStart(source, spec, true)
        estimator.onBytesTransferred(source, spec, true, 500_000)
        // Robolectric's clock moves only when told, so the transfer lasts exactly 1000 ms: 500,000
        // bytes x 8 / 1 s = 4,000,000 bps.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000))
        estimator.onTransferEnd(source, spec, true)
        return estimator
    }

    /**
     * Follows ExoPlayer's argument order: playback position 0, the given buffered duration in
     * microseconds (5_000_000 is 5 s), available duration unset, and no queued chunks or
     * iterators.
     */
    private fun update(switchManager: SwitchManager, bufferedUs: Long) =
        switchManager.updateSelectedTrack(0, bufferedUs, C.TIME_UNSET, emptyList<MediaChunk>(), arrayOf<MediaChunkIterator>())

    @Test
    fun startsOnTheTrackTheMeasuredBandwidthCarriesAndStepsDownWhenTheBufferRunsLow() {
        val estimator = measuredEstimator()
        assertEquals(2_800_000L, estimator.bitrateEstimate)
        val reported = mutableListOf<AbrAnalytics>()
        val bufferMonitor = BufferMonitor(estimator)
        // 10_000 is the buffer needed before switching up and 2_000 the minimum buffer, both in
        // milliseconds, as the later steps show; ENABLE_ONLY_ON_SWITCH reports only real switches.
        val switchManager = SwitchManager(
            Handler(Looper.getMainLooper()), YSwitchManagerListener { reported.add(it) },
            TrackGroup(*formats), intArrayOf(0, 1, 2), estimator, 10_000, 25_000, 2_000, 30_000,
            bufferMonitor, SwitchManager.AbrAnalyticsMode.ENABLE_ONLY_ON_SWITCH
        )

        // 1.5 Mbps needs 1.6 x headroom = 2.4 Mbps <= 2.8 Mbps; 4 Mbps would need 5.2 Mbps.
        update(switchManager, 5_000_000)
        assertEquals(1, switchManager.selectedIndex)
        assertEquals(1_500_000L, bufferMonitor.selectedBitrate)
        // Reports travel through the main-looper Handler, so they are counted only after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, reported.size) // no switch after the start selection: nothing reported

        update(switchManager, 1_000_000) // below the 2 s minimum buffer
        // At 5 s buffered index 1 held; at 1 s the buffer rule overrides bandwidth and drops to
        // index 2, the lowest track.
        assertEquals(2, switchManager.selectedIndex)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, reported.size)
        // The report names the buffer rule as the cause, the track left behind (1) and the new
        // track's bitrate (0.5 Mbps).
        assertEquals(BufferRule.REASON, reported[0].switchReason)
        assertEquals(1, reported[0].previousIndex)
        assertEquals(500_000, reported[0].currentBitrate)
    }

    @Test
    fun bufferBelowTheSwitchUpDurationHoldsTheTrackUntilEnoughIsBuffered() {
        val estimator = measuredEstimator()
        val switchManager = SwitchManager(
            null, null, TrackGroup(*formats), intArrayOf(0, 1, 2), estimator, 10_000, 25_000, 2_000, 30_000,
            BufferMonitor(estimator), SwitchManager.AbrAnalyticsMode.DISABLE_ALL
        )
        // Starts from the player's own selection, index 2, instead of a start chosen from
        // bandwidth.
        switchManager.setCurrentSelectionFromPlayer(2, formats)
        update(switchManager, 5_000_000) // the player's 0.5 Mbps track is kept while < 10 s buffered
        assertEquals(2, switchManager.selectedIndex)
        // At 12 s, above the 10 s switch-up duration, it moves up to index 1, the best track 2.8
        // Mbps carries with headroom.
        update(switchManager, 12_000_000)
        assertEquals(1, switchManager.selectedIndex)
    }

    @Test
    fun invalidInputGivesNoIndexAndASmallViewportCapsTheTrack() {
        val controller = AbrController(null)
        // Index 3 lies outside the three formats and every other value is zero, so the controller
        // picks no index.
        val none = AbrInput(formats, 3, 0, 0, 0, 0, 0, 0f, 0, 0, 0, 0)
        assertEquals(AbrController.NO_IDEAL_SELECTED_INDEX, controller.getNextStreamIndex(none, measuredEstimator()))
        // A 640x360 viewport caps at the 360p track even though bandwidth carries 720p.
        val small = AbrInput(formats, 1, 20_000_000, 640, 360, 0, 0, 1f, 10_000_000, 25_000_000, 2_000_000, 30_000_000)
        assertEquals(2, controller.getNextStreamIndex(small, measuredEstimator()))
        // The first recorded reason is the resolution rule, showing that the viewport, not the
        // bandwidth, decided the track.
        assertEquals(ResolutionRule.REASON, controller.reasons[0])
    }
}
