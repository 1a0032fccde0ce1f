package landaZo.core.view.animation

import android.view.animation.Animation

/**
 * An [Animation.AnimationListener] that does nothing, so that a listener overrides only the
 * callbacks it needs.
 */
internal open class DefaultAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
