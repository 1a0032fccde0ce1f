/*
 * Draws a status dot as two filled circles sharing one center: an outer circle in a color that can
 * be changed, with a smaller inner circle of fixed color on top. onSizeChanged computes the center
 * and radii, and onDraw only reads them. One Paint is reused with its color switched between
 * draws.
 */
package landaZo.core.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import landaZo.core.R
import kotlin.math.min

class UserOnlineIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * All four stay 0 until the first size change, so nothing shows before layout.
     */
    private var innerRadius: Float = 0.0F
    private var outerRadius: Float = 0.0F
    private var centerX: Float = 0.0F
    private var centerY: Float = 0.0F

    @ColorInt
    private val innerColor = ContextCompat.getColor(context, R.color.landazo_core_g3)

    @ColorInt
    private var outerStrokeColor = ContextCompat.getColor(context, R.color.landazo_core_g1)

    private val paint = Paint().also {
        it.isAntiAlias = true
        it.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val saveCount = canvas.save()
        paint.color = outerStrokeColor
        // The outer circle is drawn first so the inner one covers its middle and leaves a ring.
        canvas.drawCircle(centerX, centerY, outerRadius, paint)
        paint.color = innerColor
        canvas.drawCircle(centerX, centerY, innerRadius, paint)
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        centerX = width / 2.0F
        centerY = height / 2.0F
        // Example: a 20×30 view gives center (10, 15), outer radius 10 and inner radius 6, so the
        // circle fits the shorter side and the ring is 4 px wide.
        outerRadius = min(w, h) / 2.0F
        innerRadius = outerRadius * 0.6F
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setOuterStrokeColor(@ColorInt color: Int) {
        outerStrokeColor = color
        // Only the outer color can change; the inner color is fixed at construction.
        invalidate()
    }

    companion object
}
