/*
 * Draws a rounded filled badge with a stroked border behind the counter text. onSizeChanged works
 * out the shape, and onDraw paints the fill, then the border, then the text on top. The corner
 * radius is half the width, and the height depends on whether there is text. For example, at 40×24
 * px with text the shape is a 40×24 pill; with no text it is a 40×40 circle.
 */
package landaZo.core.view.notificationsview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import landaZo.core.R

class NotificationCounterTextView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AppCompatTextView(context, attrs, defStyleAttr) {
        // Lazy, and first read inside init when the border paint is set up.
        private val borderColor: Int by lazy { ContextCompat.getColor(context, R.color.landazo_core_white) }
        private val borderPaint = Paint()
        private val fillPaint = Paint()

        private var cornerRadius = 0f
        private val rect = RectF(0F, 0F, 0F, 0F)
        private var rectRight = 0f
        private var rectBottom = 0f

        init {
            val borderWidth =
                context.resources.getDimensionPixelOffset(R.dimen.landazo_core_notification_counter_border).toFloat()
            with(borderPaint) {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth
                isAntiAlias = true
                // Assigning flags replaces every paint flag with just anti-aliasing.
                flags = Paint.ANTI_ALIAS_FLAG
                color = borderColor
            }
            with(fillPaint) {
                style = Paint.Style.FILL
                flags = Paint.ANTI_ALIAS_FLAG
                isAntiAlias = true
                color =
                    ContextCompat.getColor(
                        context, R.color.landazo_core_notification__counter_default,
                    )
            }
            gravity = Gravity.CENTER
        }

        // Only right and bottom change here; left and top stay at 0 from construction.
        override fun onDraw(canvas: Canvas?) {
            rect.right = rectRight
            rect.bottom = rectBottom

            canvas?.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
            canvas?.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint)

            // The text is drawn last so it sits above the fill and the border.
            super.onDraw(canvas)
        }

        override fun onSizeChanged(
            w: Int,
            h: Int,
            oldw: Int,
            oldh: Int,
        ) {
            super.onSizeChanged(w, h, oldw, oldh)

            rectRight = w.toFloat()
            cornerRadius = rectRight / 2
            // With empty text the shape's height equals its width, which draws a circle whatever
            // the view's actual height.
            rectBottom = if (text?.isNotEmpty() == true) height.toFloat() else width.toFloat()
        }

        // This changes only the border stroke colour; the view background and the fill colour stay
        // as they are.
        override fun setBackgroundColor(color: Int) {
            borderPaint.color = color
            invalidate()
        }
    }
