/*
 * Reduces the header when the pre-conversation style is CTA-button-only by hiding the online
 * viewers, the title text and the comment count.
 */
package landaZo.core.presentation.flow.preconversation

import android.view.View
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle
import landaZo.core.databinding.LandazoCoreItemPreconversationHeaderBinding
import landaZo.core.view.setVisible

internal class HeaderStyleObserver(
  private val headerView: LandazoCoreItemPreconversationHeaderBinding,
) : Function1<OWPreConversationStyle?, Unit> {
  override fun invoke(style: OWPreConversationStyle?) {
    // Any other style, or null, leaves the header views as they are.
    if (style is OWPreConversationStyle.CtaButtonOnly) {
      headerView.landazoCoreOnlineViewingUsers
          .setVisible(false)

      headerView.landazoCoreTextView.visibility = View.GONE

      headerView.landazoCoreTextCommentsCount
          .visibility = View.GONE
    }
  }
}
