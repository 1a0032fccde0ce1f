package com.valsatec.article.ui.slideshow.utils

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that ignores clicks arriving within [debounceMillis]
 * of the last handled click.
 **/
internal fun View.clickWithDebounce(debounceMillis: Long = 250, action: () -> Unit) {
    // Each call installs its own listener, so every view keeps a separate last-click time.
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // lastClickTime starts at 0, so the first click passes once uptime exceeds
            // debounceMillis; the window is measured from the previous handled click.
            if ((SystemClock.elapsedRealtime() - lastClickTime) < debounceMillis) return else action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
