package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.view.View
import com.yahoo.canvass.R

/** A carousel card of a message that is only text: the image card's layout with no image. */
class CarouselTextMessageViewHolder internal constructor(
    view: View,
    headerAuthorNameHeight: Int,
    bodyTextHeight: Int
) : CarouselMessageViewHolder(view, headerAuthorNameHeight, bodyTextHeight) {

    init {
        view.findViewById<View>(R.id.carousel_card_image).visibility = View.GONE
    }
}
