/*
 * Forwards a tap to the listener along with the bound message. When the message's isDeleting flag
 * is set, the tap counts as a delete; otherwise it counts as a repost in error state.
 */
package com.yahoo.canvass.stream.ui.view.viewholder

import android.view.View
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.ui.view.listener.ActionIconsClickedListener

class RepostOrDeleteClickListener(
    val message: Message,
    val listener: ActionIconsClickedListener
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(message) {
            if (isDeleting) {
                listener.onDeleteClicked(this)
            } else {
                listener.onRepostInErrorStateClicked(this)
            }
        }
    }
}
