package landaZo.common.api.model.settings.commentcreation.comment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which accessory view the host shows under the floating comment box; None shows none. */
@Parcelize
sealed class OWAccessoryViewType : Parcelable {
    @Parcelize
    data object None : OWAccessoryViewType()

    @Parcelize
    data class Custom(val id: String) : OWAccessoryViewType()
}
