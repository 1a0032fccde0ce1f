/*
 * Combines four roles: a metadata event forwarder, a LiveIntent id set update step, a session call
 * that sets a video surface, and a track info factory for DefaultTrackSelector. In each event the
 * LiveIntent step takes at most one source for idSet: a just-restored cached set, a reply to the
 * active request, a failure of that request, expiry, or a change in limited ad tracking. Whenever
 * idSet changes, it mirrors the expiration into expireDate and queues a side effect. The factory
 * first derives a pixel limit from the viewport, then flags each format in the group against that
 * limit.
 */
package androidx.media3.exoplayer.analytics

import android.graphics.Point
import android.util.Log
import android.view.Surface

import androidx.media3.common.Metadata
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.session.IMediaSession
import androidx.media3.session.t1

import behaviorgraph.ExtentThunk

import com.google.common.collect.ImmutableList
import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.ads.yahooaxidmanager.LiveIntentExtent

class s(val kind: Int, val first: Any?, val second: Any?) : ListenerSet.Event<Any?>, DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.f>, t1.c, ExtentThunk<Any?>
{
    override fun invoke(listener: Any?)
    {
        when (kind)
        {
            0 -> (listener as AnalyticsListener).onMetadata(first as AnalyticsListener.EventTime, second as Metadata)

            else -> {
                val first = first as LiveIntentExtent
                val graph = second as GlobalExtent
                val cachedIdSet = first.cachedIdSet
                val requestFailure = first.requestFailure
                val refreshFailed = first.refreshFailed
                val activeRequestCompleted = first.activeRequestCompleted
                val consecutiveRetries = first.consecutiveRetries
                val requestSuccess = first.requestSuccess
                val activeRequest = first.activeRequest
                val idSet = first.idSet
                // The labelled run lets a handled success leave through return@checks. That skips
                // the failure, expiry and tracking checks but still reaches the idSet check below.
                run checks@{
                    if (cachedIdSet.justUpdated())
                    {
                        cachedIdSet.value()?.run {
                            // A restored set that has already expired by the current event's
                            // timestamp is ignored. currentEvent is asserted non-null, so this
                            // must run inside a graph event.
                            if (this.expiration > first.graph.currentEvent!!.timestamp)
                            {
                                idSet.update(this)
                            }
                        }
                    } else
                    {
                        // A reply counts only when its first element equals the traced active
                        // request, so a reply for any other request is ignored.
                        if (requestSuccess.justUpdated() && activeRequest.traceValue() != null && requestSuccess.value()?.first == activeRequest.traceValue())
                        {
                            activeRequestCompleted.update()

                            requestSuccess.value()?.second!!.run {
                                // A successful reply whose id set has already expired is counted
                                // as a failed retry, just like an explicit failure.
                                if (this.expiration > first.graph.currentEvent!!.timestamp)
                                {
                                    idSet.update(this)
                                    consecutiveRetries.update(0)
                                } else
                                {
                                    // In this step the retry count only grows on failures, and it
                                    // is reset to 0 only by a successful reply that has not
                                    // expired.
                                    consecutiveRetries.update(consecutiveRetries.value() + 1)
                                    refreshFailed.update()
                                }

                                return@checks
                            }
                        }
                        if (requestFailure.justUpdated() && activeRequest.traceValue() != null && requestFailure.value() == activeRequest.traceValue())
                        {
                            activeRequestCompleted.update()
                            consecutiveRetries.update(consecutiveRetries.value() + 1)
                            refreshFailed.update()
                        } else if (first.expire.justUpdated())
                        {
                            Log.d(LiveIntentExtent.TAG, "LiveIntent id set expired, set idSet to null")
                            idSet.update(null)
                        } else if (graph.isLimitedAdTrackingEnabled().justUpdated())
                        {
                            // A null idSet also takes this branch, because its missing lat never
                            // equals the flag's value, and it is set to null again.
                            if (idSet.value()?.lat != graph.isLimitedAdTrackingEnabled().value())
                            {
                                idSet.update(null)
                            }
                        }
                    }
                }
                if (idSet.justUpdated())
                {
                    val liveIntentIdSet = idSet.value()
                    first.expireDate.update(liveIntentIdSet?.expiration)
                    // Queues a side effect that carries the new set, including null, together with
                    // the global extent.
                    first.sideEffect(null, b1(2, graph, liveIntentIdSet))
                }
            }
        }
    }

