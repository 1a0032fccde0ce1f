/*
 * Shows or hides the whole nickname layout. While it is hidden, the login button inside it is
 * hidden too, whatever that button's own visibility is.
 */
package landaZo.core.presentation.flow.comment

import android.view.View
import androidx.core.view.isVisible
import landaZo.core.R

internal class CommentCreationNicknameVisibilityObserver
    (private val activity: CommentCreationActivity) : Function1<Boolean, Unit> {
    override fun invoke(visibility: Boolean) {
        activity.findViewById<View>(R.id.landazo_core_layout_comment_nickname).isVisible = visibility
    }
}
