/*
 * Binds a carousel card whose message holds only a link, showing the first link detail's title,
 * url and cover image. The parent holder's bind runs first and handles the shared binding. The
 * link box is fixed at the body text height that the factory measures, so this card lines up with
 * the text cards.
 */
package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.external.api.UserAuthenticationListener
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import com.yahoo.canvass.widget.carousel.ui.listener.CarouselEventListener

/**
 * View holder for Carousel UI where message is comprised of just a link with no accompanying text.
 */
class CarouselOnlyLinkMessageViewHolder internal constructor(
    view: View,
    headerAuthorNameHeight: Int,
    bodyTextHeight: Int
) : CarouselMessageViewHolder(view, headerAuthorNameHeight, bodyTextHeight) {

    private val linkImage: ImageView = view.findViewById(R.id.link_image)
    private val linkTitle: TextView = view.findViewById(R.id.link_title)
    private val linkUrl: TextView = view.findViewById(R.id.link_url)

    init {
        // The height is set once here because bodyTextHeight is fixed for each holder when the
        // factory creates it.
        val linkInfo = view.findViewById<View>(R.id.link_info)

        // Set the link info to the same height as body text from the other card types
        linkInfo.layoutParams = linkInfo.layoutParams.apply {
            height = bodyTextHeight
        }
    }

    override fun bind(
        message: Message?,
        position: Int,
        canvassParams: CanvassParams?,
        carouselEventListener: CarouselEventListener?,
        userAuthenticationListener: UserAuthenticationListener?
    ) {
        super.bind(message, position, canvassParams, carouselEventListener, userAuthenticationListener)

        // Bind link message views
        val detail = message?.details?.linkMessageDetails?.firstOrNull()

        // Title and url
        linkTitle.text = detail?.title
        // With a null message or no link details, both texts become null, which empties the views
        // instead of leaving a recycled card's link.
        linkUrl.text = detail?.url

        // Link image
        val imageUrl = detail?.coverImages?.firstOrNull()?.url
        // Both branches set visibility because a recycled holder may still be GONE from an earlier
        // message with no image. A null or blank cover url hides the image and frees its space.
        if (imageUrl.isNullOrBlank()) {
            linkImage.visibility = View.GONE
        } else {
            linkImage.visibility = View.VISIBLE

            ViewBindingUtils.loadLinkImage(
                linkImage,
                detail,
                setOf(CenterCrop(), RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.canvass_carousel_image_corner_radius)))
            )
        }
    }

    companion object {
        const val VIEW_TYPE = 104
    }

}
