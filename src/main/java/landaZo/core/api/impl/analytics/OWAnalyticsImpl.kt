/*
 * Passes the analytics event delegate straight to the SDK manager and exposes additional analytics
 * info that is built with no entries.
 */
package landaZo.core.api.impl.analytics

import landaZo.common.api.analytics.AnalyticsEventDelegate
import landaZo.common.api.analytics.OWAnalytics
import landaZo.common.api.model.analytics.OWBIAnalyticAdditionalInfo
import landaZo.core.LandaZoSdkManager

internal class OWAnalyticsImpl : OWAnalytics {
    override fun setAnalyticsEventDelegate(delegate: AnalyticsEventDelegate) {
        LandaZoSdkManager.instance.setAnalyticsEventDelegate(delegate)
    }

    override val analyticAdditionalInfo: OWBIAnalyticAdditionalInfo = OWBIAnalyticAdditionalInfo(emptyMap())
}
