/*
 * Draws the page dots for a carousel. attachToRecyclerView fixes the dot count and installs a
 * scroll listener. Both that listener and SimpleSnapHelper call setSelectedPosition, which clamps
 * the slide index to the dots and redraws only on a change. onMeasure sizes the view to the row of
 * dots plus padding, and onDraw centres the row in whatever size the view was given.
 */
package com.valsatec.article.ui.slideshow.carousel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsatec.article.ui.R

/**
 * A row of dots under the carousel, one a slide (at most MAX_DOTS), the current slide's dot
 * filled and the others outlined.
 */
class ArticleUiSdkCarouselIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Slides past the ninth all map to the last dot, through the clamp in setSelectedPosition.
         */
        private const val MAX_DOTS = 9
    }

    private val dotSize: Float
    private val dotMargin: Float
    /**
     * Stays 0 until attachToRecyclerView runs, so the view measures to its padding alone and draws
     * nothing.
     */
    private var dotCount = 0
    private var selectedPosition = 0

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.article_ui_sdk_carousel_indicatorFill)
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // One density unit, so the dot outline is 1dp wide on any screen.
        strokeWidth = resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.article_ui_sdk_carousel_indicatorStroke)
    }

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.ArticleUiSdkCarouselIndicator, defStyleAttr, 0)
        // When the attributes are unset, the dot diameter is 6dp and the gap is 4dp. On a
        // density-2 screen that is 12px and 8px.
        dotSize = a.getDimension(R.styleable.ArticleUiSdkCarouselIndicator_article_ui_sdk_carousel_indicatorSize, 6 * density)
        dotMargin = a.getDimension(R.styleable.ArticleUiSdkCarouselIndicator_article_ui_sdk_carousel_indicatorMargin, 4 * density)
        a.recycle()
    }

    /**
     * Shows one dot a slide of totalCount (the adapter's count when null) and follows the list's
     * scrolling.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView, totalCount: Int?) {
        // Example: a null totalCount with a 12-item adapter gives 9 dots, and a missing adapter
        // gives 0.
        dotCount = (totalCount ?: recyclerView.adapter?.itemCount ?: 0).coerceAtMost(MAX_DOTS)
        selectedPosition = 0
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The first visible item is read only when scrolling stops, so a slide dragged
                // partly into view does not move the dot. Layout managers that are not linear
                // leave the dot unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                        ?.takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { setSelectedPosition(it) }
                }
            }
        })
        // The dot count changes the measured width, so layout is requested as well as a redraw.
        requestLayout()
        invalidate()
    }

    fun setSelectedPosition(position: Int) {
        // Past the last dot, the last dot stays selected.
        val dot = position.coerceIn(0, (dotCount - 1).coerceAtLeast(0))
        // Redraws only when the dot actually moves, since the snap helper and the scroll listener
        // often report the same slide.
        if (dot != selectedPosition) {
            selectedPosition = dot
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: 5 dots of 12px with 8px gaps give 60 + 32 = 92px plus padding. Zero dots give
        // only the padding, because the gap count is clamped at zero.
        val width = (dotCount * dotSize + (dotCount - 1).coerceAtLeast(0) * dotMargin).toInt() + paddingLeft + paddingRight
        val height = dotSize.toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A lone slide needs no indicator, so one dot is measured but never drawn.
        if (dotCount <= 1) {
            return
        }
        val rowWidth = dotCount * dotSize + (dotCount - 1) * dotMargin
        // cx starts at the centre of the first dot, with the row centred in the view's full width.
        var cx = (width - rowWidth) / 2 + dotSize / 2
        val cy = height / 2f
        val radius = dotSize / 2
        for (i in 0 until dotCount) {
            canvas.drawCircle(cx, cy, radius, if (i == selectedPosition) fillPaint else strokePaint)
            cx += dotSize + dotMargin
        }
    }
}
