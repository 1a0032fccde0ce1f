/*
 * Routes a click to one of several handlers chosen by the action code. target is cast to the type
 * that action needs, so a mismatched pair fails with a ClassCastException.
 */
package com.yahoo.canvass.stream.ui.view.activity

import android.view.View

import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.TvCardViewHolder

/**
 * Shared click listener; [action] selects how [target] handles the click
 */
class ViewActionListener(
    private val target: Any,
    private val action: Int
): View.OnClickListener{
    override fun onClick(view: View) {
        // 0 dismisses a ReplyActivity, 1 forwards target and view to
        // TvCardViewHolder.onTitleClick, and any other code runs target as a no-argument function.
        when(action) {
            0 -> (target as ReplyActivity).dismiss()
            1 -> TvCardViewHolder.onTitleClick(target as TvCardViewHolder, view)
            else -> {
                val communityQuestionListener = target as Function0<*>
                communityQuestionListener.invoke()
            }
        }
    }
}
