/*
 * The Twitter option of SocialConnect, supplying its connect type, icon, title and query.
 */
package landaZo.core.domain.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import landaZo.core.R
import java.util.Locale

@Parcelize
internal class TwitterConnect() : SocialConnect {
    override val type: LandaZoConnectType = LandaZoConnectType.TWITTER
    @DrawableRes
    override val iconRes: Int = R.drawable.landazo_core_ic_twitter
    @StringRes
    override val titleRes: Int = R.string.landazo_core_twitter
    /**
     * Locale.ENGLISH keeps the lowercased query as "twitter" whatever the device's default locale.
     */
    override val query: String = "TWITTER".lowercase(Locale.ENGLISH)
}
