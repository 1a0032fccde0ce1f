/*
 * Expands the dialog's header when the scroll passes a threshold and collapses it when the scroll
 * comes back, animating the height over 200 ms. previousAboveThreshold is a shared mutable flag,
 * so only a crossing starts an animation, not every scroll event.
 */
package com.valsatec.article.ui.xray.ui

import android.animation.ValueAnimator
import androidx.core.widget.NestedScrollView
import kotlin.jvm.internal.Ref

class ScrollThresholdListener(
        val threshold: Double,
        val previousAboveThreshold: Ref.BooleanRef,
        val bottomSheet: ArticleXRayBottomSheetDialog,
        val headerHeight: Int
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val aboveThreshold = scrollY > threshold

        // Example: with threshold 100 and the flag false, scrollY 101 expands the header, and
        // later scrolls above 100 do nothing.
        if (aboveThreshold != previousAboveThreshold.element) {
            previousAboveThreshold.element = aboveThreshold

            val header = bottomSheet.binding.articleUiSdkXrayDetailHeader

            // Stopping a running animation first means header.height is the partway height, and
            // the new animation starts from there.
            bottomSheet.animator?.cancel()

            // animate the header height between 0 and its full height
            ValueAnimator.ofInt(
                    header.height,
                    if (aboveThreshold) headerHeight else 0
            ).apply {
                duration = 200
                addUpdateListener(HeaderAnimatorListener(bottomSheet, headerHeight, header))
                start()
                // Kept on the dialog so the next crossing can cancel it.
                bottomSheet.animator = this
            }
        }
    }
}
