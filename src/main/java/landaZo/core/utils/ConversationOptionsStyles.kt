package landaZo.core.utils

import landaZo.common.api.model.settings.commentcreation.styles.OWCommentCreationStyle
import landaZo.common.api.model.settings.conversation.style.OWConversationStyle
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle
import landaZo.core.ConversationOptions

/**
 * The screens' styles as functions: callers read them either way, so both shapes stand (apart
 * from the properties in ExtensionsKt, whose JVM getters share these names).
 */
internal fun ConversationOptions.getPreConversationStyle(): OWPreConversationStyle = preConversationStyle

internal fun ConversationOptions.getConversationStyle(): OWConversationStyle = conversationStyle

internal fun ConversationOptions.getCommentCreationStyle(): OWCommentCreationStyle = commentCreationStyle
