/*
 * Decides to hide article data when a labels config exists and article data is explicitly turned
 * off.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.CommentLabelsConfig

internal object HideArticleDataForLabelsCombiner : Function2<CommentLabelsConfig?, Boolean?, Boolean?> {
    override fun invoke(
        labelsConfig: CommentLabelsConfig?,
        showArticleData: Boolean?
    ): Boolean? {
        // Null showArticleData counts as shown.
        return (labelsConfig != null && (showArticleData == false))
    }
}
