package landaZo.core.domain.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A way to sign in that the spot's config offers, with the icon and title of its button. */
interface LandaZoConnect : Parcelable {
    val type: LandaZoConnectType

    @get:DrawableRes
    val iconRes: Int

    @get:StringRes
    val titleRes: Int
}
