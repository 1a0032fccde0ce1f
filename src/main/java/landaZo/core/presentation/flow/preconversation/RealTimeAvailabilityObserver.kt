/*
 * Stores each real-time availability value on the fragment's live indicator controller; if the
 * controller is null, the value is dropped.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.model.RealTimeAvailability

internal class RealTimeAvailabilityObserver(
    private val fragment: PreConversationFragment
) : (RealTimeAvailability) -> Unit {
    override fun invoke(availability: RealTimeAvailability) {
        fragment.liveIndicatorController?.availability = availability
    }
}
