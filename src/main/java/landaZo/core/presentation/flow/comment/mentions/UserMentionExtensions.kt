/*
 * Finds the @mention query being typed before the cursor, and turns the final text and its
 * ReplaceableSpan mentions into Content items. checkForMentions checks the query bounds with
 * isValidMentionQuery, then asks for suggestions or a reset. parseInputToContent groups mention
 * spans by userId, adds one TEXT item and keeps the other non-text items.
 */
package landaZo.core.presentation.flow.comment.mentions

import android.text.Editable
import androidx.core.text.getSpans
import landaZo.core.data.remote.model.EditCommentInfo
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.model.Content

internal fun Editable.checkForMentions(
    selectionEnd: Int,
    onResetMentions: () -> Unit,
    onFetchMentions: (String) -> Unit
) {
    val displayContent = this
    // Searches backward from the cursor, so for "hi @bo" with the cursor at 6 the index is 3 and
    // the query becomes "bo".
    val mentionIndex = displayContent.lastIndexOf('@', selectionEnd)
    if (displayContent.isValidMentionQuery(mentionIndex, selectionEnd)) {
        val query = displayContent.subSequence(mentionIndex + 1, selectionEnd).toString()
        // A space means the cursor has left the mention word, as in "@bo x".
        if (query.contains(" ")) {
            onResetMentions()
        } else {
            onFetchMentions(query)
        }
    } else {
        onResetMentions()
    }
}

internal fun Editable.isValidMentionQuery(index: Int, selectionEnd: Int): Boolean {
    // Keeps subSequence(index + 1, selectionEnd) inside the text; an index equal to the cursor is
    // rejected, but a cursor just after '@' passes and yields an empty query.
    return index != -1 &&
        index != selectionEnd &&
        (index + 1) in 0..this.length &&
        (index + 1) <= selectionEnd &&
        selectionEnd <= this.length
}

internal fun Editable?.parseInputToContent(
    commentContentList: MutableList<Content>,
    editCommentInfo: EditCommentInfo?
): List<Content> {
    // In this branch the given list is changed in place and that same instance is returned.
    if (this == null || this.isEmpty()) {
        // Without text input only the media content of the list is kept
        commentContentList.removeAll {
            it.type != ContentType.IMAGE &&
                it.type != ContentType.ANIMATION &&
                it.type != ContentType.PREVIEW_LINK
        }
        return commentContentList
    }
    val userMentionsContent: MutableMap<String?, Content> = mutableMapOf()
    val existingTextContent: Content? =
        editCommentInfo?.content?.firstOrNull { it.type == ContentType.TEXT }
    this.getSpans<ReplaceableSpan>(0, this.length)
        .forEach { replaceableSpan ->
            val selectionStart = this.getSpanStart(replaceableSpan)
            val selectionEnd = this.getSpanEnd(replaceableSpan)

            if (replaceableSpan.model.type == ContentType.USER_MENTION) {
                val userMentionSpan = replaceableSpan.model
                // The first span for a userId creates its Content and later ones add their start
                // and end pair, so "@ann hi @ann" gives one item with indexes (0, 4) and (8, 12).
                if (userMentionsContent[userMentionSpan.userId] == null) {
                    userMentionsContent[userMentionSpan.userId] =
                        Content(
                            id = userMentionSpan.id,
                            userId = userMentionSpan.userId,
                            type = userMentionSpan.type,
                            indexes = setOf(selectionStart to selectionEnd)
                        )
                } else {
                    userMentionsContent[userMentionSpan.userId]?.let { userMention ->
                        val indexesSet: MutableSet<Pair<Int, Int>> =
                            userMention.indexes?.toMutableSet() ?: mutableSetOf()
                        indexesSet.add(selectionStart to selectionEnd)
                        userMentionsContent[userMentionSpan.userId] = userMention.copy(
                            indexes = indexesSet
                        )
                    }
                }
            }
        }
    // The whole text, mention tokens included, becomes one TEXT item carrying the id of the edited
    // comment's TEXT item, or null when there is none.
    userMentionsContent[existingTextContent?.id] = Content(
        id = existingTextContent?.id ?: null,
        type = ContentType.TEXT,
        text = this.toString()
    )

    // Old TEXT and USER_MENTION entries are dropped since fresh ones were just built; here a new
    // list is returned and the input is left unchanged.
    val commentContentListFiltered = commentContentList
        .filterNot { it.type == ContentType.TEXT || it.type == ContentType.USER_MENTION }
    return commentContentListFiltered.toMutableList().apply {
        addAll(userMentionsContent.values)
    }
}
