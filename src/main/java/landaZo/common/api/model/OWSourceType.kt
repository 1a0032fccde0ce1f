/*
 * Two enums with the same constant names let callbacks tell a standalone view from a screen inside
 * a flow, and the extension functions map between them by name. Because both lists match, every
 * conversion finds a partner; a constant added to only one enum would convert to null.
 */
package landaZo.common.api.model

/** Where a callback comes from: a screen shown alone (a view) or one inside a flow. */
sealed interface OWSourceType

enum class OWViewSourceType : OWSourceType {
    PreConversation, Conversation, CommentCreation, CommentThread, ReportReason, CommentClarity, CommunityGuidelines,
}

enum class OWFlowSourceType : OWSourceType {
    PreConversation, Conversation, CommentCreation, CommentThread, ReportReason, CommentClarity, CommunityGuidelines,
}

/**
 * A view source returns itself; a flow source becomes the view constant with the same name, for
 * example OWFlowSourceType.Conversation becomes OWViewSourceType.Conversation.
 */
fun OWSourceType.toViewSourceType(): OWViewSourceType? = when (this) {
    is OWViewSourceType -> this
    is OWFlowSourceType -> OWViewSourceType.entries.firstOrNull { it.name == name }
}

fun OWSourceType.toFlowSourceType(): OWFlowSourceType? = when (this) {
    is OWFlowSourceType -> this
    is OWViewSourceType -> OWFlowSourceType.entries.firstOrNull { it.name == name }
}

/**
 * These checks go through toViewSourceType, so a view source and a flow source with the same name
 * give the same answer.
 */
fun OWSourceType.isPreConversation(): Boolean = toViewSourceType() == OWViewSourceType.PreConversation

fun OWSourceType.isConversation(): Boolean = toViewSourceType() == OWViewSourceType.Conversation

fun OWSourceType.isCommentThread(): Boolean = toViewSourceType() == OWViewSourceType.CommentThread
