/*
 * Hides the avatar's online dot in the add-comment row when the user is anonymous and shows it
 * otherwise, as a Boolean callback.
 */
package landaZo.core.presentation.flow.preconversation

import android.view.View
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding

internal class AvatarOnlineIndicatorObserver(
  private val binding: LandazoCorePreconversationRegularBinding,
) : Function1<Boolean, Unit> {
  override fun invoke(isAnonymous: Boolean) {
    binding.landazoCoreLayoutAddComment
        .avatar
        .avatarOnlineIndicator.visibility = if (isAnonymous) View.GONE else View.VISIBLE
  }
}
