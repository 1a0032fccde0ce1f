/*
 * Runs a task repeatedly on one background thread, with each run deciding when the next happens.
 * The result or error callback receives a reschedule function, and nothing repeats unless it calls
 * that function. start schedules the first run after initialDelay and replaces any earlier run,
 * while cancel stops further scheduling. The current field marks the live runnable, so a
 * reschedule call from a superseded or cancelled run returns null instead of scheduling.
 */
package landaZo.core.domain

import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class PeriodicTask<Result>(
    private val initialDelay: Long,
    private val defaultDelay: Long,
    private val unit: TimeUnit
) {
    private val executor = ScheduledThreadPoolExecutor(1)
    private var scheduledTask: Future<*>? = null
    private var current: Runnable? = null

    fun cancel() {
        synchronized(this) {
            scheduledTask?.cancel(true)
            scheduledTask = null
            current = null
        }
    }

    fun start(
        getResult: () -> Result,
        onResult: (Result, (Long) -> Future<*>?) -> Unit,
        onError: (Throwable, (Long) -> Future<*>?) -> Unit
    ) {
        if (scheduledTask?.isCancelled == false || scheduledTask?.isDone == false) {
            scheduledTask?.cancel(true)
        }
        object : Runnable {
            override fun run() {
                try {
                    // Exceptions from both getResult and onResult go to onError, so a failing
                    // result handler can still reschedule.
                    onResult(getResult(), this::nextSchedule)
                } catch (t: Throwable) {
                    onError(t, this::nextSchedule)
                }
            }

            // Schedules the next run, never sooner than the default delay
            private fun nextSchedule(delay: Long): Future<*>? {
                return try {
                    synchronized(this@PeriodicTask) {
                        // Example: once cancel sets current to null, a callback still running that
                        // calls nextSchedule(0) gets null back.
                        if (current !== this) return null
                        // Example: with defaultDelay 30, nextSchedule(5) schedules the next run in
                        // 30 units and nextSchedule(60) in 60.
                        scheduledTask = executor.schedule(
                            this,
                            maxOf(defaultDelay, delay),
                            unit
                        )
                        scheduledTask
                    }
                } catch (e: Exception) {
                    null
                }
            }
        }.let { runnable ->
            synchronized(this) {
                scheduledTask?.cancel(true)
                current = runnable
                scheduledTask = executor.schedule(runnable, initialDelay, unit)
            }
        }
    }
}
