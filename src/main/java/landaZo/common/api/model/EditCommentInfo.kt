package landaZo.common.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The comment being edited, as the host sees it. */
@Parcelize
data class EditCommentInfo(
    val commentId: String,
) : Parcelable
