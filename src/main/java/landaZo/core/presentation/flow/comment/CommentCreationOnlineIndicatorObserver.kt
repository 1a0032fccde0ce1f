/*
 * Hides the user online indicator when a guest writer is logged in, and shows it otherwise.
 */
package landaZo.core.presentation.flow.comment

import androidx.core.view.isGone
import landaZo.core.R
import landaZo.core.view.UserOnlineIndicatorView

internal class CommentCreationOnlineIndicatorObserver
    (private val activity: CommentCreationActivity) : Function1<Boolean, Unit> {
    override fun invoke(isGuestWriterLoggedIn: Boolean) {
        // Setting isGone to true means View.GONE, so the hidden indicator takes no layout space.
        activity.findViewById<UserOnlineIndicatorView>(R.id.landazo_core_user_online_indicator).isGone =
            isGuestWriterLoggedIn
    }
}
