/*
 * On each layout of the target, while the tooltip layout has content, the spotlight is moved over
 * the target and the tooltip container is placed beside it. Global visible rects are used for both
 * the target and the overlay, and subtracting them gives the target centre in the overlay's
 * coordinates. The container's left margin lines up the arrow with that centre, its bottom margin
 * is derived from the circle size, and finally the layout is shown.
 */
package com.valsatec.article.ui.widgets

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.marginStart
import com.valsatec.article.ui.R
import kotlin.math.min

internal class TooltipLayoutChangeListener(val layout: ToolTipLayout, val targetView: View) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        layout.tooltipView ?: return

        val targetRect = Rect()
        targetView.getGlobalVisibleRect(targetRect)

        val anchorContainer = layout.targetOverlay
        val anchorRect = Rect()
        anchorContainer.getGlobalVisibleRect(anchorRect)

        // For example, a target spanning global x 100 to 200 over an overlay starting at x 0 gives
        // centerX 150.
        val centerX = (targetRect.left + targetRect.right) / 2 - anchorRect.left
        val centerY = (targetRect.top + targetRect.bottom) / 2 - anchorRect.top

        // The radius is derived from the full width and height; a 100 by 60 target gives min(86,
        // 46) = 46.
        val radius = min(targetRect.right - targetRect.left - 14, targetRect.bottom - targetRect.top - 14)
        anchorContainer.updateTarget(SpotlightView.SpotlightTarget(centerX, centerY, radius))

        val params = ((layout.tooltipContainer.layoutParams) as FrameLayout.LayoutParams)
        // The tooltip content must contain a view with this id, since its width and margin are
        // read next.
        val indicator = layout.tooltipContainer.findViewById<View>(R.id.arrow)
        val indicatorOffset = (indicator.measuredWidth / 2) + indicator.marginStart

        params.setMargins(
            centerX - indicatorOffset,
            0,
            0,
            (radius * 2 + (layout.height - centerY)) - 36
        )
        params.gravity = Gravity.START or Gravity.BOTTOM
        layout.parent.requestLayout()

        layout.tooltipContainer.layoutParams = params

        layout.visibility = View.VISIBLE
        layout.invalidate()
    }
}
