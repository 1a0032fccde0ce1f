package com.yahoo.mobile.client.android.abu.tv.ui

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls the next video to the top of the list, where the stream player plays it.
 */
internal class StreamSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
