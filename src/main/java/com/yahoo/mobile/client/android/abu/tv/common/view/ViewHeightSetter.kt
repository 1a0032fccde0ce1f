/*
 * Sets a view's height to its laid-out width times ratio, rounded to nearest, once the width is
 * non-zero. It then unregisters itself. defaultForVideo uses 0.5625, so a width of 1080 gives
 * 607.5 + 0.5, which truncates to a height of 608.
 */
package com.yahoo.mobile.client.android.abu.tv.common.view

import android.view.View

class ViewHeightSetter(private val ratio: Float) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val w = right - left
        if (w == 0) {
            return
        }

        // Removing the listener first keeps the relayout triggered below from running it again.
        v.removeOnLayoutChangeListener(this)
        v.layoutParams.height = (w * ratio + 0.5f).toInt()
        v.requestLayout()
    }

    companion object {
        val defaultForVideo = ViewHeightSetter(0.5625f)
    }
}
