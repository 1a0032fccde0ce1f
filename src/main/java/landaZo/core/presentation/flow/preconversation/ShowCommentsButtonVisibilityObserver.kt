/*
 * Shows or hides the regular layout's show-comments button from a Boolean. A false value maps to
 * GONE rather than INVISIBLE, so the hidden button takes up no layout space.
 */
package landaZo.core.presentation.flow.preconversation

import android.view.View
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding

internal class ShowCommentsButtonVisibilityObserver(
    private val binding: LandazoCorePreconversationRegularBinding
) : Function1<Boolean, Unit> {
  public override fun invoke(isVisible: Boolean) {
    binding.landazoCoreButtonShowComments.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
  }
}
