/*
 * Holds a theme choice (system-follow flag, fixed mode and base dark color), derives a lighter and
 * a darker shade of that color when it is built, and decides whether dark mode applies for a
 * context. toBundle and fromBundle use the same prefixed keys and the same defaults as the
 * constructor, so a missing entry reads back as the default.
 */
package landaZo.common.options.theme

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.annotation.ColorInt
import kotlin.math.min

data class LandaZoThemeParams constructor(
    val isSupportSystemDarkMode: Boolean = false,
    val themeMode: LandaZoThemeMode = LandaZoThemeMode.LIGHT,
    @ColorInt val darkColor: Int = Color.parseColor("#181818")
) {

    val brighterColor: Int
    val darkenColor: Int

    /**
     * Only the HSV value channel changes, while hue and saturation stay. Value is scaled by 1.8
     * and 0.4 and capped at 1: V 0.5 gives 0.9 and 0.2, and V 0.7 brightens to 1.
     */
    init {
        val hsv = floatArrayOf(0f, 0f, 0f)
        Color.colorToHSV(darkColor, hsv)

        val lightHSV = floatArrayOf(hsv[0], hsv[1], min(1f, hsv[2] * 1.8f))
        val darkHSV = floatArrayOf(hsv[0], hsv[1], min(1f, hsv[2] * 0.4f))

        brighterColor = Color.HSVToColor(lightHSV)
        darkenColor = Color.HSVToColor(darkHSV)
    }

    /**
     * On API 26 and up with the system flag set, the result follows only the configuration's night
     * bit; without the flag, only themeMode DARK gives true. Below API 26 the flag is ignored and
     * only themeMode counts.
     */
    fun isDarkModeEnabled(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when {
                isSupportSystemDarkMode &&
                    ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                        != Configuration.UI_MODE_NIGHT_YES) -> false
                !isSupportSystemDarkMode && themeMode != LandaZoThemeMode.DARK -> false
                else -> true
            }
        } else {
            themeMode == LandaZoThemeMode.DARK
        }
    }

    fun toBundle(): Bundle {
        return Bundle().apply {
            putBoolean(
                "$THEME_BASE_KEY.$BUNDLE_KEY_SUPPORT_SYSTEM",
                isSupportSystemDarkMode
            )
            putSerializable("$THEME_BASE_KEY.$BUNDLE_KEY_THEME_MODE", themeMode)
            putInt("$THEME_BASE_KEY.$BUNDLE_KEY_DARK_COLOR", darkColor)
        }
    }

    companion object {
        val DEFAULT_THEME_PARAMS = LandaZoThemeParams()

        /**
         * A null bundle returns the shared default instance. A theme-mode entry that is missing or
         * not a LandaZoThemeMode falls back to LIGHT.
         */
        fun fromBundle(bundle: Bundle?): LandaZoThemeParams {
            return if (bundle == null) {
                DEFAULT_THEME_PARAMS
            } else {
                LandaZoThemeParams(
                    bundle.getBoolean("$THEME_BASE_KEY.$BUNDLE_KEY_SUPPORT_SYSTEM", false),
                    bundle.getSerializable("$THEME_BASE_KEY.$BUNDLE_KEY_THEME_MODE") as? LandaZoThemeMode
                        ?: LandaZoThemeMode.LIGHT,
                    bundle.getInt(
                        "$THEME_BASE_KEY.$BUNDLE_KEY_DARK_COLOR",
                        Color.parseColor("#181818")
                    )
                )
            }
        }

        internal const val THEME_BASE_KEY = "landaZo.common.options.theme.LandaZoThemeParams"
        private const val BUNDLE_KEY_SUPPORT_SYSTEM = "BUNDLE_KEY_SUPPORT_SYSTEM"
        private const val BUNDLE_KEY_THEME_MODE = "BUNDLE_KEY_THEME_MODE"
        private const val BUNDLE_KEY_DARK_COLOR = "BUNDLE_KEY_DARK_COLOR"
    }

    /**
     * Prints only the constructor values and leaves out the derived shades.
     */
    override fun toString(): String {
        return "LandaZoThemeParams(" +
            "isSupportSystemDarkMode=$isSupportSystemDarkMode" +
            ", themeMode=$themeMode" +
            ", darkColor=$darkColor)"
    }
}
