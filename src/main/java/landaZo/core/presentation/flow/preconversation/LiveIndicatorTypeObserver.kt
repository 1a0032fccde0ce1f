/*
 * Passes each live indicator type to the fragment's live indicator controller, but only while the
 * show-comments button is visible on screen.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.view.isVisibleOnScreen
import landaZo.core.view.typingview.OWLiveIndicatorType

internal class LiveIndicatorTypeObserver(
  private val binding: LandazoCorePreconversationRegularBinding,
  private val fragment: PreConversationFragment,
) : Function1<OWLiveIndicatorType, Unit> {
  override fun invoke(liveIndicatorType: OWLiveIndicatorType) {
    // Updates that arrive while the button is off screen are dropped, not queued; a null
    // controller skips the update too.
    if (binding.landazoCoreButtonShowComments.isVisibleOnScreen()) {
      fragment.liveIndicatorController?.setViewState(liveIndicatorType)
    }
  }
}
