/*
 * A ViewFlipper shows one of three live-indicator panels (typing, new comments, or both) and lets
 * the user swipe it off screen horizontally. The show methods always refresh the panel text, but
 * switch the displayed child and start or stop the typing animation only when the panel changes.
 * Touch input goes first to the gesture detector for flings and taps. Otherwise ACTION_DOWN
 * records the start, ACTION_MOVE shifts x, and ACTION_UP either runs a swipe animator off screen
 * or a reset animator back to startX. setViews must run before the text getters, because formatter
 * is lateinit.
 */
package landaZo.core.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import landaZo.common.api.model.customizations.OWTheme
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreItemLiveIndicatorBinding
import landaZo.core.utils.FormatHelper
import landaZo.core.utils.LocaleManager
import landaZo.core.utils.applyPrimaryStrokeColor
import landaZo.core.view.typingview.AnimationCycle
import landaZo.core.view.typingview.OWLiveIndicatorType
import landaZo.core.view.typingview.TypingLayoutSwipeListener

internal class LiveIndicatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    companion object {
        const val CHILD_TYPING = 0
        const val CHILD_NEW_COMMENTS = 1
        const val CHILD_ALL = 2

        /**
         * The property name used by every swipe PropertyValuesHolder passed to runAnimation.
         */
        internal val xPropertyName = View.X.name
    }

    /**
     * Only getTypingText reads strings through this context; getBlitzMessageText uses the view's
     * own resources.
     */
    private val localizedContext: Context = LocaleManager.createConfigurationContext(context)
    /**
     * Inflated with attachToRoot true; binding.root is the flipper whose displayedChild the show
     * methods set using the CHILD_ constants.
     */
    private val binding = LandazoCoreItemLiveIndicatorBinding.inflate(LayoutInflater.from(context), this,
        true)
    /**
     * Assigned only by setViews; getTypingText and getBlitzMessageText throw
     * UninitializedPropertyAccessException if called before it.
     */
    private lateinit var formatter: FormatHelper
    private var resetAnimator: ObjectAnimator? = null
    private var swipeAnimator: ValueAnimator? = null
    private var swipeListener: TypingLayoutSwipeListener? = null
    /**
     * Set to ANIMATION_IN_PROGRESS when the reset animator starts and back to NO_ANIMATION when it
     * ends; while it is not NO_ANIMATION, ACTION_DOWN starts no drag.
     */
    private var animationCycle = AnimationCycle.NO_ANIMATION
    private var velocityTracker: VelocityTracker? = null
    /**
     * Set on the first ACTION_DOWN and cleared when the reset or swipe animator ends or by
     * cancelAllAnimations, so a second down mid-drag does not overwrite startX.
     */
    internal var isBeingDragged = false
    /**
     * Both the reset animator and the swipe animator's end listener return x to this value.
     */
    internal var startX = 0f
    private var touchDownX = 0f
    private var activePointerId = 0
    /**
     * Read once, in pixels; thirds of it are the swipe thresholds, e.g. 1080 gives a left limit of
     * 360 and a right limit of 720.
     */
    private val screenWidth = context.resources.displayMetrics.widthPixels
    private var touchEnabled = true

    /**
     * Receives every touch event before the ACTION_ switch in onTouchEvent; a consumed fling skips
     * that switch.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A leftward fling counts only if the view's center is already left of the first
            // third. Example: x=100, width=300, screenWidth=1080 gives center 250 < 360; the
            // target is 100 - (100 + 300 + 690) = -990, run over 150 ms.
            if (event1 != null && event1.x > event2.x && x + width / 2 < screenWidth / 3f) {
                runAnimation(
                    150, PropertyValuesHolder.ofFloat(
                        xPropertyName, x, x - (x + width + (width + screenWidth) / 2)
                    ))
                return true
            } else if (event1 != null && event1.x < event2.x && isBeyondRightBorder()) {
                runAnimation(
                    150, PropertyValuesHolder.ofFloat(
                        xPropertyName, x, x + width + (width + screenWidth) / 2 + x
                    ))
                return true
            }
            return false
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            swipeListener?.onViewClicked()
            // The super call returns false, so this tap is reported to the listener without being
            // consumed here.
            return super.onSingleTapConfirmed(e)
        }
    }, null, true)

    fun setViews(formatter: FormatHelper) {
        this.formatter = formatter
    }

    /**
     * These animations play whenever displayedChild changes in the show methods.
     */
    init {
        binding.root.setInAnimation(context, R.anim.landazo_core_slide_in_up)
        binding.root.setOutAnimation(context, R.anim.landazo_core_slide_out_down)
    }

    /**
     * NewComments and None types start nothing; only the panels with a typing view animate.
     */
    fun startTypingAnimation(liveIndicatorType: OWLiveIndicatorType) {
        if (liveIndicatorType is OWLiveIndicatorType.Typing) {
            binding.landazoCoreItemTyping.landazoCoreTextTypingView.startAnimation()
        } else if (liveIndicatorType is OWLiveIndicatorType.All) {
            binding.landazoCoreItemAll.landazoCoreTextTypingView.startAnimation()
        }
    }

    internal fun cancelTypingAnimations(liveIndicatorType: OWLiveIndicatorType) {
        if (liveIndicatorType is OWLiveIndicatorType.Typing) {
            binding.landazoCoreItemTyping.landazoCoreTextTypingView.cancelAnimation()
            binding.landazoCoreItemTyping.landazoCoreTextTypingCount.clearAnimation()
        } else if (liveIndicatorType is OWLiveIndicatorType.All) {
            binding.landazoCoreItemAll.landazoCoreTextTypingView.cancelAnimation()
            binding.landazoCoreItemAll.landazoCoreTextTypingCount.clearAnimation()
        }
    }

    /**
     * Types other than NewComments and All leave every text unchanged.
     */
    fun setBlitzText(text: String?, owlivieIndicatorType: OWLiveIndicatorType) {
        if (owlivieIndicatorType is OWLiveIndicatorType.NewComments) {
            binding.landazoCoreItemNewComments.landazoCoreTextBlitz.text = text
        } else if (owlivieIndicatorType is OWLiveIndicatorType.All) {
            binding.landazoCoreItemAll.landazoCoreTextBlitz.text = text
        }
    }

    fun setTypingCountText(text: String, owlivieIndicatorType: OWLiveIndicatorType) {
        if (owlivieIndicatorType is OWLiveIndicatorType.Typing) {
            binding.landazoCoreItemTyping.landazoCoreTextTypingCount.text = text
        } else if (owlivieIndicatorType is OWLiveIndicatorType.All) {
            // The combined panel shows only the digits of the text, e.g. "5 typing" becomes "5".
            binding.landazoCoreItemAll.landazoCoreTextTypingCount.text =
                text.filter { it.isDigit() }
        }
    }

    fun getTypingText(totalMessages: Int): String {
        return localizedContext.getString(R.string.landazo_core_typing_now, formatter.formatCount(totalMessages))
    }

    fun getBlitzMessageText(messagesToLoad: Int): String {
        // The plural form is chosen by messagesToLoad, while the formatted count fills the
        // placeholder.
        return resources.getQuantityString(R.plurals.landazo_core_blitz_message_number, messagesToLoad, formatter.formatCount(messagesToLoad))
    }

    /**
     * The count text is refreshed on every call; the early return keeps an already shown typing
     * animation from restarting.
     */
    fun showTyping(count: Int) {
        setTypingCountText(getTypingText(count), OWLiveIndicatorType.Typing(count))
        if (binding.root.displayedChild == CHILD_TYPING) return
        binding.root.displayedChild = CHILD_TYPING
        binding.landazoCoreItemAll.landazoCoreTextTypingView.clearAnimation()
        binding.landazoCoreItemTyping.landazoCoreTextTypingView.startAnimation()
    }

    /**
     * Shows the new-comments panel and stops both typing animations, since this panel has none.
     */
    fun showBlitz(count: Int) {
        setBlitzText(getBlitzMessageText(count), OWLiveIndicatorType.NewComments(count))
        if (binding.root.displayedChild == CHILD_NEW_COMMENTS) return
        binding.root.displayedChild = CHILD_NEW_COMMENTS
        binding.landazoCoreItemTyping.landazoCoreTextTypingView.cancelAnimation()
        binding.landazoCoreItemAll.landazoCoreTextTypingView.cancelAnimation()
    }

    /**
     * Both texts are written before the child check, so repeated calls with new counts update the
     * visible panel.
     */
    fun showAll(typingCount: Int, newCommentsCount: Int) {
        setTypingCountText(getTypingText(typingCount), OWLiveIndicatorType.All(typingCount, newCommentsCount))
        setBlitzText(getBlitzMessageText(newCommentsCount), OWLiveIndicatorType.All(typingCount, newCommentsCount))
        if (binding.root.displayedChild == CHILD_ALL) return
        binding.root.displayedChild = CHILD_ALL
        binding.landazoCoreItemTyping.landazoCoreTextTypingView.clearAnimation()
        binding.landazoCoreItemAll.landazoCoreTextTypingView.startAnimation()
    }

    /**
     * Listeners are removed and references dropped without calling cancel, so any running animator
     * ends without its end callbacks; drag and cycle state return to idle.
     */
    internal fun cancelAllAnimations(liveIndicatorType: OWLiveIndicatorType) {
        clearAnimation()
        cancelTypingAnimations(liveIndicatorType)
        resetAnimator?.removeAllListeners()
        resetAnimator = null
        velocityTracker?.recycle()
        velocityTracker = null
        swipeAnimator?.removeAllListeners()
        swipeAnimator = null
        animationCycle = AnimationCycle.NO_ANIMATION
        isBeingDragged = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animators are collected before cancelAllAnimations nulls the fields. Cancelling them
        // afterwards stops them after their listeners are removed, so neither onViewOffScreen nor
        // onViewResetPosition fires on detach.
        val animators = listOfNotNull(resetAnimator, swipeAnimator)
        cancelAllAnimations(OWLiveIndicatorType.None)
        animators.forEach { it.cancel() }
    }

    /**
     * Custom swipe handling:
     * dragging the view so that its center passes the left or right third of the screen
     * animates it off screen and invokes the off-screen listener;
     * otherwise it animates back to its start position.
     */

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Returning false leaves the event unconsumed, and the gesture detector is not fed.
        if (!touchEnabled) {
            return false
        }

        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {

                // A local copy allows the smart cast. The tracker is created on the first down and
                // cleared on later ones.
                val velocityTracker = velocityTracker
                if (velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain()
                } else {
                    velocityTracker.clear()
                }

                // The down is consumed while the reset animation runs, but no new drag begins.
                if (animationCycle != AnimationCycle.NO_ANIMATION) return true

                if (!isBeingDragged) {
                    isBeingDragged = true
                    swipeListener?.onViewStartDrag()
                    // Cancels any leftover reset animator before startX is captured from the
                    // current x.
                    resetAnimator?.cancel()
                    startX = x
                    touchDownX = event.getX(event.actionIndex)
                    // The first pointer becomes the one whose movement drives x.
                    activePointerId = event.getPointerId(0)
                }

                return true
            }

            MotionEvent.ACTION_MOVE -> {

                velocityTracker?.addMovement(event)

                val pointerId = event.getPointerId(event.actionIndex)
                velocityTracker?.computeCurrentVelocity(pointerId, 40f)

                val pointerIndex = event.findPointerIndex(activePointerId)
                // -1 occurs after ACTION_UP sets activePointerId to -1, or when that pointer is
                // not in this event; then x is left unchanged.
                if (pointerIndex != -1) {
                    val xDiff = event.getX(pointerIndex) - touchDownX

                    // the absolute velocity makes sure that even if the velocity value is negative it still moves to the right
                    velocityTracker?.let {
                        // The new x is the current x plus the finger's offset from touchDownX plus
                        // the velocity magnitude.
                        this.x = xDiff + Math.abs(it.getXVelocity(pointerId)) + this.x
                    }
                }

                return true
            }

            MotionEvent.ACTION_POINTER_UP -> {

                val pointerIndex = event.actionIndex

                // When the tracked pointer lifts, tracking moves to the other pointer: index 1 if
                // index 0 lifted, otherwise index 0.
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    val newPointerIndex =
                        if (pointerIndex == 0) 1 else 0
                    touchDownX = event.getX(newPointerIndex)
                    activePointerId = event.getPointerId(newPointerIndex)
                }

                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                // Resets tracking so moves before the next ACTION_DOWN leave x alone.
                activePointerId = -1
                // width / 2 is integer division, e.g. width 301 adds 150.
                val centerView = x + width / 2
                val screenThreshold = screenWidth / 3f

                // The same off-screen targets as the fling, but over 600 ms instead of 150.
                if (centerView < screenThreshold) {
                    runAnimation(
                        600, PropertyValuesHolder.ofFloat(
                            xPropertyName, x, x - (x + width + (width + screenWidth) / 2)
                        ))

                } else if (isBeyondRightBorder()) {
                    runAnimation(
                        600, PropertyValuesHolder.ofFloat(
                            xPropertyName, x, x + width + (width + screenWidth) / 2 + x
                        ))

                } else {
                    // Neither threshold is passed, so x animates back to startX and rotation to 0
                    // over 200 ms.
                    resetAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        this,
                        PropertyValuesHolder.ofFloat(View.X, startX),
                        PropertyValuesHolder.ofFloat(View.ROTATION, 0f)).apply {
                        duration = 200L
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Ending the reset clears the drag and cycle state so the next
                                // ACTION_DOWN can start a new drag.
                                isBeingDragged = false
                                resetAnimator?.removeAllListeners()
                                animationCycle = AnimationCycle.NO_ANIMATION
                                swipeListener?.onViewResetPosition()
                                super.onAnimationEnd(animation)
                            }

                            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                                super.onAnimationStart(animation, isReverse)
                                // Marking the cycle here makes ACTION_DOWN ignore drags until
                                // onAnimationEnd.
                                animationCycle = AnimationCycle.ANIMATION_IN_PROGRESS
                            }
                        })
                    }.also {
                        it.start()
                    }
                }

                return true
            }

            else -> return super.onTouchEvent(event)
        }
    }

    /**
     * A call while a swipe animator runs is ignored; otherwise swipeAnimator is a fresh animator
     * for the given x values. The update listener receives every frame.
     */
    private fun runAnimation(animDuration: Long, animation: PropertyValuesHolder) {
        if (swipeAnimator != null) return
        swipeAnimator = ValueAnimator()
        swipeAnimator?.setValues(animation)
        swipeAnimator?.duration = animDuration
        swipeAnimator?.addUpdateListener(LiveIndicatorAnimatorListener(this@LiveIndicatorLayout))
        swipeAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                // The fields are cleared before the listener is called, so a new runAnimation call
                // from onViewOffScreen is not ignored.
                isBeingDragged = false
                swipeAnimator?.removeAllListeners()
                swipeAnimator = null

                // After the off-screen animation the view jumps back to its drag start position.
                x = startX
                swipeListener?.onViewOffScreen()
            }
        })
        swipeAnimator?.start()
    }

    fun addSwipeListener(listener: TypingLayoutSwipeListener) {
        swipeListener = listener
    }

    fun removeListeners() {
        swipeListener = null
    }

    /**
     * The view is beyond the right border when its center passes two thirds of the width, e.g. 720
     * for 1080.
     */
    internal fun isBeyondRightBorder(): Boolean {
        val centerView = x + width / 2
        return centerView > screenWidth - screenWidth / 3f
    }

    /**
     * This does not replace the background. It tints the existing drawable with the given color
     * blended 15% toward landazo_core_g1, so 85% color and 15% g1.
     */
    override fun setBackgroundColor(color: Int) {
        val primaryColor = ContextCompat.getColor(context, R.color.landazo_core_g1)
        val mixedColor = ColorUtils.blendARGB(color, primaryColor, 0.15f)
        val wrappedDrawable = DrawableCompat.wrap(background)
        DrawableCompat.setTint(wrappedDrawable, mixedColor)
    }

    /**
     * While false, onTouchEvent returns false before flings, taps or drags are handled.
     */
    fun setTouch(isEnable: Boolean) {
        this.touchEnabled = isEnable
    }

    /**
     * The same stroke color is applied to the roots of all three panels.
     */
    fun setupCustomThemeColors(darkMode: Boolean = false, theme: OWTheme) {
        theme.applyPrimaryStrokeColor(context, darkMode, binding.landazoCoreItemTyping.root,
            binding.landazoCoreItemNewComments.root, binding.landazoCoreItemAll.root
        )
    }
}
