/*
 * Binds the closing "View All" card of the carousel, which shows no message content of its own.
 * The init tint runs once for each holder. Bind then hides the footer and attaches a click
 * listener that reports the card's position to the carousel event listener.
 */
package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.external.api.UserAuthenticationListener
import com.yahoo.canvass.widget.carousel.ui.listener.CarouselEventListener

/**
 * "View All" message view holder for Carousel UI.
 */
class CarouselViewAllViewHolder internal constructor(
        view: View,
        headerAuthorNameHeight: Int,
        bodyTextHeight: Int
) : CarouselMessageViewHolder(view, headerAuthorNameHeight, bodyTextHeight)  {

    init {
        val mergeArrowRight = view.findViewById<TextView>(R.id.view_all_text)
        // compoundDrawablesRelative is ordered start, top, end, bottom. mutate gives this view its
        // own drawable state, so the color filter does not spread to other views that share the
        // same drawable.
        val arrowRightDrawable = mergeArrowRight
            .compoundDrawablesRelative[1] // 1 is the top drawable
            .mutate()
        val defaultColor = ContextCompat.getColor(view.context, R.color.canvass_text_color)
        arrowRightDrawable
            .colorFilter = PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
    }

    override fun bind(
            message: Message?,
            position: Int,
            canvassParams: CanvassParams?,
            carouselEventListener: CarouselEventListener?,
            userAuthenticationListener: UserAuthenticationListener?
    ) {
        super.bind(message, position, canvassParams, carouselEventListener, userAuthenticationListener)

        // Hide the footer, keeping its space only when card footers are shown
        if (canvassParams != null && canvassParams.carouselShowCardFooter) {
            // INVISIBLE keeps the footer's height so this card matches cards that show footers.
            // GONE removes the footer when no footers are shown or the params are null.
            carouselFooter?.visibility = View.INVISIBLE
        } else {
            carouselFooter?.visibility = View.GONE
        }

        itemView.setOnClickListener(ViewAllClickListener(
            carouselEventListener,
            position
        ))
    }

    internal companion object {
        const val VIEW_TYPE = 110
    }

}
