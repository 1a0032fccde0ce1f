/*
 * Lets a caller pin this frame layout to an exact pixel size. setRequestSize stores the size and
 * also writes it into the layout params. onMeasure then replaces the parent's spec with an EXACTLY
 * spec for each stored dimension that is zero or more.
 */
package com.yahoo.mobile.client.android.abu.tv.common.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class VideoWrapper @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * -1 means no request for that axis, so the parent's spec passes through unchanged.
     */
    private var requestWidth = -1
    private var requestHeight = -1

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec

        if (requestWidth >= 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(requestWidth, MeasureSpec.EXACTLY)
        }

        if (requestHeight >= 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(requestHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * A negative value skips the override in onMeasure, but it is still copied into the layout
     * params exactly as given.
     */
    fun setRequestSize(requestWidth: Int, requestHeight: Int) {
        this.requestWidth = requestWidth
        this.requestHeight = requestHeight

        layoutParams.let {
            it.width = requestWidth
            it.height = requestHeight
            layoutParams = it
        }
    }
}
