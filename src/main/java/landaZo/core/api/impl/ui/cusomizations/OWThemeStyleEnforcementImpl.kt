/*
 * Decides whether dark mode applies, either by following the device's night mode or by using an
 * explicitly chosen theme mode, and reports theme mode changes as events.
 */
package landaZo.core.api.impl.ui.cusomizations

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.annotation.ColorInt
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.common.internal.model.customizations.OWThemeMode
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.analytics.OWConfigurationEventParams
import landaZo.core.data.remote.model.analytics.AnalyticEventType

/**
 * As a data class, its equals and copy use only the two constructor properties, so instances that
 * differ only in themeMode compare equal.
 */
data class OWThemeStyleEnforcementImpl internal constructor(
    override var isSupportSystemDarkMode: Boolean = true,
    @ColorInt override var darkColor: Int = Color.parseColor("#070707")
) : OWThemeStyleEnforcement {

    override var themeMode: OWThemeMode = OWThemeMode.LIGHT
        set(value) {
            val eventParams = OWConfigurationEventParams(themeMode = value)
            LandaZoSdkManager.instance.sendEvent(
                AnalyticEventType.CONFIGURE_THEME_ENFORCEMENT,
                eventParams
            )
            field = value
        }

    override fun isDarkModeEnabled(context: Context): Boolean =
        if (isSupportSystemDarkMode) {
            isSystemNightModeEnabled(context)
        } else {
            themeMode == OWThemeMode.DARK
        }

    companion object {
        internal fun isSystemNightModeEnabled(context: Context): Boolean {
            val current = context.resources.configuration.uiMode

            // The mask drops the other uiMode bits, so UI_MODE_TYPE_NORMAL combined with
            // UI_MODE_NIGHT_YES yields true.
            return (current and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }
}
