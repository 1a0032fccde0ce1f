/*
 * Passes the comment info through only when the visibility flag is exactly true; false and null
 * both yield null.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.data.remote.model.CreateCommentInfo

internal object ArticleHeaderInfoSelector : Function2<CreateCommentInfo?, Boolean?, CreateCommentInfo?> {

    override fun invoke(commentInfo: CreateCommentInfo?, shouldShow: Boolean?) =
        if (shouldShow == true) {
            commentInfo
        } else {
            null
        }
}
