/*
 * Frame layout that sees touches before its children do. On a three-finger tap, and only while
 * SMAdManager enables the debug overlay, it reveals a hidden debug button.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Button
import android.widget.FrameLayout

import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager

internal class GestureInterceptingFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * ACTION_POINTER_DOWN with pointerCount 3 fires as the third finger lands; a fourth finger
     * gives a count of 4 and does not match.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Check if it's a three-finger tap
        if (SMAdManager.getInstance().enableDebugInfoOverlay
            && event.actionMasked == MotionEvent.ACTION_POINTER_DOWN
            && event.pointerCount == 3
        ) {
            // Handle three-finger tap
            findViewById<Button>(R.id.bad_ad_layout_button)?.visibility = VISIBLE
        }
        // Defers to the default decision instead of returning true, so revealing the button does
        // not itself take the gesture away from child views.
        return super.onInterceptTouchEvent(event)
    }
}
