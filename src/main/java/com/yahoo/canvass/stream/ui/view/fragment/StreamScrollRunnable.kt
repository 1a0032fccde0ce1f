/*
 * Applies a layout delta to the stream: positive deltas always scroll, while a negative delta
 * larger in magnitude than the fragment's stored scroll offset is replaced by that offset.
 */
package com.yahoo.canvass.stream.ui.view.fragment

class StreamScrollRunnable(private val fragment: StreamFragment,
                                    private val scrollDelta: Int) : Runnable {
    override fun run() {
        if (scrollDelta > 0 ||
                Math.abs(fragment.scrollOffset.get()) >= Math.abs(scrollDelta))
            fragment.streamView.scrollBy(0, scrollDelta)
        else
            fragment.streamView.scrollBy(0, fragment.scrollOffset.get())
    }
}
