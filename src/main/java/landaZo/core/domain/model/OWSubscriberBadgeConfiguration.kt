/*
 * Parcelable pair of name and type strings, with the parcelling code generated by @Parcelize.
 */
package landaZo.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OWSubscriberBadgeConfiguration(
    val name: String,
    val type: String
) : Parcelable
