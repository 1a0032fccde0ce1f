package com.yahoo.mobile.client.android.abu.tv.ui

import android.view.View

/**
 * One-shot: on the list's next layout it removes itself and reports a global layout, so the stream
 * players check once more which video is highest on screen.
 */
internal class NextLayoutChangeListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        v.viewTreeObserver.dispatchOnGlobalLayout()
    }
}
