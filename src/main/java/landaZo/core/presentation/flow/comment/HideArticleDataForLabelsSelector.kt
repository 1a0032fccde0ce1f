/*
 * Hides article data only when a labels config exists and the labels-only flag is explicitly
 * false; a null flag yields false.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.CommentLabelsConfig

internal object HideArticleDataForLabelsSelector : Function2<CommentLabelsConfig?, Boolean?, Boolean?> {
    override fun invoke(commentLabelsConfig: CommentLabelsConfig?, onlyLabelsEnabled: Boolean?): Boolean? =
        commentLabelsConfig != null && onlyLabelsEnabled == false
}
