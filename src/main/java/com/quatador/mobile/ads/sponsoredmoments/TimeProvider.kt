package com.quatador.mobile.ads.sponsoredmoments

import kotlinx.coroutines.delay

/**
 * The SDK's clock: the ad latency metrics, refresh deadlines and dwell times read it.
 */
open class TimeProvider {

    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Runs block after delayMillis, in the calling coroutine. */
    open suspend fun schedule(delayMillis: Long, block: () -> Unit) {
        delay(delayMillis)
        block()
    }
}
