/*
 * Holds one nullable moderation flag; when parcelled, null stays distinct from false.
 */
package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Moderation(
    val blockReportByRegistered: Boolean?,
) : Parcelable
