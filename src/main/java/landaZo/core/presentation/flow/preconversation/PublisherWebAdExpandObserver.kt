/*
 * Suspending handler that expands the publisher web ad view in the layout each time a Unit signal
 * arrives.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.view.expand

internal class PublisherWebAdExpandObserver(
    private val binding: LandazoCorePreconversationRegularBinding
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        binding.landazoCorePublisherWebAdView.expand()
    }
}
