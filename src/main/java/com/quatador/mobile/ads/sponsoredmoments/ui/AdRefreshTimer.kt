package com.quatador.mobile.ads.sponsoredmoments.ui

import android.os.Handler
import android.os.Looper

/**
 * The refresh timer of a GAM display placement: once started it calls [onFinish] on the main
 * thread after the given time, unless it is stopped first. It runs once per start.
 */
class AdRefreshTimer(private val onFinish: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = Runnable {
        running = false
        onFinish()
    }

    private var running = false

    fun isRunning(): Boolean = running

    fun start(millisInFuture: Long) {
        handler.removeCallbacks(tick)
        running = true
        handler.postDelayed(tick, millisInFuture)
    }

    fun stop() {
        handler.removeCallbacks(tick)
        running = false
    }
}
