// Stand-in for the outside analytics SDK (no registry serves it): start-up timings, kept and written to the log.
package com.quatador.mobile.analytics.performance

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

object PerformanceUtil {
    private val extraCustomParams = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun setExtraCustomParams(name: String, durationMs: Long) {
        extraCustomParams[name] = durationMs
        Log.d("PerformanceUtil", "$name: $durationMs ms")
    }
}
