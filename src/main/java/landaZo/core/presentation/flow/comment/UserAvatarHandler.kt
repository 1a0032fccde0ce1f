package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.User
import landaZo.core.utils.showAvatarImage

internal class UserAvatarHandler(private val fragment: CommentCreationFragment) : (User) -> Unit {
    override fun invoke(user: User) {
        with(fragment) {
            showAvatarImage(
                requireContext(),
                user.imageId,
                binding.nicknameInput.avatar.avatarImage,
            )
            // Both avatar slots get the same image, because the nickname flag decides which one is
            // visible.
            showAvatarImage(requireContext(), user.imageId, binding.commentInput.avatar.avatarImage)
        }
    }
}
