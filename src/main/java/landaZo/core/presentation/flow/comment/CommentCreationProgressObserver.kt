/*
 * Shows the progress frame while the Boolean is true and hides it when it is false.
 */
package landaZo.core.presentation.flow.comment

import android.widget.FrameLayout
import androidx.core.view.isVisible
import landaZo.core.R

internal class CommentCreationProgressObserver
    (private val activity: CommentCreationActivity) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        // Setting isVisible to false sets GONE rather than INVISIBLE.
        activity.findViewById<FrameLayout>(R.id.landazo_core_fl_progress).isVisible = isVisible
    }
}
