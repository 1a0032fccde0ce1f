package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.Comment

/**
 * Flattening walks comment.replies and reads repliesShownAmount, both filled by initCommentUIData,
 * so that must run on the same comments first.
 */
internal object ConversationUIHelper {

    /**
     * Creates list of items strictly in correct order to display.
     *
     * The comment is followed by its flattened replies, unless the replies are hidden.
     * When fewer replies are shown than exist, a view more item is added after them.
     */
    private fun flattenComment(comment: Comment): ArrayList<Comment> {
        val modifiedList = ArrayList<Comment>()
        modifiedList.add(comment)
        if (comment.areRepliesHidden().not()) {
            // add all replies before view more
            comment.replies.forEach { reply ->
                modifiedList.addAll(flattenComment(reply))
            }
            // Replies are only added when visible; a view more item follows them only while some
            // replies are still not shown.
            if (comment.repliesShownAmount < comment.repliesCount) {
                // Borrow Comment as container
                // add view more
                val viewMoreContainer = Comment(comment.viewMoreRepliesId).apply {
                    isViewMoreRepliesType = true
                    depth = comment.depth + 1
                    repliesIds = comment.repliesIds
                    repliesCount = comment.repliesCount
                    parentId = comment.id
                    repliesShownAmount = comment.repliesShownAmount
                    offset = comment.offset
                    parent = comment
                }
                modifiedList.add(viewMoreContainer)
            }
        }
        return modifiedList
    }

    /** Links each comment to its replies and counts the replies that are not hidden. */
    fun initCommentUIData(comments: List<Comment>) {
        for (comment in comments) {
            // A comment whose parentId is its own id is never its own reply; otherwise
            // flattenComment would recurse on it forever.
            val replies = comments.filter { it.id != it.parentId && it.parentId == comment.id }
            comment.replies = replies

            comment.repliesShownAmount = replies.count { it.isHide.not() }
        }
    }

    fun getModifiedUIComments(comments: List<Comment>): List<Comment> {
        if (comments.isEmpty()) return comments
        // Roots are the comments at the smallest depth present, not depth 0. Deeper comments
        // appear only through their parent's replies. The list is non-empty here, so the fallback
        // of 0 is never used.
        val depth = comments.minOfOrNull { it.depth } ?: 0
        val top = comments.filter {
            return@filter it.depth == depth
        }
        val modifiedComments = ArrayList<Comment>()
        for (topLevel in top) {
            modifiedComments.addAll(flattenComment(topLevel))
        }
        return modifiedComments
    }
}
