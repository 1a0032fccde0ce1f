/*
 * Applies read-only state to the pre-conversation screen: it toggles the add-comment row, tells
 * the conversation adapter, sets the disclaimer's visibility from the style and from whether the
 * conversation is empty, then customizes the disclaimer text.
 */
package landaZo.core.presentation.flow.preconversation

import android.view.View
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.presentation.flow.model.ReadOnlyData
import landaZo.core.utils.getPreConversationStyle

internal class ReadOnlyDataObserver(
  private val binding: LandazoCorePreconversationRegularBinding,
  private val fragment: PreConversationFragment,
) : Function1<ReadOnlyData, Unit> {
  override fun invoke(readOnlyData: ReadOnlyData) {
    val isReadOnly = readOnlyData.isReadOnly
    val conversationStyle: OWPreConversationStyle = fragment.conversationOptions.getPreConversationStyle()

    // The add-comment row shows only when the conversation is not read-only and
    // showAddCommentLiveData currently holds true; a null value counts as false.
    binding.landazoCoreLayoutAddComment.root
        .visibility = if (isReadOnly || fragment.viewModel.outputs.showAddCommentLiveData.value != true) View.GONE else View.VISIBLE

    fragment.conversationAdapter?.setReadOnly(isReadOnly)

    // Example: with CTA-with-summary, read-only and a non-empty conversation, the disclaimer is
    // hidden; with the same settings and an empty conversation, the else branch runs and shows it.
    if ((conversationStyle is OWPreConversationStyle.CtaButtonOnly ||
            conversationStyle is OWPreConversationStyle.CtaWithSummary) && isReadOnly &&
      !readOnlyData.isConversationEmpty
    ) {
      binding.landazoCoreReadOnlyDisclaimer
          .root
          .visibility = View.GONE
    } else {
      binding.landazoCoreReadOnlyDisclaimer
          .root
          .visibility = if (isReadOnly) View.VISIBLE else View.GONE
    }

    fragment.customizeView(
        binding.landazoCoreReadOnlyDisclaimer.landazoCoreTextview,
        CustomizableViewType.READ_ONLY_TEXT_VIEW,
    )
  }
}
