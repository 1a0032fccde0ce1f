/*
 * Drives the show, hide, click and typing-to-blitz animations of a real-time indicator layout, and
 * ties them to the host lifecycle. The constructor registers the controller as a lifecycle
 * observer and builds a swipe listener that `resume` attaches, while `pause` cancels every running
 * animation. Show and hide requests pass through guard checks on `viewState`, on the current
 * animators and on drag state. `viewState` changes only when a show or hide animation ends or the
 * layout is swiped off screen. `setViewState` separately swaps the typing and blitz subviews when
 * the real-time type changes.
 */
package landaZo.core.view.typingview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.util.Property
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import landaZo.core.domain.model.RealTimeInfo

class RealTimeAnimationController(private val lifecycle: Lifecycle,
                                  private val realTimeLayout: RealTimeLayout,
                                  typingLayoutId: Int,
                                  typingViewId: Int,
                                  typingCountViewId: Int,
                                  blitzViewId: Int,
                                  private val onTypingViewRemoved: (RealTimeViewType) -> Unit,
                                  private val onBlitzViewClicked: () -> Unit) : LifecycleObserver {

    /**
     * Attached on each `resume`; its callbacks react to taps and drags on the layout and update
     * `viewState` when the layout is swiped away.
     */
    private val swipeListener: TypingLayoutSwipeListener
    private val typingLayout: LinearLayout = realTimeLayout.findViewById(typingLayoutId)
    private val typingView: TypingView = realTimeLayout.findViewById(typingViewId)
    private val typingCountView: TextView = realTimeLayout.findViewById(typingCountViewId)
    private val blitzView: TextView = realTimeLayout.findViewById(blitzViewId)
    /**
     * Set false only by `cancelRealTimeAnimations` and never reset, so after that call
     * `canShowLayout` always returns false.
     */
    var needShowLayout = true
        private set
    private var hideAnimator: ObjectAnimator? = null
    private var showAnimator: ObjectAnimator? = null
    private var clickAnimator: ObjectAnimator? = null
    private var switchToBlitzAnimatorSet: AnimatorSet? = null
    private val interpolator = AnticipateOvershootInterpolator()
    /**
     * Starts as HIDE, so the first show request passes the state check.
     */
    private var viewState = TypeViewState.HIDE
    /**
     * Starts as TYPING, so a first `setViewState` with a TYPING type changes nothing.
     */
    private var viewType: RealTimeViewType = RealTimeViewType.TYPING

    init {
        lifecycle.addObserver(this)

        swipeListener = object : TypingLayoutSwipeListener {
            override fun onViewClicked() {
                // Taps only do something in blitz mode: a scale pulse plays, then the click
                // callback runs.
                if (viewType == RealTimeViewType.BLITZ) {
                    animateClick(realTimeLayout) { onBlitzViewClicked() }
                }
            }

            override fun onViewOffScreen() {
                // A swipe off screen reports the current type and resets to hidden and
                // transparent, so a later `canShowLayout` can pass again.
                onTypingViewRemoved(viewType)
                viewState = TypeViewState.HIDE
                realTimeLayout.alpha = 0f
                cancelAnimations()
            }

            override fun onViewResetPosition() {
                typingView.startAnimation()
            }

            override fun onViewStartDrag() {
                typingView.cancelAnimation()
            }
        }
    }

    private fun animateClick(item: View, callback: () -> Unit) {
        // Each click replaces `clickAnimator`; the end listener runs the callback before detaching
        // itself, so the callback fires once per pulse.
        clickAnimator = ObjectAnimator.ofPropertyValuesHolder(item, PropertyValuesHolder
                .ofFloat(View.SCALE_X, 1.3f), PropertyValuesHolder
                .ofFloat(View.SCALE_Y, 1.3f)).apply {
            duration = 200L
            interpolator = ClickInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    callback()
                    clickAnimator?.removeAllListeners()
                    super.onAnimationEnd(animation)
                }
            })
        }
        clickAnimator?.start()
    }

    private fun cancelAnimations() {
        realTimeLayout.cancelAllAnimations()
        cancelShowAnimation()
        cancelHideAnimation()
        typingView.cancelAnimation()
    }

    fun canHideLayout(): Boolean {
        // Hiding is refused while a hide animator is started or running, or when already hidden;
        // e.g. SHOW with no hide animator returns true.
        return if (hideAnimator?.isRunning == true || hideAnimator?.isStarted == true) {
            false
        } else viewState != TypeViewState.HIDE
    }

    fun canShowLayout(): Boolean {
        // Showing also needs the `needShowLayout` latch set, a state other than SHOW and no drag
        // in progress on the layout.
        return if (!needShowLayout || showAnimator?.isRunning == true || showAnimator?.isStarted
                == true) {
            false
        } else viewState != TypeViewState.SHOW && !realTimeLayout.isBeingDragged
    }

    fun cancelHideAnimation() {
        if (hideAnimator?.isStarted == true || hideAnimator?.isRunning == true) {
            hideAnimator?.cancel()
        }
    }

    fun cancelRealTimeAnimations() {
        // Clears the latch first so no show can start, then stops animations and detaches from the
        // lifecycle, so later ON_RESUME events no longer reattach the swipe listener.
        needShowLayout = false
        pause()
        destroy()
    }

    fun cancelShowAnimation() {
        if (showAnimator?.isStarted == true || showAnimator?.isRunning == true) {
            showAnimator?.cancel()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        lifecycle.removeObserver(this)
    }

    fun disableTouch() {
        realTimeLayout.setTouch(false)
    }

    fun hideLayout(property: Property<*, Float>, animateTo: Float) {
        if (canHideLayout()) {
            cancelShowAnimation()
            // The chosen property and alpha animate together, so the layout moves and fades out at
            // the same time.
            hideAnimator = ObjectAnimator.ofPropertyValuesHolder(realTimeLayout,
                    PropertyValuesHolder.ofFloat(property, animateTo),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f))
            // `animateTo` is passed on so the end listener can pin `layout.y` to that value once
            // the hide finishes.
            startHideAnimation(realTimeLayout, animateTo)
        }
    }

    fun hideLayoutInPreConversation() {
        if (canHideLayout()) {
            cancelShowAnimation()
            hideAnimator = ObjectAnimator.ofPropertyValuesHolder(realTimeLayout,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f))
            // A null target leaves the layout's y untouched; only alpha changes.
            startHideAnimation(realTimeLayout, null)
        }
    }

    private fun startHideAnimation(layout: RealTimeLayout, targetY: Float?) {
        hideAnimator?.run {
            // The same 250 ms duration and shared anticipate-overshoot interpolator are used for
            // showing.
            setDuration(250)
            interpolator = this@RealTimeAnimationController.interpolator
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Android also calls onAnimationEnd after a cancel, so a cancelled hide still
                    // leaves the layout marked HIDE and INVISIBLE.
                    viewState = TypeViewState.HIDE
                    realTimeLayout.visibility = View.INVISIBLE
                    targetY?.let {
                        layout.y = it
                    }
                    layout.alpha = 0f
                    hideAnimator?.removeAllListeners()
                    super.onAnimationEnd(animation)
                }
            })
        }
        // The typing animation is stopped before the fade-out begins.
        typingView.cancelAnimation()
        hideAnimator?.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        // Does the same cancelling as `cancelAnimations`, and also removes the layout's listeners
        // so they can be attached again on resume.
        realTimeLayout.cancelAllAnimations()
        cancelShowAnimation()
        cancelHideAnimation()
        typingView.cancelAnimation()
        realTimeLayout.removeListeners()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // Re-enables touch and reattaches the swipe listener; the typing animation restarts only
        // if the layout is already shown.
        realTimeLayout.setTouch(true)
        realTimeLayout.addSwipeListener(swipeListener)
        if (viewState == TypeViewState.SHOW) {
            typingView.startAnimation()
        }
    }

    fun setViewState(realtimeInfo: RealTimeInfo) {
        // Acts only when the type changes, so repeated updates with the same type are ignored even
        // if the counter changes.
        if (realtimeInfo.realTimeType != viewType) {
            viewType = realtimeInfo.realTimeType
            // Blitz with at least one typer gets an animated switch: the typing views fade out
            // over 300 ms while the blitz view slides up.
            if (realtimeInfo.realTimeType == RealTimeViewType.BLITZ && realtimeInfo.typingCounter > 0) {
                val alphaTypingDisappearAnimator = ObjectAnimator
                        .ofFloat(typingView, View.ALPHA, (1f), (0f)).apply {
                            duration = 300
                        }
                val alphaTypingUsersDisappearAnimator = ObjectAnimator
                        .ofFloat(typingCountView, View.ALPHA, (1f), (0f)).apply {
                            duration = 300
                        }
                // Blitz view starts just below the typing layout and slides up into its place
                val blitzSlideView = typingLayout.y + typingLayout.height
                blitzView.y = blitzSlideView
                val translateBitzViewAnimator = ValueAnimator
                        .ofFloat(blitzView.y, typingLayout.y).apply {
                            this.addUpdateListener(ConfigChangeListener(this@RealTimeAnimationController))
                            startDelay = 150
                            duration = 350
                        }
                switchToBlitzAnimatorSet = AnimatorSet().apply {
                    playTogether(alphaTypingDisappearAnimator, alphaTypingUsersDisappearAnimator,
                            translateBitzViewAnimator)
                    addListener(object : AnimatorListenerAdapter() {
                        // Only a cancel sets the typing views to GONE and detaches the listeners;
                        // a normal end leaves them VISIBLE at alpha 0.
                        override fun onAnimationCancel(animation: Animator) {
                            typingView.visibility = View.GONE
                            typingCountView.visibility = View.GONE
                            translateBitzViewAnimator.removeAllUpdateListeners()
                            switchToBlitzAnimatorSet?.removeAllListeners()
                        }
                    })
                }
                blitzView.visibility = View.VISIBLE
                typingView.cancelAnimation()
                switchToBlitzAnimatorSet?.start()
            } else if (realtimeInfo.realTimeType == RealTimeViewType.BLITZ && realtimeInfo.typingCounter <= 0) {
                typingView.visibility = View.GONE
                typingCountView.visibility = View.GONE
                blitzView.visibility = View.VISIBLE
            } else if (realtimeInfo.realTimeType == RealTimeViewType.TYPING) {
                // Returning to typing clears leftover view animations and restores alpha to 1,
                // because the blitz fade leaves both views at 0.
                typingView.clearAnimation()
                typingCountView.clearAnimation()
                typingView.startAnimation()
                typingView.alpha = 1f
                typingCountView.alpha = 1f
                typingView.visibility = View.VISIBLE
                typingCountView.visibility = View.VISIBLE
                blitzView.visibility = View.GONE
            }
        }
    }

    fun showLayout(property: Property<*, Float>, animateFrom: Float, animateTo: Float) {
        if (canShowLayout()) {
            realTimeLayout.visibility = View.VISIBLE
            cancelHideAnimation()
            // Places the layout at `animateFrom` before the animator moves `property` to
            // `animateTo`, so each show starts from a known position.
            realTimeLayout.y = animateFrom
            showAnimator = ObjectAnimator.ofPropertyValuesHolder(realTimeLayout, PropertyValuesHolder
                    .ofFloat(property, animateTo),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f))
            startShowAnimation()
        }
    }

    /**
     * A fade-in only; the layout keeps its current position.
     */
    fun showLayoutInPreConversation() {
        if (canShowLayout()) {
            realTimeLayout.visibility = View.VISIBLE
            cancelHideAnimation()
            showAnimator = ObjectAnimator.ofPropertyValuesHolder(realTimeLayout,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f))
            startShowAnimation()
        }
    }

    private fun startShowAnimation() {
        showAnimator?.run {
            setDuration(250)
            interpolator = this@RealTimeAnimationController.interpolator
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Because onAnimationEnd also follows a cancel, a cancelled show is still
                    // marked SHOW and restarts the typing animation.
                    viewState = TypeViewState.SHOW
                    typingView.startAnimation()
                    showAnimator?.removeAllListeners()
                    super.onAnimationEnd(animation)
                }
            })
        }
        showAnimator?.start()
    }
}
