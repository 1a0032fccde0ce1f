/*
 * Loads the user's avatar image into two avatar views, the nickname input's and the comment
 * input's, so whichever one is visible shows it.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.User
import landaZo.core.utils.showAvatarImage

internal class UserAvatarHandler(private val fragment: CommentCreationFragment) : (User) -> Unit {
    override fun invoke(user: User) {
        with(fragment) {
            requireContext().showAvatarImage(user.imageId,
                binding.nicknameInput.avatar.avatarImage)
            requireContext().showAvatarImage(user.imageId, binding.commentInput.avatar.avatarImage)
        }
    }
}
