package com.quatador.mobile.ads.yahooaxidmanager.utils

object SyncUtils {
    /** Runs [block] holding [lock]'s monitor. */
    inline fun <T> synchronizedWrapper(lock: Any, block: () -> T): T = synchronized(lock) { block() }
}
