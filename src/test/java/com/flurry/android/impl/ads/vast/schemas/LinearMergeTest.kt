/*
 * Checks how Linear.merge combines a wrapper's linear creative with the inline one it leads to.
 * Tracking entries from both sides are joined with the wrapper's first, while duration, skip
 * offset and media file come from the inline side. A null on either side gives no merged result at
 * all.
 */
package com.flurry.android.impl.ads.vast.schemas

import com.flurry.android.impl.ads.core.collections.ArrayListMultimap
import com.flurry.android.impl.ads.vast.enums.TrackingEvent
import com.flurry.android.impl.ads.vast.enums.VideoClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** A VAST wrapper's linear creative merged with the inline one it leads to. */
class LinearMergeTest {

    /**
     * Builds a Linear whose skip offset is half its duration by integer division, so 30 gives 15
     * and 10 gives 5; a null start or click leaves that map unset instead of holding an empty
     * entry.
     */
    private fun linear(duration: Int, start: String?, click: String?, mediaFile: MediaFile? = null): Linear {
        val builder = Linear.Builder().duration(duration).skipOffset(duration / 2).mediaFile(mediaFile)
        if (start != null) {
            builder.trackingEventMap(ArrayListMultimap<TrackingEvent, String>().apply { put(TrackingEvent.START, start) })
        }
        if (click != null) {
            builder.videoClickMap(ArrayListMultimap<VideoClick, String>().apply { put(VideoClick.CLICK_TRACKING, click) })
        }
        return builder.build()
    }

    @Test
    fun wrapperTrackingComesFirstAndTheInlineCreativeWins() {
        val media = MediaFile.Builder().build()
        val merged = Linear.merge(
            linear(10, "https://wrapper.example/start", null),
            linear(30, "https://inline.example/start", "https://inline.example/click", media),
        )
        assertEquals(listOf("https://wrapper.example/start", "https://inline.example/start"),
            merged.trackingEventMap.get(TrackingEvent.START))
        assertEquals(listOf("https://inline.example/click"), merged.videoClickMap.get(VideoClick.CLICK_TRACKING))
        assertEquals(30, merged.duration)
        // 15 is half of the inline duration 30; taking the wrapper's 10 would give 5, so this
        // shows the skip offset comes from the inline creative.
        assertEquals(15, merged.skipOffset)
        assertSame(media, merged.mediaFile)
    }

    @Test
    fun noMergeWithoutBothParts() {
        assertNull(Linear.merge(null, linear(30, null, null)))
        assertNull(Linear.merge(linear(30, null, null), null))
    }
}
