/*
 * Plays a two-step "new notification" effect: the bell view swings using a view animation loaded
 * from resources, and when that ends the counter view scales up with an overshoot.
 * startNewNotificationAnimation begins the chain, the bell's end listener starts the counter
 * AnimatorSet, and that set's end listener sets wasNewMessageAnimationShown and releases the set.
 * Once the flag is set, later start calls do nothing until cancelAnimation resets it.
 */
package landaZo.core.view.notificationsview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import landaZo.core.R

internal class NotificationAnimationController {
    /**
     * A tension of 2 makes the scale pass beyond its end value of 1 before settling back, giving a
     * small bounce.
     */
    private val overshootInterpolator by lazy { OvershootInterpolator(OVERSHOOT_TENSION) }
    private var bellAnimation: Animation? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Set only when the counter scale finishes and cleared only in cancelAnimation, so the effect
     * plays once per reset.
     */
    private var wasNewMessageAnimationShown: Boolean = false

    private fun startNotificationCounterAnimation(view: NotificationCounterTextView) {
        // Stops a set that may still be running so two sets don't drive scaleX and scaleY on the
        // same view at once.
        animatorSet?.cancel()

        animatorSet = AnimatorSet()
        // Both axes go from 0.1 to 1 over 250 ms, so the counter grows from a tenth of its size,
        // overshoots, then lands at full size.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, SCALE_X, SCALE_ANIMATION_MIN_VALUE, SCALE_ANIMATION_MAX_VALUE)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, SCALE_Y, SCALE_ANIMATION_MIN_VALUE, SCALE_ANIMATION_MAX_VALUE)

        animatorSet?.let {
            it.playTogether(scaleXAnimator, scaleYAnimator)
            it.duration = SCALE_ANIMATION_DURATION
            it.interpolator = overshootInterpolator
            it.addListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Runs only when the set finishes or is cancelled while this listener is
                    // attached; it marks the effect as shown so later start calls are skipped.
                    wasNewMessageAnimationShown = true
                    clearNotificationCounterAnimation()
                }
            })
            it.start()
        }
    }

    private fun clearNotificationCounterAnimation() {
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
        animatorSet = null
    }

    /**
     * Resets everything so the next startNewNotificationAnimation call can play again.
     */
    fun cancelAnimation() {
        wasNewMessageAnimationShown = false
        // Dropping the loaded animation makes the next start reload it from resources.
        bellAnimation = null
        // Listeners are removed before end() because end() fires onAnimationEnd, which would
        // otherwise set the shown flag straight back to true.
        animatorSet?.removeAllListeners()
        animatorSet?.end()
        animatorSet = null
    }

    fun startNewNotificationAnimation(
        notificationBellView: ImageView,
        notificationCounterView: NotificationCounterTextView,
        notificationViewsVisibility: Int,
    ) {
        // Plays only if it hasn't already been shown and the views are VISIBLE; INVISIBLE or GONE
        // skips it.
        if (!wasNewMessageAnimationShown && notificationViewsVisibility == View.VISIBLE) {
            if (bellAnimation == null) {
                bellAnimation =
                    AnimationUtils.loadAnimation(
                        notificationBellView.context,
                        R.anim.landazo_core_pendulunm_bell_animation,
                    )
            }

            // The listener is replaced on every call, so only the latest views receive the end
            // callback.
            bellAnimation?.setAnimationListener(object :
                Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                    // do nothing
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The listener is detached first so this handler runs once per bell run before
                    // the view's animation is cleared.
                    bellAnimation?.setAnimationListener(null)
                    val bellView = notificationBellView
                    bellView.clearAnimation()
                    startNotificationCounterAnimation(notificationCounterView)
                }

                override fun onAnimationStart(animation: Animation?) {
                    // do nothing
                }
            })
            notificationBellView.startAnimation(bellAnimation)
        }
    }

    private companion object {
        const val SCALE_ANIMATION_DURATION = 250L

        const val SCALE_ANIMATION_MIN_VALUE = 0.1f
        const val SCALE_ANIMATION_MAX_VALUE = 1f

        const val SCALE_X = "scaleX"
        const val SCALE_Y = "scaleY"

        const val OVERSHOOT_TENSION = 2f
    }
}
