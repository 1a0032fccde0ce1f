/*
 * Updates the screen for the emitted current user: first the avatar image from its imageId, then
 * the adapter's current user id.
 */
package landaZo.core.presentation.flow.conversation

import android.view.View
import landaZo.core.R
import landaZo.core.domain.model.User
import landaZo.core.utils.showAvatarImage

internal class CurrentUserObserver(private val fragment: ConversationFragment) :
    (User) -> Unit {
    override fun invoke(it: User) {
        val avatarView = fragment.requireView().findViewById<View>(R.id.landazo_core_layout_avatar)
        // The avatar image is looked up inside landazo_core_layout_avatar, not the root view.
        fragment.requireContext().showAvatarImage(
            it.imageId,
            avatarView.findViewById(R.id.landazo_core_avatar)
        )
        // A null id or a null adapter skips the id update, while the avatar is still shown.
        it.id?.let { userId ->
            fragment.adapter?.updateCurrentUserId(userId)
        }
    }
}
