package landaZo.core.presentation.flow.conversation.fragments

import android.view.View
import landaZo.core.databinding.LandazoCoreConversationBinding

/**
 * Observer that shows or hides the online indicator on the add-comment avatar.
 */
internal class AvatarOnlineIndicatorObserver(
    private val binding: LandazoCoreConversationBinding
) : (Boolean) -> Unit {

    override fun invoke(hideIndicator: Boolean) {
        // The flag is inverted: true hides the indicator. GONE also frees its layout space.
        binding.landazoCoreLayoutAddComment.avatar.avatarOnlineIndicator.visibility =
            if (hideIndicator) View.GONE else View.VISIBLE
    }
}
