/*
 * Repeats a tick on the main looper. start posts the first tick one interval later, and each tick
 * notifies the listeners, then posts itself again, until stop clears isRunning and removes the
 * pending post.
 */
package com.dratemex.mobile.client.android.player.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A ticking clock on the main thread: while started, every interval each listener gets onTick.
 */
class Clock(private val name: String, private var intervalMs: Long) {

    fun interface ClockEventListener {
        fun onTick()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<ClockEventListener>()
    var isRunning = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            // Ends the chain when stop ran but this tick still got to run.
            if (!isRunning) return
            listeners.forEach { it.onTick() }
            handler.postDelayed(this, intervalMs)
        }
    }

    /**
     * Starts ticking at the given interval; a running clock restarts with it.
     */
    fun start(intervalMs: Long) {
        this.intervalMs = intervalMs
        // Drops any pending tick first, so a restart leaves a single chain; e.g. start(500) then
        // start(1000) ticks every 1000 ms from the second call.
        handler.removeCallbacks(tick)
        isRunning = true
        handler.postDelayed(tick, intervalMs)
    }

    fun stop() {
        isRunning = false
        handler.removeCallbacks(tick)
    }

    fun addClockEventListener(listener: ClockEventListener) {
        // addIfAbsent keeps a listener registered once, so it gets one onTick per tick.
        listeners.addIfAbsent(listener)
    }

    fun removeClockEventListener(listener: ClockEventListener) {
        listeners.remove(listener)
    }

    fun containClockEventListener(listener: ClockEventListener): Boolean = listeners.contains(listener)

    override fun toString(): String = "Clock($name, running=$isRunning)"
}
