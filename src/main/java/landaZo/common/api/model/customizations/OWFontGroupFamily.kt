/*
 * A font family setting held as a nullable Android style resource id.
 */
package landaZo.common.api.model.customizations

import androidx.annotation.StyleRes
import landaZo.common.api.model.customizations.OWFontGroupFamily
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.impl.ui.cusomizations.*
import landaZo.core.data.remote.analytics.AnalyticsFontFamily
import landaZo.core.data.remote.analytics.OWConfigurationEventParams
import landaZo.core.data.remote.model.analytics.AnalyticEventType

interface OWFontGroupFamily {
    /**
     * Null means no style has been chosen.
     */
    var styleResId: Int?
}
