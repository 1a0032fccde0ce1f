/*
 * Bundles several callbacks, and only invoke reads kind. Kind 0 reports a seek start to an
 * AnalyticsListener; any other value passes PlayerInfo.B to onSeekForwardIncrementChanged on a
 * Player.Listener. The remaining overrides use first alone, cast to the type each one needs, so an
 * instance must be built with the object that matches the interface it is called through.
 */
package androidx.media3.exoplayer.analytics

import android.os.Bundle
import android.os.Looper

import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.session.PlayerInfo
import androidx.media3.session.h2
import androidx.media3.session.t1

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.sdk.internal.AttributesMap
import io.opentelemetry.sdk.internal.ExceptionAttributeResolver

import org.prebid.mobile.api.rendering.VideoView
import org.prebid.mobile.rendering.models.CreativeVisibilityTracker
import org.prebid.mobile.rendering.models.internal.VisibilityTrackerResult

import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.flow.comment.CommentCreationUIEvent

class s0(val first: Any?, val kind: Int) : ListenerSet.Event<Any?>, Consumer<Any?>, h2.a_2, ExceptionAttributeResolver.AttributeSetter, CreativeVisibilityTracker.VisibilityTrackerListener, ActivityResultCallback<Any?>
{
    override fun invoke(listener: Any?)
    {
        when (kind)
        {
            0    -> (listener as AnalyticsListener).onSeekStarted(first as AnalyticsListener.EventTime)
            else -> (listener as Player.Listener).onSeekForwardIncrementChanged((first as PlayerInfo).B)
        }
    }

    override fun b(t: t1)
    {
        val bundle = first as Bundle
        // While the controller is not connected, the bundle is neither stored in F nor delivered
        // to the listener.
        if (!t.isConnected) return
        t.F = bundle
        val controller = t.y()
        // The listener must be called on the controller's application looper; checkState throws on
        // any other thread.
        Assertions.checkState(Looper.myLooper() == controller.applicationLooper)
        controller.d.onExtrasChanged(t.y(), bundle)
    }

    override fun <T> setAttribute(key: AttributeKey<T>, value: T?) = (first as AttributesMap).putIfCapacity(key, value)

    override fun onVisibilityChanged(result: VisibilityTrackerResult) = VideoView.a(first as VideoView, result).let { Unit }

    override fun onActivityResult(isGranted: Any?)
    {
        val fragment = first as CommentCreationFragment
        val permissions = arrayOf("android.permission.CAMERA")
        // If granted, d() runs. On denial, the non-native alert appears only when no rationale
        // should be shown, which is the case where the system will not offer the prompt again.
        if (isGranted as Boolean)
        {
            fragment.d()
        } else
        {
            if (fragment.shouldShowRequestPermissionRationale(permissions[0]).not())
            {
                fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.ShowCameraNonNativeAlert(fragment.requireActivity()))
            }
        }
    }

    override fun accept(t: Any?)
    {
        val extractor = first as SubtitleExtractor
        val cuesWithTiming = t as CuesWithTiming
        // Every cue group is encoded and queued in d, whether or not it is later passed on.
        val sample = SubtitleExtractor.a_2(cuesWithTiming.startTimeUs, extractor.b.encode(cuesWithTiming.cues, cuesWithTiming.durationUs))
        extractor.d.add(sample)
        // A TIME_UNSET threshold disables the cut-off, so every sample reaches a.
        val thresholdUs = extractor.k
        // Cues ending before the threshold are kept but not output
        if (thresholdUs != C.TIME_UNSET && cuesWithTiming.endTimeUs < thresholdUs) return
        extractor.a(sample)
    }
}
