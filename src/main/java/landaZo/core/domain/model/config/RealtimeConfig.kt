/*
 * Wraps a start timeout, in milliseconds, as a parcelable Int value.
 */
package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class RealtimeConfig(
    val startTimeoutMilliseconds: Int,
) : Parcelable
