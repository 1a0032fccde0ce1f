/*
 * Shows or hides the counter view from each Boolean it receives.
 */
package landaZo.core.presentation.flow.comment

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import landaZo.core.R

internal class CommentCreationCounterVisibilityObserver
    (private val activity: CommentCreationActivity) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        activity.findViewById<TextView>(R.id.landazo_core_counter).isVisible = isVisible
        // Only the visible case zeroes the bottom views' top margin; hiding the counter leaves the
        // margin as it is, so it is not restored here.
        if (isVisible) {
            (activity.findViewById<ConstraintLayout>(R.id.landazo_core_bottom_views_ll).layoutParams as ViewGroup.MarginLayoutParams)
                .topMargin = 0
        }
    }
}
