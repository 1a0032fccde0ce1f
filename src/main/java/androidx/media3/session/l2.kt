/*
 * Runs one of two tasks chosen by the mode a. Mode 0 is the completion step for a batch of bitmap
 * loads, and mode 1 records the app process's memory use as a telemetry event. Mode 0 runs once
 * per finished bitmap future, and a shared AtomicInteger counts those runs. Only the run that
 * brings the count up to the number of media items builds the converted list and completes the
 * result future.
 */
package androidx.media3.session

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Log
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.quatador.mobile.analytics.TelemetryLog
import com.quatador.mobile.analytics.YSNSnoopy
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger

class l2 private constructor(
    val a: Int,
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?
) : Runnable {
    /**
     * Mode 1 constructor: the arguments fill b through e in order.
     */
    constructor(activityManager: ActivityManager?, context: Context?, telemetryLog: TelemetryLog?, eventName: String?) : this(
        1,
        activityManager,
        context,
        telemetryLog,
        eventName
    )

    /**
     * Mode 0 constructor: b is the shared counter, c the media items, d their bitmap futures
     * indexed the same way, and e the future to complete.
     */
    constructor(legacyStub: u2?, resultCount: AtomicInteger?, mediaItems: ImmutableList<*>?, bitmapFutures: ArrayList<*>?, resultFuture: SettableFuture<*>?):
        this(0, resultCount, mediaItems, bitmapFutures, resultFuture)

    override fun run() {
        when (a) {
            0 -> {
                val atomicCount = b as AtomicInteger
                val mediaItems = c as ImmutableList<*>
                val futures = d as ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                val future = e as SettableFuture<Any?>

                // incrementAndGet is atomic, so with three items only the run that moves the count
                // to 3 builds the list; earlier runs return without effect.
                val completedCount = atomicCount.incrementAndGet()
                if (completedCount == mediaItems.size) {
                    val mediaItemList = ArrayList<Any?>()
                    // Iterates over the futures and reads mediaItems at the same index i, so the
                    // two lists must be aligned and mediaItems must be at least as long as
                    // futures.
                    for (i in futures.indices) {
                        val future = futures[i] as ListenableFuture<*>?
                        val bitmap: Bitmap? =
                            if (future != null) {
                                try {
                                    // Futures.getDone requires a finished future and does not
                                    // wait. A cancelled or failed load is logged and falls back to
                                    // a null bitmap, so one bad image does not stop the rest of
                                    // the list.
                                    Futures.getDone(future) as Bitmap?
                                } catch (e: CancellationException) {
                                    Log.d(
                                        "MLSLegacyStub",
                                        "Failed to get bitmap",
                                        e
                                    )
                                    null
                                } catch (e: ExecutionException) {
                                    Log.d(
                                        "MLSLegacyStub",
                                        "Failed to get bitmap",
                                        e
                                    )
                                    null
                                }
                            } else null
                        val mediaItem = mediaItems[i] as MediaItem
                        mediaItemList.add(LegacyConversions.b(mediaItem, bitmap))
                    }

                    // Completes the result with every item converted, in the same order as the
                    // input.
                    future.set(mediaItemList)
                }
            }
            else -> {
                val activityManager = b as ActivityManager
                val context = c as Context
                val telemetryLog = d as TelemetryLog
                val eventName = e as String

                // Looks for the running process whose name equals the package name; if none
                // matches, nothing is logged at all.
                for (appProcess in activityManager.runningAppProcesses) {
                    if (appProcess.processName == context.packageName) {
                        val processMemoryInfo = activityManager.getProcessMemoryInfo(intArrayOf(appProcess.pid))
                        val payload = JSONObject()
                        telemetryLog.putStringParam(payload, "ver", "9.5.2")
                        telemetryLog.putStringParam(payload, "name", eventName)
                        // A null or empty memory-info array is recorded as memory -1 instead of
                        // being skipped, so an event is sent whenever the process is found.
                        if (processMemoryInfo != null && processMemoryInfo.size > 0) {
                            // getTotalPss gives the proportional set size in kilobytes.
                            telemetryLog.putIntParam(payload, "memory", processMemoryInfo.get(0).getTotalPss())
                        } else {
                            telemetryLog.putIntParam(payload, "memory", -1)
                        }
                        telemetryLog.logTelemetryEvent(false, YSNSnoopy.YSNTelemetryEventType.YSNTelemetryEventTypeTimeable, payload)
                        val message = payload.toString()
                        // The payload is also written as a plain log message at level 3. The loop
                        // then stops after the first matching process.
                        telemetryLog.log(message, 3)
                        return
                    }
                }
            }
        }
    }
}
