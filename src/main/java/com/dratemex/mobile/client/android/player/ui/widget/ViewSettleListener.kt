package com.dratemex.mobile.client.android.player.ui.widget

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs an action once a view has stopped moving: each layout or scroll change of the view's
 * window restarts a delayMs wait, and the action runs when a wait ends undisturbed. destroy()
 * cancels it.
 */
class ViewSettleListener(
    private val view: View,
    private val delayMs: Long,
    private val action: Runnable
) : ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {

    private var destroyed = false

    private val settled = Runnable {
        if (!destroyed) {
            destroy()
            action.run()
        }
    }

    init {
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        view.viewTreeObserver.addOnScrollChangedListener(this)
        restart()
    }

    override fun onGlobalLayout() = restart()

    override fun onScrollChanged() = restart()

    private fun restart() {
        if (destroyed) return
        view.removeCallbacks(settled)
        view.postDelayed(settled, delayMs)
    }

    fun destroy() {
        destroyed = true
        view.removeCallbacks(settled)
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.viewTreeObserver.removeOnScrollChangedListener(this)
    }
}
