package landaZo.common.internal.ui.animation

import android.animation.Animator

/** An animator listener whose callbacks do nothing until a subclass overrides the ones it needs. */
abstract class DefaultAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
