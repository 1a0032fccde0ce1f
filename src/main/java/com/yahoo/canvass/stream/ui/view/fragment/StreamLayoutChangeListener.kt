/*
 * Watches layout changes and, when the bottom edge moves, posts a scroll of the stream by the same
 * amount.
 */
package com.yahoo.canvass.stream.ui.view.fragment

import android.view.View

class StreamLayoutChangeListener constructor(private val fragment: StreamFragment): View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int,
                                   oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Example: a bottom moving from 1500 to 1200 gives 300; a growing bottom gives a negative
        // delta.
        val scrollDelta = oldBottom - bottom
        if (Math.abs(scrollDelta) > 0) {
            fragment.streamView.post(
                StreamScrollRunnable(fragment, scrollDelta))
        }
    }
}
