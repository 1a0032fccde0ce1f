package com.quatador.mobile.privacy

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Runs the privacy library's background work on a small shared pool of named threads. */
object PrivacyThreadPoolUtil {
    private const val MAX_THREADS = 4
    private const val KEEP_ALIVE_SECONDS = 30L

    /** Numbers the pool's threads (PrivacyThreadFactory names them by it). */
    @JvmField
    var threadCount = 0

    private val executor: ExecutorService = ThreadPoolExecutor(
        MAX_THREADS, MAX_THREADS, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
        LinkedBlockingQueue(), PrivacyThreadFactory()
    ).apply { allowCoreThreadTimeOut(true) }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
