/*
 * Draws a filled, downward-pointing triangle spanning the view's full width and height, in a color
 * read once at construction from the feature_hint_arrow_view_front_color attribute (or a default
 * color resource) and replaceable through setColor.
 */
package com.yahoo.mobile.client.android.abu.common.view.featurehint

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.yahoo.mobile.client.android.abu.common.R

/**
 * A custom view that draws an arrow.
 */
class FeatureHintArrowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0) : View(context, attrs, defStyleAttr) {

    @ColorInt private var color: Int = ContextCompat.getColor(context, R.color.common_base_white)
    private var path: Path
    private var paint: Paint = Paint()

    init {
        // load color from XML style.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.FeatureHintArrowView, 0, 0)
        if (arr.hasValue(R.styleable.FeatureHintArrowView_feature_hint_arrow_view_front_color)) {
            val colorId = arr.getResourceId(R.styleable.FeatureHintArrowView_feature_hint_arrow_view_front_color, color)
            // The attribute holds a color resource ID, so it is resolved to an ARGB value here.
            color = ContextCompat.getColor(context, colorId)
        }
        // Recycle only after every attribute read, since the TypedArray can't be used afterwards.
        arr.recycle()
        path = Path()
    }

    /**
     * The arrow will point DOWN.
     * +------+
     *  \    /
     *   \  /
     *    \/
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width
        val h = height

        paint.style = Paint.Style.FILL
        paint.color = color

        path.fillType = Path.FillType.EVEN_ODD
        // Clears the previous draw's segments so shapes don't pile up, and restarts at the origin
        // (0,0).
        path.reset()
        // With w=40, h=20 the path goes (0,0) to (40,0) to (20,20) and back to (0,0).
        path.lineTo(w.toFloat(), 0f)
        path.lineTo(w.toFloat() / 2f, h.toFloat())
        path.lineTo(0f, 0f)
        path.close()
        canvas.drawPath(path, paint)
    }

    fun setColor(@ColorInt color: Int) {
        this.color = color
    }
}
