package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.view.View
import com.yahoo.canvass.stream.data.entity.message.Message

/**
 * View holder for Carousel UI where message is comprised of just an image with no accompanying text.
 */
class CarouselOnlyImageMessageViewHolder internal constructor(
        view: View,
        headerAuthorNameHeight: Int,
        bodyTextHeight: Int
) : CarouselImageMessageViewHolder(view, headerAuthorNameHeight, bodyTextHeight) {

    init {
        // Set the image message view to the same height as body text from other card types
        imageMessage.layoutParams = imageMessage.layoutParams.apply {
            height = bodyTextHeight
        }
    }

    /**
     * Only the first image detail is used. A null message or a missing image leaves the view as it
     * was. The load is posted to the view's message queue instead of running inline.
     */
    override fun updateImageMessageView(message: Message?) {
        message?.details?.imageMessageDetails?.firstOrNull()?.imageMessageDetailsImage?.let {
            imageMessage.post(ImageMessageRunnable(this, it))
        }
    }

    companion object {
        const val VIEW_TYPE = 103
    }

}
