/*
 * Parcelable pair of message and parent ids, passable in a Bundle.
 */
package landaZo.core.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportReasonsInfo(
    val messageId: String,
    val parentId: String
) : Parcelable
