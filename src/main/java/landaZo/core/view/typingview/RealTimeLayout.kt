/*
 * A horizontally draggable card container that can be flung or dragged off either side of the
 * screen, or springs back to where the drag began. Touches go first to a gesture detector for taps
 * and flings, then to a drag state machine that moves the view while a finger is down. On release,
 * the position of the view's centre picks one of three outcomes: swipe out to the left, swipe out
 * to the right, or an animated return. A registered swipe listener is told when a drag starts,
 * when the view is tapped, when it leaves the screen and when it is back in place.
 */
package landaZo.core.view.typingview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import landaZo.core.R

@Keep
internal class RealTimeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Divides the screen into thirds. A centre in the left third counts as a left swipe, and a
         * centre in the right third counts as a right swipe.
         */
        private const val RATIO = 3f
        private const val ANIMATION_DURATION = 150L
    }

    /**
     * The x position captured on ACTION_DOWN. Both animations return the view here when they
     * finish.
     */
    private var initialCardPositionX = 0f
    private var currentCardAnimator: ObjectAnimator? = null

    private var velocityTracker: VelocityTracker? = null
    private var touchEnabled: Boolean = true
    private var touchStartX = 0f
    private var activePointerId = 0
    private val screenWidth =
        context.resources.displayMetrics.widthPixels
    /**
     * Set to ANIMATION_IN_PROGRESS only while the spring-back animator runs. During that time
     * ACTION_DOWN does not start a new drag.
     */
    private var animationCycle: AnimationCycle =
        AnimationCycle.NO_ANIMATION
    internal var isBeingDragged = false
    private var typingLayoutActionListener: TypingLayoutSwipeListener? =
        null
    private var translationAnimator: ValueAnimator? = null

    @SuppressLint("ClickableViewAccessibility")
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            typingLayoutActionListener?.onViewClicked()
            return super.onSingleTapConfirmed(e)
        }

        // A fling only swipes out if the view's centre is already inside the matching outer third.
        // Otherwise it returns false, and the touch handling below decides the outcome.
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1.x > e2.x && x + width / 2 < screenWidth / RATIO) {
                animateSwipeLeft(ANIMATION_DURATION)
                return true
            }

            if (e1.x < e2.x && isBeyondRightBorder()) {
                animateSwipeRight(ANIMATION_DURATION)
                return true
            }
            return false
        }
    }, null, true)
    fun addSwipeListener(listener: TypingLayoutSwipeListener) {
        typingLayoutActionListener = listener
    }

    fun removeListeners() {
        typingLayoutActionListener = null
    }

    /**
     * This drops and recycles references but does not call cancel. Any animator that is running
     * keeps moving the view until it finishes.
     */
    fun cancelAllAnimations() {
        // Listeners are removed before the references are dropped, so an animator still running no
        // longer changes drag state or notifies the swipe listener when it ends.
        currentCardAnimator?.removeAllListeners()
        currentCardAnimator = null
        velocityTracker?.recycle()
        velocityTracker = null
        translationAnimator?.removeAllListeners()
        translationAnimator = null
        animationCycle = AnimationCycle.NO_ANIMATION
        isBeingDragged = false
    }

    /**
     * The target lies one view width plus a screen offset beyond the current x. For example, with
     * screenWidth 1080, width 600 and x 240, the distance is 240 + (1080 - 240) + 600 = 1680, so
     * the target x is 1920.
     */
    private fun animateSwipeRight(duration: Long) {
        val propertyValuesHolder = PropertyValuesHolder.ofFloat(
            "x", x, x + (x + (screenWidth - (screenWidth / 2 - width / 2)) + width)
        )
        animateTranslation(duration, propertyValuesHolder)
    }

    /**
     * Smoothly animate view out of the screen past the left border.
     *
     * @param duration of the animation (in millis)
     */
    private fun animateSwipeLeft(duration: Long) {
        // This mirrors animateSwipeRight. With the same numbers the target is 240 - 1680 = -1440,
        // which is fully off the left edge.
        val propertyValuesHolder = PropertyValuesHolder.ofFloat(
            "x", x, x - (x + (screenWidth - (screenWidth / 2 - width / 2)) + width)
        )
        animateTranslation(duration, propertyValuesHolder)
    }

    private fun animateTranslation(duration: Long, propertyValuesHolder: PropertyValuesHolder) {
        // Only one swipe-out can run at a time. A second fling or release during it is ignored.
        if (translationAnimator != null) return
        translationAnimator = ValueAnimator()
        translationAnimator?.setValues(propertyValuesHolder)
        translationAnimator?.duration = duration
        // The animated value is an absolute x. It is turned into translationX relative to the
        // start position.
        translationAnimator?.addUpdateListener { valueAnimator ->
            translationX = valueAnimator.getAnimatedValue("x") as Float - initialCardPositionX
        }
        translationAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isBeingDragged = false
                translationAnimator?.removeAllListeners()
                translationAnimator = null
                // The view is put back at its start position before the listener is told it left
                // the screen, so it can be reused at once.
                x = initialCardPositionX
                typingLayoutActionListener?.onViewOffScreen()
                super.onAnimationEnd(animation)
            }
        })
        translationAnimator?.start()
    }

    /**
     * True when the centre is right of two thirds of the screen, for example past 720 when
     * screenWidth is 1080.
     */
    private fun isBeyondRightBorder(): Boolean = x + width / 2 > screenWidth - screenWidth / RATIO

    override fun onDetachedFromWindow() {
        // The animators are captured before cancelAllAnimations clears the fields. Their listeners
        // are already removed when cancel runs, so no end callbacks fire.
        val animators = listOfNotNull(currentCardAnimator, translationAnimator)
        cancelAllAnimations()
        animators.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Taps and flings are handled even when touch is disabled, because the detector runs
        // before the touchEnabled check.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        if (!touchEnabled) return false

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The tracker is reused across gestures if one exists, and obtained only once
                // otherwise.
                velocityTracker?.clear() ?: run {
                    velocityTracker = VelocityTracker.obtain()
                }

                // A drag starts only when no spring-back is running and no drag is already active.
                // Otherwise the saved start position is kept.
                if (animationCycle == AnimationCycle.NO_ANIMATION && !isBeingDragged) {
                    isBeingDragged = true
                    typingLayoutActionListener?.onViewStartDrag()
                    currentCardAnimator?.cancel()
                    initialCardPositionX = x
                    touchStartX = event.getX(event.actionIndex)
                    activePointerId = event.getPointerId(0)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                val pointerId: Int = event.getPointerId(event.actionIndex)
                velocityTracker?.computeCurrentVelocity(pointerId, 40f)

                // Find the index of the active pointer and fetch its position
                val pointerIndex: Int = event.findPointerIndex(activePointerId)

                // Moves are skipped when the tracked pointer is not in this event.
                if (pointerIndex != -1) {
                    val x: Float = event.getX(pointerIndex)
                    // touchStartX is not updated during moves, so each move event adds the whole
                    // offset since the gesture began, plus the velocity magnitude.
                    val deltaX: Float = x - touchStartX
                    velocityTracker?.let {
                        val xVelocity = it.getXVelocity(pointerId)

                        this.x += deltaX + Math.abs(xVelocity)
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Hand the drag over to the remaining pointer when the active one goes up
                val pointerIndex = event.actionIndex
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    // Only the first two pointers are considered. The other of index 0 and 1
                    // becomes the active pointer, and its x becomes the new reference.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    touchStartX = event.getX(newPointerIndex)
                    activePointerId = event.getPointerId(newPointerIndex)
                }
            }
            MotionEvent.ACTION_UP ,MotionEvent.ACTION_CANCEL -> {
                // A swipe-out already running is left to finish.
                if (translationAnimator != null) return true

                // Marks that no pointer is being tracked until the next ACTION_DOWN.
                activePointerId = -1
                    // animate
                    when {
                        // For example, with screenWidth 1080 and width 600, the view swipes left
                        // when x + 300 < 360, which means x < 60.
                        x + width / 2 < screenWidth / RATIO -> {
                            animateSwipeLeft(600)
                        }
                        isBeyondRightBorder() -> {
                            animateSwipeRight(600)
                        }
                        else -> {
                            // The view springs back to its start x and also resets any rotation,
                            // over 200 ms.
                            currentCardAnimator = ObjectAnimator.ofPropertyValuesHolder(
                                this,
                                PropertyValuesHolder.ofFloat(X, initialCardPositionX),
                                PropertyValuesHolder.ofFloat(ROTATION, 0f)
                            )
                            currentCardAnimator?.duration = 200
                            currentCardAnimator?.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // Dragging becomes possible again only after this reset
                                    // completes.
                                    isBeingDragged = false
                                    currentCardAnimator?.removeAllListeners()
                                    animationCycle =
                                        AnimationCycle.NO_ANIMATION
                                    typingLayoutActionListener?.onViewResetPosition()
                                    super.onAnimationEnd(animation)
                                }

                                override fun onAnimationStart(
                                    animation: Animator,
                                    isReverse: Boolean
                                ) {
                                    super.onAnimationStart(animation, isReverse)
                                    animationCycle =
                                        AnimationCycle.ANIMATION_IN_PROGRESS
                                }
                            })

                        currentCardAnimator?.start()
                    }

                }
            }
        }
        return true
    }

    /**
     * When false, drag handling is skipped and the event is reported as unhandled.
     */
    fun setTouch(isEnable: Boolean) {
        touchEnabled = isEnable
    }
    /**
     * Instead of replacing the background, this tints the existing background drawable with the
     * colour mixed 15 percent toward the library's white colour.
     */
    override fun setBackgroundColor(color: Int) {
        val clr = ColorUtils.blendARGB(color, ContextCompat.getColor(context, R.color.landazo_core_white), 0.15f)
        val myContentBg = background

        DrawableCompat.setTint(DrawableCompat.wrap(myContentBg), clr)
    }
}
