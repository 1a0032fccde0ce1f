/*
 * Draws a centred row of dots for the pager given to attachTo, dark for the current item and light
 * for the rest. A page listener calls update on each selection. Update takes the count from an
 * InfinitePagerAdapter when the adapter is one, else from the adapter's count. It maps the pager
 * position onto that count by remainder, then re-measures and redraws.
 */
package com.yahoo.mobile.client.android.abu.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots under a pager, one per real item, the current one filled. It follows the pager it
 * is attached to.
 */
class PagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val dotRadius = 3 * density
    private val dotGap = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewPager: ViewPager? = null
    private var itemCount = 0
    private var selected = 0

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            update()
        }
    }

    fun attachTo(pager: ViewPager) {
        // Unhooking the earlier pager keeps it from moving these dots once another is attached.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageListener)
        update()
    }

    private fun update() {
        val pager = viewPager ?: return
        val adapter = pager.adapter
        itemCount = (adapter as? CircularSwipeViewPager.InfinitePagerAdapter)?.realItemCount ?: adapter?.count ?: 0
        // Position 1003 over 4 real items selects dot 3.
        selected = if (itemCount > 0) pager.currentItem % itemCount else 0
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2 the height is 12 + 16 = 28 pixels.
        val height = (dotRadius * 2 + dotGap).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemCount <= 1) return
        val rowWidth = itemCount * dotRadius * 2 + (itemCount - 1) * dotGap
        // Centres the row: at density 1, three dots span 6*3 + 8*2 = 34 px, so in a 100 px view
        // the first centre sits at 33 + 3 = 36.
        var x = (width - rowWidth) / 2 + dotRadius
        val y = height / 2f
        for (i in 0 until itemCount) {
            paint.color = if (i == selected) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(x, y, dotRadius, paint)
            x += dotRadius * 2 + dotGap
        }
    }
}
