/*
 * Sends timings to Embrace and Firebase Performance, each only when that SDK reports it is started
 * or collecting. Open-ended traces are started and stopped by name. The live Embrace span and
 * Firebase trace sit in two maps until stopTrace removes and stops them. Cold-start content timing
 * is split in two: onColdStartFreshContentStart records the start, and a later
 * recordColdStartFreshContentTime or skipColdStartFreshContentMonitor ends the measurement once.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import android.os.SystemClock

import com.google.firebase.Firebase
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import com.yahoo.mobile.client.share.logging.Log

import io.embrace.android.embracesdk.Embrace
import io.embrace.android.embracesdk.spans.EmbraceSpan

import java.util.Collections
import java.util.LinkedHashMap

object PerformanceUtils {
    private const val TAG = "PerformanceUtils"
    private const val COLD_START_FRESH_MAIN_STREAM_CONTENT = "cold_start_fresh_main_stream_content"
    private const val PULL_TO_REFRESH_MAIN_STREAM_CONTENT = "pull_to_refresh_main_stream_content"

    private val embraceLogger = Embrace.getInstance()

    /**
     * Keyed by trace name, so each name has at most one live entry; synchronized for put and
     * remove from different threads.
     */
    private val embraceSpanMap =
        Collections.synchronizedMap(LinkedHashMap<String, EmbraceSpan?>())
    private val firebasePerformanceSpanMap =
        Collections.synchronizedMap(LinkedHashMap<String, Trace?>())

    private fun isEmbraceAlreadyEnabled(): Boolean {
        return embraceLogger.isStarted
    }

    private fun isFirebasePerformanceAlreadyEnabled(): Boolean {
        return FirebasePerformance.getInstance().isPerformanceCollectionEnabled
    }

    /**
     * Stays -1 until onColdStartFreshContentStart runs, so that call must come before
     * recordColdStartFreshContentTime.
     */
    private var coldStartFreshContentStartTime: Long = -1L
    private var isColdStartFreshContentTimeLogged: Boolean = false

    fun completedSpan(name: String, startTimeMillis: Long, endTimeMillis: Long) {
        if (isEmbraceAlreadyEnabled()) {
            embraceLogger.recordCompletedSpan(name, startTimeMillis, endTimeMillis)
        }

        if (isFirebasePerformanceAlreadyEnabled()) {
            // The Firebase trace is started and stopped at once, so its own duration is near zero.
            // The real interval travels in the metrics: start 1000 and end 1450 give duration_ms
            // 450.
            Firebase.performance.newTrace(name).apply {
                start()
                putMetric("startTimeMillis", startTimeMillis)
                putMetric("endTimeMillis", endTimeMillis)
                putMetric("duration_ms", endTimeMillis - startTimeMillis)
                stop()
            }
        }
    }

    /**
     * Measure the [action] and its execution time of each action in the cold start
     *
     * @param name The title of the measure content
     */
    fun execInColdStart(name: String, action: () -> Unit) {
        // elapsedRealtime is monotonic, so wall-clock changes don't skew the duration. The result
        // is only logged, and nothing is logged if action throws.
        val startTime = SystemClock.elapsedRealtime()
        action()
        Log.i(TAG, "execInColdStart: Super-$name, duration(ms): ${SystemClock.elapsedRealtime() - startTime}")
    }

    fun onColdStartFreshContentStart() {
        // Wall-clock time, matching the end time in recordColdStartFreshContentTime, so
        // completedSpan gets values from the same clock.
        coldStartFreshContentStartTime = System.currentTimeMillis()

        Log.d(TAG, "onColdStartFreshContentStart $coldStartFreshContentStartTime")
    }

    fun recordColdStartFreshContentTime() {
        if (!isColdStartFreshContentTimeLogged) {
            // Set before reporting, so only the first call produces a span and later calls do
            // nothing.
            isColdStartFreshContentTimeLogged = true
            val coldStartFreshContentEndTime = System.currentTimeMillis()
            completedSpan(
                COLD_START_FRESH_MAIN_STREAM_CONTENT,
                coldStartFreshContentStartTime,
                coldStartFreshContentEndTime
            )
            Log.d(
                TAG,
                "recordColdStartFreshContentTime: coldStartFreshContentStartTime= $coldStartFreshContentStartTime, " +
                    " coldStartFreshContentEndTime= $coldStartFreshContentEndTime, " +
                    "duration= ${coldStartFreshContentEndTime - coldStartFreshContentStartTime}"
            )
        }
    }

    fun skipColdStartFreshContentMonitor() {
        // After this, recordColdStartFreshContentTime reports nothing.
        isColdStartFreshContentTimeLogged = true
        Log.d(TAG, "skipColdStartFreshContentMonitor")
    }

    fun onPullToRefreshStart() {
        startTrace(PULL_TO_REFRESH_MAIN_STREAM_CONTENT)
        Log.d(TAG, "onPullToRefreshStart")
    }

    fun onPullToRefreshEnd() {
        stopTrace(PULL_TO_REFRESH_MAIN_STREAM_CONTENT)
        Log.d(TAG, "onPullToRefreshEnd")
    }

    fun startTrace(name: String) {
        // Closes any trace still running under this name first, so starting twice reports the
        // earlier trace instead of overwriting its map entry while it is still running.
        stopTrace(name)
        if (isEmbraceAlreadyEnabled()) {
            val span = embraceLogger.startSpan(name)
            // When Embrace gives no span, nothing is stored, and stopTrace finds nothing to stop.
            if (span != null) {
                embraceSpanMap[name] = span
            }
        }
        if (isFirebasePerformanceAlreadyEnabled()) {
            val newTrace = Firebase.performance.newTrace(name)
            newTrace.start()
            firebasePerformanceSpanMap[name] = newTrace
        }
    }

    fun stopTrace(name: String) {
        if (isEmbraceAlreadyEnabled()) {
            // remove returns null when no trace of this name is running, so stopping an unknown or
            // already stopped name does nothing.
            val embraceSpan = embraceSpanMap.remove(name)
            embraceSpan?.stop()
        }

        if (isFirebasePerformanceAlreadyEnabled()) {
            firebasePerformanceSpanMap.remove(name)?.stop()
        }
    }
}
