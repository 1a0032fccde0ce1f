package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.view.View
import com.yahoo.canvass.widget.carousel.ui.listener.CarouselEventListener

/** The carousel's last card, "View all": tells the listener, with the card's place in the row. */
class ViewAllClickListener(
    private val carouselEventListener: CarouselEventListener?,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        carouselEventListener?.onViewAllClicked(position)
    }
}
