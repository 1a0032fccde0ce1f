package landaZo.core.domain.model

import com.google.gson.annotations.SerializedName

/** The extra data a comment is sent with: the labels the writer picked. */
data class AdditionalCommentData(
    @SerializedName("labels")
    val labels: CommentLabels? = null,
)
