/*
 * Fills the link card's two extra text views: the base class binds the shared header, body and
 * footer first, then this holder writes the first link detail's title and address. Both views are
 * looked up once, when the holder is made, and reused on every bind of a recycled card.
 */
package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.view.View
import android.widget.TextView
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.external.api.UserAuthenticationListener
import com.yahoo.canvass.widget.carousel.ui.listener.CarouselEventListener

/** A carousel card of a message with text and a link: the link's title and URL show under the text. */
class CarouselLinkMessageViewHolder internal constructor(
    view: View,
    headerAuthorNameHeight: Int,
    bodyTextHeight: Int
) : CarouselMessageViewHolder(view, headerAuthorNameHeight, bodyTextHeight) {

    private val linkTitle: TextView = view.findViewById(R.id.link_title)
    private val linkUrl: TextView = view.findViewById(R.id.link_url)

    override fun bind(
        message: Message?,
        position: Int,
        canvassParams: CanvassParams?,
        carouselEventListener: CarouselEventListener?,
        userAuthenticationListener: UserAuthenticationListener?
    ) {
        super.bind(message, position, canvassParams, carouselEventListener, userAuthenticationListener)
        // Only the first link detail is shown. A null message, or one with no link detail, sets
        // both texts to null, which empties what an earlier bind of a recycled card showed.
        val detail = message?.details?.linkMessageDetails?.firstOrNull()
        linkTitle.text = detail?.title
        linkUrl.text = detail?.url
    }
}
