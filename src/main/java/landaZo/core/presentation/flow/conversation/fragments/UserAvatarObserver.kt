/*
 * Updates the add-comment avatar image from each user update and, when the user has an id, passes
 * that id to the conversation adapter.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import kotlin.Unit
import landaZo.core.databinding.LandazoCoreConversationBinding
import landaZo.core.domain.model.User
import landaZo.core.utils.showAvatarImage

internal class UserAvatarObserver(
    private val binding: LandazoCoreConversationBinding,
    private val context: Activity,
    private val fragment: ConversationFragment
) : (User) -> Unit {
    override fun invoke(user: User) {
        context.showAvatarImage(
            user.imageId,
            binding.landazoCoreLayoutAddComment.avatar.avatarImage
        )
        // A null id leaves the adapter's user id as it was.
        user.id?.let { userId ->
            fragment.conversationAdapter.setUserId(userId)
        }
    }
}
