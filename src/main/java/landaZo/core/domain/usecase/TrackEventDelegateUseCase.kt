/*
 * Forwards an analytics event, its additional info and the post id to LandaZoSdkManager through
 * one method that returns nothing.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.common.api.model.analytics.OWBIAnalyticAdditionalInfo
import landaZo.common.api.model.analytics.OWBIAnalyticEvent
import landaZo.core.LandaZoSdkManager

internal class TrackEventDelegateUseCase @Inject constructor(
    private val landaZoSdkManager: LandaZoSdkManager,
) {

    /**
     * Passes the event to LandaZoSdkManager unchanged, with no filtering or defaults added.
     */
    fun trackEvent(
        event: OWBIAnalyticEvent,
        additionalInfo: OWBIAnalyticAdditionalInfo,
        postId: String,
    ) {
        // Nothing here catches exceptions, so any exception thrown by the manager reaches the
        // caller.
        landaZoSdkManager.trackEvent(event, additionalInfo, postId)
    }
}
