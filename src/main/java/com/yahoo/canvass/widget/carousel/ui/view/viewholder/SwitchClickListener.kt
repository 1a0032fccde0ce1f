/*
 * Routes a click to one of two handlers, chosen by the integer type given at construction. Type 0
 * treats target as a carousel message holder and payload as its message, and reports a message
 * click. Any other type treats target as a conversation fragment and payload as a context, and
 * sends a login prompt event with the manager's theme to the fragment's view model.
 */
package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.content.Context
import android.view.View
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.widget.carousel.ui.enums.CarouselEventType
import landaZo.core.presentation.flow.conversation.ConversationUIEvent
import landaZo.core.presentation.flow.conversation.ConversationVMContract
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment
import landaZo.core.utils.getTheme

class SwitchClickListener(
    private val type: Int,
    private val target: Any,
    private val payload: Any
        ) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // These casts throw ClassCastException if target or payload does not match the
                // type.
                val holder = (target as CarouselMessageViewHolder)
                val message = (payload as Message)
                holder.carouselEventListener?.onMessageClicked(CarouselEventType.MESSAGE, message)
            }
            else -> {
                val fragment = (target as ConversationFragment)
                val ctx = (payload as Context)
                (fragment.viewModel as ConversationVMContract).
                    inputs.onUIEvent(ConversationUIEvent.OnLoginPromptClicked(
                        ctx,
                        fragment.owManager.getTheme()))
            }
        }
    }
}
