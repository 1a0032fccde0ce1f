/*
 * Drives a slide-in indicator that shows typing and new-comment counts, and ties it to a
 * lifecycle. Updates arrive through setViewState, which stores the type and then either hides the
 * layout or starts the show animation; when that animation ends it sets SHOW and calls
 * setViewState again to refresh the layout. The swipe listener, the lifecycle callbacks and the
 * animation callbacks all share viewState, indicatorType and isDismissed. Pausing detaches the
 * swipe listener and stops animations, and resuming reattaches it.
 */
package landaZo.core.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import landaZo.core.R
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.utils.FormatHelper
import landaZo.core.utils.gone
import landaZo.core.view.animation.DefaultAnimationListener
import landaZo.core.view.typingview.OWLiveIndicatorType
import landaZo.core.view.typingview.TypeViewState
import landaZo.core.view.typingview.TypingLayoutSwipeListener

internal class LiveIndicatorController(
    private val lifecycle: Lifecycle,
    private val liveIndicatorLayout: LiveIndicatorLayout,
    formatter: FormatHelper,
    private val onViewClicked: () -> Unit,
) : DefaultLifecycleObserver {

    private val showAnimation: Animation
    private val hideAnimation: Animation
    private var viewState: TypeViewState = TypeViewState.HIDE
    private var indicatorType: OWLiveIndicatorType = OWLiveIndicatorType.None
    private var isDismissed = false
    private val swipeListener = object : TypingLayoutSwipeListener {
        override fun onViewClicked() {
            // Clicks do nothing unless new comments are indicated, either alone or together with
            // typing.
            if (indicatorType !is OWLiveIndicatorType.NewComments && indicatorType !is OWLiveIndicatorType.All) {
                return
            }
            // Touch stays off until the next accepted setViewState call, so a second click cannot
            // arrive mid-animation.
            liveIndicatorLayout.setTouch(false)

            fun performClick() {
                indicatorType = OWLiveIndicatorType.None
                onViewClicked.invoke()
            }
            liveIndicatorLayout.clearAnimation()
            when (val type = indicatorType) {
                is OWLiveIndicatorType.NewComments -> {
                    // For new comments, the callback waits until the hide animation ends and the
                    // layout is gone.
                    hideAnimation.apply {
                        setAnimationListener(
                            object : DefaultAnimationListener() {
                                override fun onAnimationEnd(animation: Animation) {
                                    viewState = TypeViewState.HIDE
                                    liveIndicatorLayout.gone()
                                    performClick()
                                }
                            }
                        )
                    }
                    liveIndicatorLayout.startAnimation(hideAnimation)
                }
                is OWLiveIndicatorType.All -> {
                    // The indicator drops to typing only, keeping the typing count, and the
                    // callback runs at once. For example, All(typingCount=2, newCommentsCount=5)
                    // becomes Typing(2).
                    setViewState(OWLiveIndicatorType.Typing(type.typingCount))
                    onViewClicked.invoke()
                }
                else -> {
                    performClick()
                }
            }
        }

        override fun onViewStartDrag() {}

        override fun onViewResetPosition() {}

        // After an off-screen swipe, every setViewState call is ignored until resetLayout.
        override fun onViewOffScreen() {
            hide()
            isDismissed = true
        }
    }

    var availability = RealTimeAvailability(
        false,
        false
    )
        set(value) {
            field = value
            // Reapplies the current type under the new availability. If blitz is disabled,
            // setViewState returns and nothing visible changes.
            setViewState(indicatorType)
        }

    private fun hide() {
        // Returns early when already hidden, so repeated calls do not cancel animations again.
        if (viewState == TypeViewState.HIDE) return
        viewState = TypeViewState.HIDE
        showAnimation.cancel()
        hideAnimation.cancel()
        liveIndicatorLayout.cancelAllAnimations(indicatorType)
        liveIndicatorLayout.gone()
    }

    private fun animateShow() {
        // viewState stays HIDE while the show animation runs, so a call during it restarts the
        // animation from the start.
        if (viewState == TypeViewState.HIDE && !liveIndicatorLayout.isBeingDragged) {
            liveIndicatorLayout.apply {
                clearAnimation()
                visibility = View.VISIBLE
            }
            hideAnimation.cancel()
            showAnimation.apply {
                setAnimationListener(
                    object : DefaultAnimationListener() {
                        // The type may have changed during the animation, so it is applied again
                        // here. The nested animateShow does nothing because viewState is now SHOW.
                        override fun onAnimationEnd(animation: Animation) {
                            viewState = TypeViewState.SHOW
                            liveIndicatorLayout.startTypingAnimation(indicatorType)
                            setViewState(indicatorType)
                        }
                    }
                )
            }
            liveIndicatorLayout.startAnimation(showAnimation)
        }
    }

    init {
        // Registering here is what lets onResume attach the swipe listener.
        lifecycle.addObserver(this)
        liveIndicatorLayout.setViews(formatter)
        val context = liveIndicatorLayout.context
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.landazo_core_slide_in_up)
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.landazo_core_slide_out_down)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycle.removeObserver(this)
        hide()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        liveIndicatorLayout.apply {
            setTouch(false)
            showAnimation.cancel()
            hideAnimation.cancel()
            cancelAllAnimations(indicatorType)
            // The swipe listener is removed here and re-added in onResume, so no swipe events
            // arrive while paused.
            removeListeners()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        liveIndicatorLayout.apply {
            setTouch(true)
            addSwipeListener(swipeListener)
            if (viewState == TypeViewState.SHOW) {
                startTypingAnimation(indicatorType)
            }
        }
    }

    /**
     * Clears the dismissal and then hides, so a later setViewState can show the indicator again.
     */
    fun resetLayout() {
        isDismissed = false
        hide()
    }

    fun setViewState(liveIndicatorType: OWLiveIndicatorType) {
        if (isDismissed) {
            return
        }
        // While blitz is disabled, the type is not stored either.
        if (!availability.isBlitzEnabled) {
            return
        }

        this.indicatorType = liveIndicatorType

        when (liveIndicatorType) {
            is OWLiveIndicatorType.None -> hide()
            is OWLiveIndicatorType.Typing -> {
                // A zero count still updates the layout but never starts showing it. For example,
                // Typing(0) while hidden stays hidden.
                liveIndicatorType.count.takeIf { it > 0 }
                    ?.let { animateShow() }
                liveIndicatorLayout.showTyping(liveIndicatorType.count)
            }
            is OWLiveIndicatorType.NewComments -> {
                // The new type has already been stored, so this call receives it rather than the
                // previous one.
                liveIndicatorLayout.cancelTypingAnimations(indicatorType)
                liveIndicatorType.count.takeIf { it > 0 }
                    ?.let { animateShow() }
                liveIndicatorLayout.showBlitz(liveIndicatorType.count)
            }
            is OWLiveIndicatorType.All -> {
                with(liveIndicatorType) {
                    if (typingCount > 0 || newCommentsCount > 0) {
                        animateShow()
                    }
                    liveIndicatorLayout.showAll(
                        typingCount = typingCount,
                        newCommentsCount = newCommentsCount
                    )
                }
            }
        }

        // Re-enables touch on every accepted update, undoing the disable done at click time.
        liveIndicatorLayout.setTouch(true)
    }
}
