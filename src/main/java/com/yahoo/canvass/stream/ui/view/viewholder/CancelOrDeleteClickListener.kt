/*
 * Forwards a tap to the listener along with the bound message. When the message's isDeleting flag
 * is set, the tap counts as a cancel in error state; otherwise it counts as a delete in unposted
 * state.
 */
package com.yahoo.canvass.stream.ui.view.viewholder

import android.view.View
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.ui.view.listener.ActionIconsClickedListener

class CancelOrDeleteClickListener(
    val message: Message,
    val listener: ActionIconsClickedListener
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(message) {
            if (isDeleting) {
                listener.onCancelInErrorStateClicked(this)
            } else {
                listener.onDeleteInUnpostedStateClicked(this)
            }
        }
    }
}
