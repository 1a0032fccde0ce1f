/*
 * Immutable value grouping a boolean flag and an integer limit for floating comment creation.
 */
package landaZo.core.presentation.flow.comment.floating

data class ConfigDataModel(
    val disableOnlineDotIndicator: Boolean,
    val maxCommentTextLength: Int,
)
