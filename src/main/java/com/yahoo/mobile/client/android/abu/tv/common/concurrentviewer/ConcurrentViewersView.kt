/*
 * Text view that shows a live viewer count for one video id, kept current by a ViewerCountTracker
 * whose polling follows the view's window attachment. bind swaps trackers, and each update is
 * formatted through StringFormatUtils.
 */
package com.yahoo.mobile.client.android.abu.tv.common.concurrentviewer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.yahoo.mobile.client.android.abu.common.utils.StringFormatUtils
import com.yahoo.mobile.client.android.abu.tv.common.concurrentviewer.model.VideoViewerCount

class ConcurrentViewersView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var viewerCountTracker: ViewerCountTracker? = null

    private val listener = object : ViewerCountTracker.Listener {
        override fun onUpdate(videoViewerCount: VideoViewerCount?) {
            // A missing count or a null update shows as 0 viewers.
            val viewerCount = videoViewerCount?.viewCount?.toInt() ?: 0
            text = StringFormatUtils.formatViewers(context, viewerCount, true, shouldFormatNumber)
        }
    }


    /**
     * Read on each update, so changing it affects only the next text update, not the text already
     * shown.
     */
    private var shouldFormatNumber: Boolean = true

    fun bind(id: String?) {
        // The old tracker is stopped first so it no longer gets updates; the new one starts now
        // only if the view is attached, otherwise onAttachedToWindow starts it.
        viewerCountTracker?.stop()
        if (id != null) {
            viewerCountTracker = ViewerCountTracker(id).also { it.listener = listener }
            if (isAttachedToWindow) {
                viewerCountTracker?.start()
            }
        } else {
            viewerCountTracker = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewerCountTracker?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewerCountTracker?.stop()
    }

    fun setFormatNumber(formatted: Boolean) {
        this.shouldFormatNumber = formatted
    }
}
