/*
 * Shows or hides the login button that sits inside the nickname layout.
 */
package landaZo.core.presentation.flow.comment

import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import landaZo.core.R

internal class CommentCreationLoginButtonVisibilityObserver
    (private val activity: CommentCreationActivity) : Function1<Boolean, Unit> {
    override fun invoke(visibility: Boolean) {
        // The nickname layout is toggled by the nickname visibility observer, so a visible button
        // still stays hidden while that parent layout is gone.
        activity.findViewById<View>(R.id.landazo_core_layout_comment_nickname)
            .findViewById<Button>(R.id.landazo_core_login_button).isVisible = visibility
    }
}
