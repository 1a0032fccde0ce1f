/*
 * On each animation frame, sets the header height to the animated value and fades the dialog's
 * detail title to match.
 */
package com.valsatec.article.ui.xray.ui

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

class HeaderAnimatorListener(
        val bottomSheet: ArticleXRayBottomSheetDialog,
        val maxHeight: Int,
        val header: ConstraintLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(va: ValueAnimator) {
        (va.animatedValue as? Int)?.let {
            // The alpha is the fraction of maxHeight reached: with maxHeight 200, a value of 50
            // gives 0.25. A frame whose value is not an Int is ignored.
            bottomSheet.binding.articleUiSdkXrayDetailTitleTextView.alpha =
                it.toFloat() / maxHeight

            header.updateLayoutParams {
                height = it
            }
        }

    }
}
