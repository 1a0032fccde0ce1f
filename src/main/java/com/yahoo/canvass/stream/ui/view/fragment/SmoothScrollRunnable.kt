/*
 * Scrolls the fragment's stream view smoothly to a fixed position when run, for posting later.
 */
package com.yahoo.canvass.stream.ui.view.fragment

class SmoothScrollRunnable(private val fragment: StreamFragment,
                                    private val position: Int): Runnable {
    override fun run() {
        fragment.streamView.smoothScrollToPosition(position)
    }
}
