/*
 * Shows an error message as a banner that fades in, hides itself after a fixed delay and can be
 * swiped away sideways. showView fills the text, fades in and starts a timer coroutine on the main
 * dispatcher that later calls hideView. hideView fades the view out and sets it to GONE. The touch
 * handling shares hideJob with both: a press cancels the timer, and a release either slides the
 * view out or snaps it back and restarts the timer. The retry button is underlined and given its
 * click listener at construction, while onRetry is stored separately through setOnRetryListener.
 */
package landaZo.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.quatador.mobile.platform.phoenix.core.ErrorViewClickListener
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import landaZo.core.databinding.LandazoCoreItemCommentCreationErrorViewBinding
import landaZo.core.text.style.underline

internal class CommentCreationErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout. It is
     * set to null in onDetachedFromWindow, after which the binding getter's !! throws on any
     * access.
     */
    private var _binding: LandazoCoreItemCommentCreationErrorViewBinding? =
        LandazoCoreItemCommentCreationErrorViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Holds the one pending auto-hide. Each path that launches a new timer cancels the old one
     * first, so at most one timer is live.
     */
    private var hideJob: Job? = null

    private val scope = CoroutineScope(Dispatchers.Main)

    internal var onRetry: () -> Unit = {}

    private val binding get() = _binding!!

    init {
        binding.retryBtn.underline()
        binding.retryBtn.setOnClickListener(ErrorViewClickListener(this, 1))
    }

    fun showView(errorMessage: String) {
        binding.errorMessageTv.text = errorMessage
        // Alpha is reset to 0 before the view is made visible, so the fade always starts from
        // transparent, even after a swipe-out left alpha at 1.
        alpha = 0f
        visibility = VISIBLE
        animate()
            .setInterpolator(DecelerateInterpolator())
            .setDuration(ANIMATION_DURATION)
            .alpha(1.0f)
            .start()
        // Because the old timer is cancelled before the relaunch, repeated calls keep the banner
        // up for 4000 ms after the latest call instead of hiding it early.
        hideJob?.cancel()
        hideJob = scope.launch {
            delay(DEFAULT_SHOW_DURATION)
            hideView()
        }
    }

    /**
     * slide out the view
     * @param toXDelta if the value is 0 don't translate the view horizontally
     * */
    fun hideView(toXDelta: Float = 0f) {
        // Cancelling here stops the timer from calling hideView a second time after a swipe-out.
        hideJob?.cancel()
        animate().apply {
            if (toXDelta != 0f) {
                // x() animates to an absolute position. For a parent 1000 px wide, the view slides
                // to x = 1000 or x = -1000.
                x(toXDelta)
            }
            alpha(0f)
            duration = ANIMATION_DURATION
            withEndAction {
                visibility = GONE
                // After a swipe-out, translation and alpha are restored, so the next showView
                // starts from the layout position. A plain fade leaves alpha at 0, which showView
                // resets anyway.
                if (toXDelta != 0f) {
                    translationX = 0f
                    alpha = 1f
                }
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideJob?.cancel()
        clearAnimation()
        _binding = null
    }

    /**
     * The x value at the last press. It is both the snap-back target and the reference for the
     * swipe distance.
     */
    internal var startX = 0f
    private var touchStartRawX = 0f
    private var dragOffsetX = 0f

    /** Snaps the view back and restarts the hide timer, because ACTION_DOWN cancelled it. */
    private fun snapBack() {
        animate().x(startX).setDuration(ANIMATION_DURATION).start()
        hideJob?.cancel()
        hideJob = scope.launch {
            delay(DEFAULT_SHOW_DURATION)
            hideView()
        }
    }

    /**
     * Handles swipe gesture for the view
     * onMove translates the view along with the finger.
     * onTouchActionUp translates the view back to its original position if less than [SWIPE_THRESHOLD] of the container
     * else! slide out the view to the left or right
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                hideJob?.cancel()
                // Reset start and drag offset values
                touchStartRawX = event.rawX
                // For example, x = 100 and rawX = 300 give an offset of -200. A finger at rawX 350
                // then places the view at x = 150, which keeps the grab point under the finger.
                dragOffsetX = x - touchStartRawX
                startX = x
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                x = dragOffsetX + event.rawX
                return true
            }

            MotionEvent.ACTION_UP -> {
                // For a parent 1000 px wide, the threshold is 400 px. A move of 450 px slides the
                // view out, while a move of 300 px snaps it back.
                val horizontalMove = abs(x - startX).toDouble()
                val horizontalMoveThresholdReached =
                    horizontalMove > (parent as View).width * SWIPE_THRESHOLD
                if (horizontalMoveThresholdReached) {
                    // The view slides out toward the side it was dragged to, one full parent width
                    // away.
                    val endX = if (x > startX) (parent as View).width.toFloat()
                    else -((parent as View).width.toFloat())
                    hideView(endX)
                } else {
                    snapBack()
                }
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture is treated like a short drag: the view returns to its place
                // and the hide timer restarts.
                snapBack()
                return true
            }

            else -> return false
        }
    }

    fun setOnRetryListener(onRetry: () -> Unit) {
        this.onRetry = onRetry
    }

    companion object {
        private const val DEFAULT_SHOW_DURATION: Long = 4000
        private const val ANIMATION_DURATION: Long = 200
        private const val SWIPE_THRESHOLD: Double = 0.4
    }
}
