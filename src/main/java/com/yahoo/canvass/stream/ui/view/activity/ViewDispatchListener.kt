/*
 * Routes a click to one of several handlers chosen by the action code. target is cast to the type
 * that action needs, so a mismatched pair fails with a ClassCastException.
 */
package com.yahoo.canvass.stream.ui.view.activity

import android.view.View

import com.yahoo.canvass.widget.trendingtags.ui.view.views.Tooltip
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.VideoStreamHolder

/**
 * Shared click listener; [action] selects how [target] handles the click
 */
class ViewDispatchListener(
    private val target: Any,
    private val action: Int
): View.OnClickListener{

    override fun onClick(view: View) {
            // 0 dismisses a ReplyActivity, 1 closes the Tooltip's popupWindow if it has one, 2
            // forwards to VideoStreamHolder.handleVideoClick, and any other code runs target as a
            // function.
            when(action) {
                0 -> (target as ReplyActivity).dismiss()
                1 -> (target as Tooltip).popupWindow?.dismiss()
                2 -> VideoStreamHolder.handleVideoClick(target as VideoStreamHolder, view)
                else -> {
                    val onStatusClicked = target as Function0<*>
                    onStatusClicked.invoke()
                }
            }
    }
}
