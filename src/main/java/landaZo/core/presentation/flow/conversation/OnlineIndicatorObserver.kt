/*
 * Sets the online indicator's visibility from a Boolean flag, inverted: true hides the view as
 * GONE and false makes it visible.
 */
package landaZo.core.presentation.flow.conversation

import android.view.View
import landaZo.core.R
import landaZo.core.view.UserOnlineIndicatorView

internal class OnlineIndicatorObserver(private val fragment: ConversationFragment) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.requireView()
            .findViewById<UserOnlineIndicatorView>(R.id.landazo_core_user_online_indicator).visibility =
            if (it) View.GONE else View.VISIBLE
    }
}
