package com.valsatec.article.ui.view.sections

import android.os.SystemClock
import android.view.View

/**
 * Runs the action on click, ignoring clicks that come within 500 ms of the last handled one.
 */
class ClickWithDebounceListener(private val action: () -> Unit) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        // elapsedRealtime is monotonic, so wall-clock changes don't affect the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return
        }
        action()
        // The time is stored after the action returns, so the 500 ms window starts then.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
