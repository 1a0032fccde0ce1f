/*
 * Records an optional style resource for fonts and reports each change as an analytics event
 * before storing the new value.
 */
package landaZo.core.api.impl.ui.cusomizations

import androidx.annotation.StyleRes
import landaZo.common.api.model.customizations.OWFontGroupFamily
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.analytics.AnalyticsFontFamily
import landaZo.core.data.remote.analytics.OWConfigurationEventParams
import landaZo.core.data.remote.model.analytics.AnalyticEventType

internal class OWFontGroupFamilyImpl : OWFontGroupFamily {
    @StyleRes
    override var styleResId: Int? = null
        set(value) {
            val eventParams = OWConfigurationEventParams(
                fontFamily = when {
                    value == null -> AnalyticsFontFamily.DEFAULT
                    else -> AnalyticsFontFamily.CUSTOM
                }
            )
            LandaZoSdkManager.instance.sendEvent(
                AnalyticEventType.CONFIGURED_FONT_FAMILY,
                eventParams
            )
            field = value
        }
}
