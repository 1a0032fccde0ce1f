/*
 * Turns a config color string into a color int, or null when the string is null, empty or cannot
 * be parsed.
 */
package landaZo.core.utils

import android.graphics.Color
import landaZo.core.utils.logger.OWLogger

fun String?.getBrandColorFromConfigValue(): Int? {
    if (this.isNullOrEmpty()) {
        return null
    }
    try {
        return Color.parseColor(this)
    } catch (exception: IllegalArgumentException) {
        OWLogger.e(
            message = "Could not parse brand color: $this",
            throwable = exception
        )
    }
    return null
}
