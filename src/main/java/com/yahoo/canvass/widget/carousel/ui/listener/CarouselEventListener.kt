package com.yahoo.canvass.widget.carousel.ui.listener

import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.widget.carousel.ui.enums.CarouselEventType

/** The host hears what the reader does on a comments carousel card. */
interface CarouselEventListener {
    fun onMessageClicked(type: CarouselEventType, message: Message)

    /** [action] is "up", "down" or "clear". */
    fun onVoteIconClicked(action: String, message: Message)

    /** The "View all" card at [position], after the messages' cards. */
    fun onViewAllClicked(position: Int)
}
