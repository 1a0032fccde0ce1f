/*
 * Carries three ad identifiers as a Parcelable value, public unlike the internal config classes.
 */
package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PubmaticConfig(
    val pubId: String,
    val adUnitId: String,
    val profileId: Int,
) : Parcelable
