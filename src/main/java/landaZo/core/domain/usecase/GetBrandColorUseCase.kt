/*
 * Turns the brand color string from a config into a color int, falling back to a fixed default.
 */
package landaZo.core.domain.usecase

import android.graphics.Color
import javax.inject.Inject
import landaZo.core.domain.model.config.Config
import landaZo.core.utils.logger.OWLogger

internal class GetBrandColorUseCase @Inject constructor() {

    companion object {
        // The color int of landazo_core_brand_color, which the screens take as their own default.
        val defaultBrandColor = Color.parseColor("#1E88E5")
    }

    fun getBrandColor(config: Config?): Int {
        val brandColor = config?.init?.brandColor
        // Any exception from parsing, such as one for a malformed string, is logged as a warning
        // and replaced by the default, so callers get an int rather than an exception.
        return try {
            Color.parseColor(brandColor)
        } catch (e: Exception) {
            OWLogger.w("Cannot parse color from string: $brandColor")
            defaultBrandColor
        }
    }
}
