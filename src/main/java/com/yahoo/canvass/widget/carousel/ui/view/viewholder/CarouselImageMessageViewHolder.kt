package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.view.View
import android.widget.ImageView
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.external.api.UserAuthenticationListener
import com.yahoo.canvass.widget.carousel.ui.listener.CarouselEventListener

/** A carousel card of a message with text and an image: the image shows under the text. */
open class CarouselImageMessageViewHolder internal constructor(
    view: View,
    headerAuthorNameHeight: Int,
    bodyTextHeight: Int
) : CarouselMessageViewHolder(view, headerAuthorNameHeight, bodyTextHeight) {

    val imageMessage: ImageView = view.findViewById(R.id.carousel_card_image)

    override fun bind(
        message: Message?,
        position: Int,
        canvassParams: CanvassParams?,
        carouselEventListener: CarouselEventListener?,
        userAuthenticationListener: UserAuthenticationListener?
    ) {
        super.bind(message, position, canvassParams, carouselEventListener, userAuthenticationListener)
        // A recycled card shows no earlier picture while this one loads.
        imageMessage.setImageDrawable(null)
        updateImageMessageView(message)
    }

    /** Loads the message's first image once the view is laid out (its size picks the rendition). */
    open fun updateImageMessageView(message: Message?) {
        message?.details?.imageMessageDetails?.firstOrNull()?.imageMessageDetailsImage?.let {
            imageMessage.post(ImageMessageRunnable(this, it))
        }
    }
}
