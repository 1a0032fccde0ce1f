/*
 * Shows either the nickname input or the comment input's avatar, never both; true shows the
 * nickname input and hides the avatar.
 */
package landaZo.core.presentation.flow.comment

import android.view.View

internal class NicknameInputVisibilityHandler(private val fragment: CommentCreationFragment) : (Boolean) -> Unit {
    override fun invoke(isNicknameShown: Boolean) {
        with(fragment) {
            binding.nicknameInput.root.visibility = if (isNicknameShown) View.VISIBLE else View.GONE
            binding.commentInput.avatar.root.visibility = if (!isNicknameShown) View.VISIBLE else View.GONE
        }
    }
}
