/*
 * Passes every touch to a GestureDetector and returns false, so the view's normal touch handling
 * still runs.
 */
package com.valsatec.article.ui.xray.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureTouchListener(
        val gestureDetector: GestureDetector
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        gestureDetector.onTouchEvent(event)
        return false
    }
}
