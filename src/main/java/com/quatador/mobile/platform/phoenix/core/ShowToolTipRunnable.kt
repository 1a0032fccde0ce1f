/*
 * Shows a tooltip popup near an anchor view with an upward arrow. The width and arrow position
 * come from dimension resources, and the popup is shown only while the anchor is visible.
 */
package com.quatador.mobile.platform.phoenix.core

import android.text.Spanned
import android.view.Gravity
import android.view.View
import com.daasuu.bl.ArrowDirection

class ShowToolTipRunnable(
    val anchorView: View,
    val toolTipWindow: ToolTipWindow,
    val xOffset: Int,
    val toolTipText: Spanned,
) : Runnable {
    override fun run() {
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)

        toolTipWindow.bubbleLayout.setArrowDirection(ArrowDirection.TOP)
        val displayMetrics = anchorView.context.resources.displayMetrics
        // The width is twice the padding plus the tooltip width and the dismiss button size. For
        // example, padding 10, width 200 and button 30 give 250 pixels.
        val windowWidth =
            2 *
            anchorView.context.resources.getDimensionPixelSize(R.dimen.phoenix_tooltip_padding) + (
            anchorView.context.resources.getDimensionPixelSize(R.dimen.phoenix_tooltip_width) +
            anchorView.context.resources.getDimensionPixelSize(R.dimen.phoenix_tooltip_dismiss_button_size)
            )
        // With xOffset 20 at density 2, arrowPosition is 250 - 40 = 210. An xOffset of 0 or less
        // uses half of the anchor width minus its left padding instead.
        val arrowPosition =
            windowWidth -
            if (xOffset > 0) {
                (xOffset * displayMetrics.density).toInt()
            } else {
                (anchorView.width - anchorView.paddingLeft) / 2
            }
        toolTipWindow.bubbleLayout.setArrowPosition(arrowPosition)
        toolTipWindow.textView.text = toolTipText

        val marginRight = anchorView.context.resources.getDimensionPixelSize(R.dimen.phoenix_tooltip_margin_right)
        if (toolTipWindow.isAnchorViewVisible(anchorView)) {
            // x centers the window on the screen and shifts it left by marginRight. y is three
            // quarters of the way down the anchor, measured from the anchor's top on screen.
            toolTipWindow.popupWindow.showAtLocation(
                anchorView,
                Gravity.TOP,
                ((displayMetrics.widthPixels - windowWidth) / 2) - marginRight,
                anchorView.height * 3 / 4 + anchorLocation[1],
            )
        }
    }
}
