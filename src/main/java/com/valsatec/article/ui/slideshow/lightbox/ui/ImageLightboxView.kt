/*
 * Displays one image whose drawing matrix and scale type come from an ImageLightboxViewAttacher
 * built around this view. A real frame change and each of the three setImage calls are followed by
 * helper.update(), so the attacher recomputes its state after the base class has stored the new
 * bounds or drawable. Click, scale-change and zoom-stop listeners and programmatic zoom are handed
 * to the attacher rather than kept by this view.
 */
package com.valsatec.article.ui.slideshow.lightbox.ui

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.valsatec.article.ui.slideshow.lightbox.core.ImageLightboxViewAttacher
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IScaleChangedListener
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IZoomStoppedListener

/**
 * This is the lightbox view that renders every individual item in the Slideshow view pager
 */
internal class ImageLightboxView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attributeSet, defStyle) {

    private val helper: ImageLightboxViewAttacher = ImageLightboxViewAttacher(
        this
    )

    init {
        // This calls super because this class's own setScaleType override does nothing; MATRIX
        // makes the base view draw with the image matrix.
        super.setScaleType(ImageView.ScaleType.MATRIX)
    }

    override fun getImageMatrix(): Matrix = helper.imageMatrix

    override fun getScaleType(): ImageView.ScaleType = helper.scaleType

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)

        // The attacher is only updated when super reports that the bounds actually changed, so
        // layout passes with the same bounds skip it.
        if (changed) {
            helper.update()
        }

        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // The drawable is stored by super first, so helper.update() works with the new image.
        super.setImageDrawable(drawable)
        helper.update()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        helper.update()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        helper.update()
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // The listener goes to the attacher, so the view's own click listener is not set here.
        helper.setClickListener(l)
    }

    override fun setScaleType(scaleType: ScaleType) {
        // Ignored; the image matrix is handled by the attacher.
    }

    internal fun setOnScaleChangedListener(onScaleChangedListener: IScaleChangedListener) {
        helper.onScaleChangedListener = onScaleChangedListener
    }

    internal fun setOnZoomStoppedListener(onZoomStoppedListener: IZoomStoppedListener) {
        helper.onZoomStoppedListener = onZoomStoppedListener
    }

    /**
     * Sets the zoom level of the image. Optionally you can animate the zoom.
     */
    internal fun setZoomLevel(scale: Float, focalX: Float, focalY: Float, animate: Boolean) {
        // Scale and focal point pass straight to the attacher, which decides whether to animate.
        helper.setScale(scale, focalX, focalY, animate)
    }
}
