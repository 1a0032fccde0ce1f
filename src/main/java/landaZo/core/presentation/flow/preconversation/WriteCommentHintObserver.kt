/*
 * Sets the hint text of the write-comment field in the add-comment row to each string it receives.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.databinding.LandazoCorePreconversationRegularBinding

internal class WriteCommentHintObserver(
  private val binding: LandazoCorePreconversationRegularBinding,
) : Function1<String, Unit> {
  override fun invoke(hint: String) {
    binding.landazoCoreLayoutAddComment
        .landazoCoreTextWriteComment.hint = hint
  }
}
