/*
 * Gates the article header info on a visibility flag before it is shown.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.data.remote.model.CreateCommentInfo

internal object ArticleHeaderInfoFilter : Function2<CreateCommentInfo?, Boolean?, CreateCommentInfo?> {
    override fun invoke(
        createCommentInfo: CreateCommentInfo?,
        isArticleInfoVisible: Boolean?
    ): CreateCommentInfo? {
        // Null visibility counts as hidden, so info appears only for an explicit true.
        if (isArticleInfoVisible == true) return createCommentInfo else return null
    }
}
