package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.ImageMessageDetailsImage
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils

/**
 * Loads [image] into the card's image view at the size the view measured, cropped to fill it with
 * rounded corners. Posted to the view, so it runs once the view is measured.
 */
class ImageMessageRunnable(
    private val holder: CarouselImageMessageViewHolder,
    private val image: ImageMessageDetailsImage
) : Runnable {
    override fun run() {
        val view = holder.imageMessage
        ViewBindingUtils.loadImage(
            view,
            image,
            view.measuredWidth,
            view.measuredHeight,
            false,
            setOf(CenterCrop(), RoundedCorners(holder.context.resources.getDimensionPixelSize(R.dimen.canvass_carousel_image_corner_radius)))
        )
    }
}
