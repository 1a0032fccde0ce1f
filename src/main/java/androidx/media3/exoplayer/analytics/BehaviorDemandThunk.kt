/*
 * Lets one object serve as several callback types by capturing two values, casting them to
 * whatever each interface needs and forwarding them. Only invoke reads kind: 0 reports
 * audio-disabled to an analytics listener, and any other value rebuilds a behavior's dynamic
 * demands. kind and the captured types must match the interface the object is registered under, or
 * the casts throw ClassCastException when called.
 */
package androidx.media3.exoplayer.analytics

import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionResult
import androidx.media3.session.a6
import androidx.media3.session.v3
import androidx.media3.session.w5
import behaviorgraph.Behavior
import behaviorgraph.BehaviorBuilder
import behaviorgraph.Demandable
import behaviorgraph.ExtentThunk
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.ArrayList

class BehaviorDemandThunk(
    // Selects which of the bundled callbacks this instance runs.
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : ExtentThunk<Any>, ListenerSet.Event<Any>, a6.e<ListenableFuture<*>, v3>,
    SynchronizationGuard.CriticalSection<Any?> {

    override fun d(sessionImpl: v3, controller: MediaSession.ControllerInfo, seq: Int): ListenableFuture<*> {
        @Suppress("UNCHECKED_CAST")
        val task = first as a6.e<ListenableFuture<*>, v3>
        val resultTask = second as a6.c
        // When sessionImpl.m() is true, the wrapped task never runs, and the caller gets an
        // already-completed future holding a SessionResult with a fixed code.
        if (sessionImpl.m()) {
            return Futures.immediateFuture(SessionResult(-100))
        }
        @Suppress("UNCHECKED_CAST")
        return Util.transformFutureAsync(
            task.d(sessionImpl, controller, seq) as ListenableFuture<Any?>,
            w5(sessionImpl, controller, resultTask)
        )
    }

    override fun execute(): Any? {
        return Uploader.d(first as Uploader, second as TransportContext)
    }

    override fun invoke(extent: Any) {
        when (kind) {
            0 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val counters = second as DecoderCounters
                (extent as AnalyticsListener).onAudioDisabled(eventTime, counters)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val builder = first as BehaviorBuilder<Any>
                val behavior = second as Behavior<*>

                // Each call starts from a new empty list, so no demand from an earlier run is
                // kept. If the builder's e is unset, the behavior is still handed that empty list.
                val demands: MutableList<Demandable> = ArrayList<Demandable>()
                val links = builder.e
                if (links != null) {
                    links.invoke(extent, demands)
                }
                behavior.setDynamicDemands(demands)
            }
        }
    }
}
