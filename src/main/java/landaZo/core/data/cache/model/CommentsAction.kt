/*
 * Bundles a comment with the action type applied to it, plus an optional untyped payload and
 * originating View.
 */
package landaZo.core.data.cache.model

import android.view.View
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment

data class CommentsAction(
    val commentsActionType: CommentsActionType,
    val comment: Comment,
    val payload: Any? = null,
    val sender: View? = null
)
