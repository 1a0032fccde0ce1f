package landaZo.common.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The article a new comment is written under, as the host sees it. */
@Parcelize
data class CreateCommentInfo(
    val articleTitle: String? = null,
    val articleImageUrl: String? = null,
) : Parcelable
