/*
 * Host-side receiver for analytics events, each arriving with additional info and a post id.
 */
package landaZo.common.api.analytics

import landaZo.common.api.model.analytics.OWBIAnalyticAdditionalInfo
import landaZo.common.api.model.analytics.OWBIAnalyticEvent

interface AnalyticsEventDelegate {
    fun trackEvent(event: OWBIAnalyticEvent, additionalInfo: OWBIAnalyticAdditionalInfo, postId: String)
}
