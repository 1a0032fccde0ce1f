/*
 * Draws a solid filled triangle whose base is the view's top edge and whose tip is at the bottom
 * center. The fill color defaults to a palette white. A color resource given in the XML attributes
 * can replace it at construction, and setColor can replace it after that.
 */
package com.yahoo.mobile.client.android.libs.mango

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.yahoo.mobile.client.android.libs.mango.featurehint.R

class MangoArrowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint: Paint = Paint()
    private var path: Path = Path()

    @ColorInt private var color: Int = ContextCompat.getColor(context, R.color.palette_solid_white)

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.MangoArrowView, 0, 0)) {
            if (hasValue(R.styleable.MangoArrowView_mango_arrow_view_front_color)) {
                // The attribute is read as a resource reference and then resolved to a color int
                // through ContextCompat.
                color = ContextCompat.getColor(context, getResourceId(R.styleable.MangoArrowView_mango_arrow_view_front_color, color))
            }
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = width
        val viewHeight = height

        paint.style = Paint.Style.FILL
        paint.color = color
        path.fillType = Path.FillType.EVEN_ODD
        // The path field is reused on every draw, so it must be reset first; this also puts the
        // pen back at (0,0). For a 20x10 view, the vertices are (0,0), (20,0) and (10,10).
        path.reset()
        path.lineTo(viewWidth.toFloat(), 0f)
        path.lineTo(viewWidth / 2f, viewHeight.toFloat())
        path.lineTo(0f, 0f)
        path.close()
        canvas.drawPath(path, paint)
    }

    fun setColor(@ColorInt color: Int) {
        this.color = color
    }
}
