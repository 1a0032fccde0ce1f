/*
 * Fixed Google option of SocialConnect, with a constant type, query text, icon and title
 * resources.
 */
package landaZo.core.domain.model

import androidx.annotation.DrawableRes
import java.util.Locale
import kotlinx.parcelize.Parcelize
import landaZo.core.R
import landaZo.core.utils.annotations.StringRes

@Parcelize
class GoogleConnect : SocialConnect {
    override val type: LandaZoConnectType = LandaZoConnectType.GOOGLE
    /**
     * Lowercasing with Locale.ENGLISH yields "google" whatever the device locale, so the query
     * text stays constant.
     */
    override val query: String = "GOOGLE".lowercase(Locale.ENGLISH)

    @DrawableRes override val iconRes: Int = R.drawable.landazo_core_ic_google
    @StringRes override val titleRes: Int = R.string.landazo_core_google
}
