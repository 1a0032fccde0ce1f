/*
 * Parcelable pair of optional color ints, one for light mode and one for dark mode.
 */
package landaZo.common.api.model.customizations

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

@Parcelize
data class UIColor(@ColorInt var lightColor: Int? = null, @ColorInt var darkColor: Int? = null) : Parcelable {
    /**
     * Returns darkColor in dark mode and lightColor otherwise, so the result is null when the
     * chosen side is unset, even if the other side is set.
     */
    fun getColor(isDarkMode: Boolean) = when {
        isDarkMode -> darkColor
        else -> lightColor
    }
}
