/*
 * Shows or hides the login button inside the nickname input, using GONE when hidden.
 */
package landaZo.core.presentation.flow.comment

import android.view.View

// show/hide nickname login button
private class NicknameLoginButtonVisibilityObserver(private val fragment: CommentCreationFragment) : (Boolean) -> Unit {

    override operator fun invoke(shouldShow: Boolean) {
        fragment.binding.nicknameInput.btnLogin.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

}
