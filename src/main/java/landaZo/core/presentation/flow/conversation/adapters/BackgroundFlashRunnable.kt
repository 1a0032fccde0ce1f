/*
 * Fades a view's background from one color to another over 500 ms when run, then sets the
 * adapter's highlighted position to -1.
 */
package landaZo.core.presentation.flow.conversation.adapters

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.View

import androidx.annotation.ColorInt

internal class BackgroundFlashRunnable constructor(
    private val view: View, @param:ColorInt private val startColor: Int, @param:ColorInt private val endColor: Int,
    private val adapter: ConversationAdapter,
) : Runnable {

    override fun run() {
        // The "backgroundColor" property is set through View.setBackgroundColor, and ArgbEvaluator
        // blends each color channel separately.
        ObjectAnimator.ofObject(view, "backgroundColor", ArgbEvaluator(), startColor, endColor).apply {
            duration = 500
            start()
        }
        // The highlight is shown once, then cleared
        adapter.highlightedPosition = -1
    }
}
