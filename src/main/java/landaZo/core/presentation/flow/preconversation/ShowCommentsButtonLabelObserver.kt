/*
 * Sets the show-comments button text from a label resource, filling in a formatted message count
 * when one is given, then reapplies the host's customization to the button.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.common.api.model.CustomizableViewType
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.utils.FormatHelper

internal class ShowCommentsButtonLabelObserver(
  private val binding: LandazoCorePreconversationRegularBinding,
  private val fragment: PreConversationFragment,
) : Function1<PreConversationButtonLabel, Unit> {
  override fun invoke(label: PreConversationButtonLabel) {
    binding.landazoCoreButtonShowComments
        .text = if (label.messagesCount != null) {
      fragment.resourceProvider
          .getString(
              label.labelId,
              FormatHelper(fragment.requireContext()).formatCount(label.messagesCount),
          )
    } else {
      fragment.resourceProvider
          .getString(label.labelId)
    }

    fragment.customizeView(
        binding.landazoCoreButtonShowComments,
        CustomizableViewType.SHOW_COMMENTS_BUTTON,
    )
  }
}
