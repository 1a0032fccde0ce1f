/*
 * Shows or hides the login prompt view from a Boolean flag.
 */
package landaZo.core.presentation.flow.conversation

import android.view.View
import landaZo.core.R

internal class LoginPromptObserver(private val fragment: ConversationFragment) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            fragment.requireView().findViewById<View>(R.id.landazo_core_login_prompt_view)
                .visibility =
                View.VISIBLE
            // Setup runs only after the prompt becomes visible; a false flag hides the view
            // without any setup.
            fragment.setupLoginPromptView()
        } else {
            fragment.requireView().findViewById<View>(R.id.landazo_core_login_prompt_view)
                .visibility =
                View.GONE
        }
    }
}
