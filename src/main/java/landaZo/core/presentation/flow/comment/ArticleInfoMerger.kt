/*
 * Builds article header info, preferring a loaded conversation's extracted title and thumbnail
 * over the supplied info.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.domain.model.Conversation

internal object ArticleInfoMerger : Function2<Conversation?, CreateCommentInfo?, CreateCommentInfo?> {
    override fun invoke(
        conversation: Conversation?,
        articleInfo: CreateCommentInfo?
    ): CreateCommentInfo? {
        if (conversation == null) return articleInfo
        // A conversation lacking extractData still wins, yielding a null title and thumbnail.
        return CreateCommentInfo(
            conversation.extractData?.title,
            conversation.extractData?.thumbnailUrl
        )
    }
}
