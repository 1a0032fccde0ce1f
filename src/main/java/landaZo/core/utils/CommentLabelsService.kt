package landaZo.core.utils

import landaZo.core.domain.model.CommentLabelConfig
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.CommentLabelsConfig

/** Finds how a comment's label looks: the first of its label ids that its section configures. */
internal class CommentLabelsService {
    fun getCommentLabelConfig(
        commentLabelsConfigs: Map<String, CommentLabelsConfig>,
        commentLabels: CommentLabels,
    ): CommentLabelConfig? {
        val sectionConfig = commentLabels.section?.let { commentLabelsConfigs[it] } ?: return null
        return commentLabels.ids.orEmpty().firstNotNullOfOrNull { id ->
            sectionConfig.labelConfigs.firstOrNull { it.id == id }
        }
    }
}
