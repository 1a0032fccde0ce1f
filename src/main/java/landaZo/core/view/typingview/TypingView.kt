/*
 * Loops a text view through one, two and three dots while started, and clears the text when
 * cancelled or detached. It holds at most one ValueAnimator, and startAnimation does nothing while
 * that animator runs.
 */
package landaZo.core.view.typingview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The "someone is typing" dots: one to three dots, cycling while the animation runs. */
class TypingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var animator: ValueAnimator? = null

    fun startAnimation() {
        if (animator?.isRunning == true) return
        // Running to DOTS + 1 gives the values 1, 2 and 3 about a third of the 900 ms cycle each.
        // The end value 4 appears only on the last frame and is capped to 3.
        animator = ValueAnimator.ofInt(1, DOTS + 1).apply {
            duration = CYCLE_MS
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { text = ".".repeat((it.animatedValue as Int).coerceAtMost(DOTS)) }
            start()
        }
    }

    fun cancelAnimation() {
        animator?.cancel()
        animator = null
        text = ""
    }

    /**
     * Cancelling here stops the infinite animator from writing text to a detached view.
     */
    override fun onDetachedFromWindow() {
        cancelAnimation()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val DOTS = 3
        const val CYCLE_MS = 900L
    }
}
