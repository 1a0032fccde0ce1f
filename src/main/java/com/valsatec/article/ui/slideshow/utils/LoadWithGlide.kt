/*
 * Loads an image URL into an ImageView with Glide as a bitmap, plays an appearance animation, and
 * shows the same placeholder while loading and on error. Once a bitmap arrives, a Palette is
 * generated from it and handed to FrameLayoutPaletteListener along with the frame view. Both
 * listener callbacks return false, so Glide still puts the result into the view itself.
 */
package com.valsatec.article.ui.slideshow.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.palette.graphics.Palette

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.valsatec.article.ui.R

internal fun loadWithGlide(
        placeholderImage: Drawable?,
        imageUrl: String?,
        imageView: ImageView,
        frameLayout: View
) {
    Glide.with(imageView.context)
            .asBitmap()
            .load(imageUrl)
            .transition(GenericTransitionOptions.with(R.anim.article_ui_sdk_glide_animation))
            .placeholder(placeholderImage)
            .error(placeholderImage)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                ): Boolean {

                    // generate with a listener runs off the caller's thread, and the result
                    // reaches the listener later.
                    Palette.from(resource).generate(
                            FrameLayoutPaletteListener(
                                    frameLayout = frameLayout
                            )
                    )
                    // Returning false lets Glide go on to set the bitmap on the view and run the
                    // transition.
                    return false
                }

                // Returning false here lets Glide show the error drawable, which is the
                // placeholder.
                override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                ) = false

            })
            .into(imageView)
}
