package landaZo.core.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Once the animator it is attached to ends, this drops the controller animator's listeners and
 * then runs the callback.
 */
internal class NewMessageAnimationEndListener(
    private val controller: NewMessageAnimationController,
    private val callback: () -> Unit
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        controller.anim?.removeAllListeners()
        // Call the callback function
        callback()
        // Call the super class's onAnimationEnd method
        super.onAnimationEnd(animation)
    }
}
