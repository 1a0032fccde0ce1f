/*
 * Parcelable label-selection settings: the available labels, guideline text and selection bounds,
 * with minSelected defaulting to 0.
 */
package landaZo.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentLabelsConfig(
    val labelConfigs: List<CommentLabelConfig>,
    val guidelineText: String,
    val maxSelected: Int,
    val minSelected: Int? = 0
) : Parcelable
