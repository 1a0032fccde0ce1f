/*
 * Cancels the fragment's real-time animations only when both blitz and typing are unavailable; if
 * either is available, nothing changes.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.RealTimeAvailability

internal class RealTimeAvailabilityObserver(private val fragment: ConversationFragment) :
    (RealTimeAvailability) -> Unit {
    override fun invoke(availability: RealTimeAvailability) {
        if (!availability.isBlitzAvailable && !availability.isTypingAvailable) {
            fragment.realTimeAnimationController?.cancelRealTimeAnimations()
        }
    }
}
