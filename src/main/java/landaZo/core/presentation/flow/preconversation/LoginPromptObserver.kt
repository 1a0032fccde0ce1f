/*
 * Shows and sets up the login prompt when asked to, unless the pre-conversation style is
 * CTA-button-only, and hides it otherwise.
 */
package landaZo.core.presentation.flow.preconversation

import android.view.View
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.utils.getPreConversationStyle

internal class LoginPromptObserver(
  private val fragment: PreConversationFragment,
  private val binding: LandazoCorePreconversationRegularBinding,
) : Function1<Boolean, Unit> {
  override fun invoke(shouldShow: Boolean) {
    // CTA-button-only overrides a true flag, so for that style the prompt stays hidden whatever
    // the view model emits.
    if (shouldShow &&
      fragment.conversationOptions.getPreConversationStyle() !is OWPreConversationStyle.CtaButtonOnly
    ) {
      binding.landazoCoreAuthPrompt
          .root
          .visibility = View.VISIBLE

      // Setup runs after the prompt is made visible, and again on every true emission.
      fragment.setupLoginPromptView(binding)
    } else {
      binding.landazoCoreAuthPrompt
          .root.visibility = View.GONE
    }
  }
}
