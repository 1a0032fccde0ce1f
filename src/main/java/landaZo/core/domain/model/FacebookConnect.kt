/*
 * Fixed Facebook option of SocialConnect, with a constant type, query text, icon and title
 * resources.
 */
package landaZo.core.domain.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.Locale
import kotlinx.parcelize.Parcelize
import landaZo.core.R

@Parcelize
class FacebookConnect : SocialConnect {
    override val type: LandaZoConnectType = LandaZoConnectType.FACEBOOK
    /**
     * Locale.ENGLISH keeps the result "facebook" on every device, unaffected by locale-specific
     * case rules.
     */
    override val query: String = "FACEBOOK".lowercase(Locale.ENGLISH)

    @DrawableRes override val iconRes: Int = R.drawable.landazo_core_ic_facebook
    @StringRes override val titleRes: Int = R.string.landazo_core_facebook
}
