/*
 * Theme controls: whether to follow system dark mode, a dark colour and a theme mode, plus a check
 * of whether dark mode is on.
 */
package landaZo.common.api.ui.customizations

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.annotation.ColorInt
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.common.internal.model.customizations.OWThemeMode
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.impl.ui.cusomizations.*
import landaZo.core.data.remote.analytics.OWConfigurationEventParams
import landaZo.core.data.remote.model.analytics.AnalyticEventType

interface OWThemeStyleEnforcement {
    var isSupportSystemDarkMode: Boolean

    var darkColor: Int

    var themeMode: OWThemeMode

    /**
     * Takes a Context, so the answer can differ from one context to another.
     */
    fun isDarkModeEnabled(context: Context): Boolean
}
