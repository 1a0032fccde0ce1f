/*
 * Shows the online indicator on the nickname input's avatar only while the nickname input is
 * hidden, and removes it otherwise.
 */
package landaZo.core.presentation.flow.comment

import android.view.View

internal class AvatarOnlineIndicatorHandler(private val fragment: CommentCreationFragment) : (Boolean) -> Unit {
    override fun invoke(isNicknameShown: Boolean) {
        with(fragment) {
            binding.nicknameInput.avatar.avatarOnlineIndicator.visibility =
                if (!isNicknameShown) View.VISIBLE else View.GONE
        }
    }
}
