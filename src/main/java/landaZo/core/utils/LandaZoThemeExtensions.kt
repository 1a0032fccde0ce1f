package landaZo.core.utils

import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R

@Deprecated("Relevant only for legacy styles")
internal fun OWThemeStyleEnforcement.applyThemeBackground(vararg views: View) {
    // With no views there is no context to read dark mode from, so nothing happens.
    if (views.isEmpty()) return
    val context = views[0].context
    // In light mode the views keep their current background.
    if (isDarkModeEnabled(context)) {
        val darkColor = this.darkColor
        views.forEach { view -> view.setBackgroundColor(darkColor) }
    }
}

// The legacy screens and menus: in dark mode the views get the theme params' dark (or brighter) colour as
// background; in light mode they keep theirs.
internal fun applyThemeBackground(themeParams: LandaZoThemeParams, vararg views: View) =
    applyDarkModeBackground(themeParams, themeParams.darkColor, views)

internal fun applyBrighterThemeBackground(themeParams: LandaZoThemeParams, vararg views: View) =
    applyDarkModeBackground(themeParams, themeParams.brighterColor, views)

private fun applyDarkModeBackground(themeParams: LandaZoThemeParams, color: Int, views: Array<out View>) {
    if (views.isEmpty() || !themeParams.isDarkModeEnabled(views[0].context)) return
    views.forEach { it.setBackgroundColor(color) }
}

// The legacy activities' theme params pick the same two themes.
@StyleRes
internal fun LandaZoThemeParams.getThemeId(context: Context): Int {
    return if (isDarkModeEnabled(context)) {
        R.style.LandaZo_Theme_Dark_Language
    } else {
        R.style.LandaZo_Theme_Light_Language
    }
}

@StyleRes
internal fun OWThemeStyleEnforcement.getThemeId(context: Context): Int {
    return if (isDarkModeEnabled(context)) {
        R.style.LandaZo_Theme_Dark_Language
    } else {
        R.style.LandaZo_Theme_Light_Language
    }
}
