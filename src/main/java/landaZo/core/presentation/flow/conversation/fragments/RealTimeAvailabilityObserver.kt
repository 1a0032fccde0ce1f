/*
 * Copies each real-time availability update onto the fragment's live indicator controller and does
 * nothing while that controller is null.
 */
package landaZo.core.presentation.flow.conversation.fragments

import kotlin.Unit
import landaZo.core.domain.model.RealTimeAvailability

internal class RealTimeAvailabilityObserver(
    private val fragment: ConversationFragment
) : (RealTimeAvailability) -> Unit {
    override fun invoke(availability: RealTimeAvailability) {
        fragment.liveIndicatorController?.availability = availability
    }
}