    override fun a(session: IMediaSession, sequenceNumber: Int) = session.setVideoSurface(((first as t1).c), sequenceNumber, second as Surface)

    override fun create(rendererIndex: Int, group: TrackGroup, length: IntArray): List<DefaultTrackSelector.f> = first.let {
        val parameters = first as DefaultTrackSelector.Parameters
        val maxDuration = second as IntArray
        val child = DefaultTrackSelector.j
        // The per-renderer entry of the captured IntArray is passed unchanged to every f built
        // below.
        val tunnelingAvdSecurityLevel = maxDuration[rendererIndex]
        val viewportWidth = parameters.viewportWidth
        val viewportHeight = parameters.viewportHeight
        val viewportOrientationMayChange = parameters.viewportOrientationMayChange
        // An Int.MAX_VALUE side means there is no viewport limit, so the limit stays Int.MAX_VALUE
        // and every format is marked as within it.
        val maxPixelsToRetainForSeamlessSwitching = if (viewportWidth != 0x7FFFFFFF && viewportHeight != 0x7FFFFFFF)
        {
            var maxPixelsToRetainForSeamlessSwitching = Int.MAX_VALUE
            for (i in 0 until group.length)
            {
                val format = group.getFormat(i)
                if (format.width > 0 && format.height > 0)
                {
                    // Swap the viewport sides when video and viewport orientations differ
                    val targetWidth: Int
                    val targetHeight: Int
                    if (viewportOrientationMayChange && (format.width > format.height) != (viewportWidth > viewportHeight))
                    {
                        targetWidth = viewportHeight
                        targetHeight = viewportWidth
                    } else
                    {
                        targetWidth = viewportWidth
                        targetHeight = viewportHeight
                    }
                    // Cross-multiplying compares aspect ratios without dividing. For a 1920x1080
                    // format in a 1280x720 viewport, 1920*720 and 1080*1280 are both 1382400, so
                    // the fitted size is Point(1280, ceil(1382400/1920) = 720).
                    val widthByHeight = format.width * targetHeight
                    val heightByWidth = format.height * targetWidth
                    val points = if (widthByHeight >= heightByWidth)
                    {
                        Point(targetWidth, Util.ceilDivide(heightByWidth, format.width))
                    } else
                    {
                        Point(Util.ceilDivide(widthByHeight, format.height), targetHeight)
                    }
                    val formatPixels = format.width * format.height
                    // A format qualifies when both of its sides reach 98% of the fitted size, and
                    // the smallest qualifying pixel count becomes the limit. In the example,
                    // 1920x1080 qualifies with 2073600 pixels; a 1280x720 format in the same group
                    // would lower the limit to 921600.
                    if (format.width >= (0.98f * points.x).toInt() && format.height >= (0.98f * points.y).toInt() && formatPixels < maxPixelsToRetainForSeamlessSwitching)
                    {
                        maxPixelsToRetainForSeamlessSwitching = formatPixels
                    }
                }
            }
            maxPixelsToRetainForSeamlessSwitching
        } else Int.MAX_VALUE
        ImmutableList.builder<DefaultTrackSelector.f>().apply {
            for (i in 0 until group.length)
            {
                val format = group.getFormat(i)
                // A format with an unknown pixel count (-1) fails a real limit. The flag is passed
                // to f together with that track's entry of length.
                val usePixelOrThrough = maxPixelsToRetainForSeamlessSwitching == Int.MAX_VALUE || format.pixelCount != -1 && format.pixelCount <= maxPixelsToRetainForSeamlessSwitching
                add(DefaultTrackSelector.f(rendererIndex, group, i, parameters, length[i], tunnelingAvdSecurityLevel, usePixelOrThrough))
            }
        }.build()
    }
}
