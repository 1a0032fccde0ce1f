/*
 * Lets the host register its analytics event receiver and read the additional info object.
 */
package landaZo.common.api.analytics

import landaZo.common.api.analytics.AnalyticsEventDelegate
import landaZo.common.api.analytics.OWAnalytics
import landaZo.common.api.model.analytics.OWBIAnalyticAdditionalInfo
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.impl.analytics.*

interface OWAnalytics {
    fun setAnalyticsEventDelegate(delegate: AnalyticsEventDelegate)

    // A val, so the host can read this object but cannot replace it.
    val analyticAdditionalInfo: OWBIAnalyticAdditionalInfo
}
