/*
 * Parcelable wrapper around the HTML string of a community guidelines title.
 */
package landaZo.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunityGuidelinesTitle(
    val html: String
) : Parcelable
