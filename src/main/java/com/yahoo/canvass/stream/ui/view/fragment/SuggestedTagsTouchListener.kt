/*
 * Consumes every touch on its view; a touch above the suggested tags view, with y greater than
 * zero, clears the message box focus, hides the keyboard and hides the trending tags panel.
 */
package com.yahoo.canvass.stream.ui.view.fragment

import android.view.MotionEvent
import android.view.View

class SuggestedTagsTouchListener(private val streamFragment: StreamFragment): View.OnTouchListener{

    override fun onTouch(view: View, event: MotionEvent): Boolean {

        if (event.y < streamFragment.suggestedTagsView.y && event.y > 0) {
            streamFragment.messageBox.clearFocus()
            streamFragment.hideKeyboard(view)
            streamFragment.trendingTagsStreamContainer.visibility = View.GONE
        }
        return true
    }
}
