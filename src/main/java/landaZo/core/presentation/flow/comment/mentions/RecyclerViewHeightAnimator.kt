/*
 * Animates a RecyclerView's height, writing each frame's value, which must be an Int as from
 * ValueAnimator.ofInt, into its layout params.
 */
package landaZo.core.presentation.flow.comment.mentions

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView

internal class RecyclerViewHeightAnimator(private val recyclerView: RecyclerView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = animator.animatedValue as Int
        // Reassigning the params makes the view lay out again at the new height.
        recyclerView.layoutParams = layoutParams
    }
}
