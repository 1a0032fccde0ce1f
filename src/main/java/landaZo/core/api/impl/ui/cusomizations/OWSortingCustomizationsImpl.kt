/*
 * Keeps caller-supplied titles for each sort option along with the starting sort option; only
 * title changes are reported as analytics events.
 */
package landaZo.core.api.impl.ui.cusomizations

import landaZo.common.api.model.OWSortOption
import landaZo.common.api.ui.customizations.OWSortingCustomizations
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.analytics.OWConfigurationEventParams
import landaZo.core.data.remote.model.analytics.AnalyticEventType

internal class OWSortingCustomizationsImpl : OWSortingCustomizations {
    override val sortOptionText: MutableMap<OWSortOption, String> =
        mutableMapOf()

    override var initialSortOption: OWSortOption = OWSortOption.BEST
    override fun setTitle(title: String, sortOption: OWSortOption) {
        // A title set for an option that already has one overwrites it, and each call sends its
        // own event, even when the title repeats.
        sortOptionText[sortOption] = title
        LandaZoSdkManager.instance.sendEvent(
            AnalyticEventType.CONFIGURE_SORT_TITLE,
            OWConfigurationEventParams(sort = sortOption, title = title)
        )
    }
}
