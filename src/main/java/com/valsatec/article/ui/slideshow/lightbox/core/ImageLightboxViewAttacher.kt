/*
 * Turns touches on an ImageView into a zoom matrix. baseMatrix fits the drawable into the padded
 * view, and suppMatrix holds the user's scale and translation. imageMatrix combines the two, and
 * applyMatrix pushes the result to the view after every change. Pinches and double taps go through
 * zoomTo, and drags translate suppMatrix only while zoomed. update must run after the drawable or
 * the view size changes, to rebuild the fit.
 */
package com.valsatec.article.ui.slideshow.lightbox.core

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IScaleChangedListener
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IZoomStoppedListener

/**
 * Pinch, double-tap and drag zoom for a lightbox image. The drawable is fitted to the view
 * (centred) and the user's zoom and pan are applied on top of that fit, between 1x and MAX_SCALE.
 */
internal class ImageLightboxViewAttacher(private val imageView: ImageView) : View.OnTouchListener {

    companion object {
        private const val MAX_SCALE = 3f
        private const val DOUBLE_TAP_SCALE = 2f
    }

    private val baseMatrix = Matrix()
    /**
     * Only uniform scales and translations are posted to it, so its X-scale entry is the zoom
     * level that scale reads.
     */
    private val suppMatrix = Matrix()
    /**
     * Reused by imageMatrix so no matrix is allocated per gesture; every read returns this same
     * instance.
     */
    private val drawMatrix = Matrix()
    private var clickListener: View.OnClickListener? = null

    var onScaleChangedListener: IScaleChangedListener? = null
    var onZoomStoppedListener: IZoomStoppedListener? = null

    val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER

    /**
     * The fit matrix with the user's zoom and pan applied.
     */
    val imageMatrix: Matrix
        get() = drawMatrix.apply {
            set(baseMatrix)
            // postConcat applies the user's zoom after the fit, so focal points are in view
            // coordinates.
            postConcat(suppMatrix)
        }

    private val scale: Float
        get() {
            val values = FloatArray(9)
            suppMatrix.getValues(values)
            return values[Matrix.MSCALE_X]
        }

    private val scaleDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: at scale 2.5, a pinch factor of 1.5 asks for 3.75, which is held to 3.
            val target = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            zoomTo(target, detector.focusX, detector.focusY)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            onZoomStoppedListener?.onStop(scale)
        }
    })

    private val gestureDetector = GestureDetector(imageView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            clickListener?.onClick(imageView)
            // The tap is consumed only when a click listener is set.
            return clickListener != null
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Any zoom above 1x goes back to the fit; otherwise it zooms to 2x around the tap. The
            // animation steps are only posted at this point, so the onStop call below reports the
            // scale from before them.
            setScale(if (scale > 1f) 1f else DOUBLE_TAP_SCALE, e.x, e.y, true)
            onZoomStoppedListener?.onStop(scale)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At the fit scale there is nothing to pan.
            if (scale <= 1f) {
                return false
            }
            // Scroll distances run opposite to the finger's movement, so they are negated.
            suppMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    init {
        imageView.setOnTouchListener(this)
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // With no drawable the touch is not consumed, so other handlers still receive it.
        if (imageView.drawable == null) {
            return false
        }
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed in, the pager must not take the drag.
        v.parent?.requestDisallowInterceptTouchEvent(scale > 1f || event.pointerCount > 1)
        return true
    }

    /**
     * Fits the current drawable to the view again and drops any zoom.
     */
    fun update() {
        val drawable = imageView.drawable
        // The fit area is the view size minus padding.
        val viewWidth = imageView.width - imageView.paddingLeft - imageView.paddingRight
        val viewHeight = imageView.height - imageView.paddingTop - imageView.paddingBottom
        baseMatrix.reset()
        suppMatrix.reset()
        // Zero sizes, such as a view not yet laid out or a drawable with no intrinsic size, leave
        // baseMatrix as the identity. The image then draws at its own size until update runs
        // again.
        if (drawable != null && viewWidth > 0 && viewHeight > 0 &&
            drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            // CENTER scales uniformly so the whole image fits, then centres it. Example: a
            // 2000x1000 image in a 1000x1000 area scales by 0.5 and sits 250px down.
            baseMatrix.setRectToRect(
                RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()),
                RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }
        applyMatrix()
    }

    /**
     * Zooms to scale (kept between 1 and MAX_SCALE) around the focal point; animate eases in over
     * a few frames.
     */
    fun setScale(scale: Float, focalX: Float, focalY: Float, animate: Boolean) {
        val target = scale.coerceIn(1f, MAX_SCALE)
        if (!animate) {
            zoomTo(target, focalX, focalY)
            return
        }
        val start = this.scale
        // Eight steps 16ms apart spread the zoom over about 128ms.
        val steps = 8
        for (step in 1..steps) {
            imageView.postOnAnimationDelayed({
                // Each step computes an absolute scale from the starting one, so step 4 of a
                // 1x-to-2x zoom is 1.5x. zoomTo turns that into a factor relative to the current
                // scale.
                zoomTo(start + (target - start) * step / steps, focalX, focalY)
            }, step * 16L)
        }
    }

    private fun zoomTo(target: Float, focalX: Float, focalY: Float) {
        // postScale multiplies the current matrix, so the factor is relative: going from 2x to 3x
        // uses 1.5.
        val factor = target / scale
        suppMatrix.postScale(factor, factor, focalX, focalY)
        if (target <= 1f) {
            // Reaching the fit also clears any pan, so the image snaps back to its centred fit
            // instead of staying offset.
            suppMatrix.reset()
        }
        applyMatrix()
        onScaleChangedListener?.onScale(target, focalX, focalY)
    }

    private fun applyMatrix() {
        imageView.imageMatrix = imageMatrix
    }
}
