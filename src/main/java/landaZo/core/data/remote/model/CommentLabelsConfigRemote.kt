/*
 * Groups the label options read from JSON with guideline text and the bounds on how many labels
 * may be selected.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class CommentLabelsConfigRemote(
    @SerializedName("labels") val labelConfigs: List<CommentLabelConfigRemote>,
    @SerializedName("guideline_text") val guidelineText: String,
    @SerializedName("max_selected") val maxSelected: Int,
    @SerializedName("min_selected") val minSelected: Int? = 0
)
