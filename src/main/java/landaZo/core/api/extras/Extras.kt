/*
 * Helpers that build ConversationOptions from article settings plus optional per-screen settings,
 * and that turn any Throwable into a SpotException for callbacks.
 */
package landaZo.core.api.extras

import landaZo.common.api.exceptions.SpotException
import landaZo.common.api.model.settings.OWAdditionalSettings
import landaZo.common.api.model.settings.article.OWArticleSettings
import landaZo.common.api.model.settings.commentcreation.OWCommentCreationSettings
import landaZo.common.api.model.settings.commentthread.OWCommentThreadSettings
import landaZo.common.api.model.settings.conversation.OWConversationSettings
import landaZo.common.api.model.settings.preconversation.OWPreConversationSettings
import landaZo.common.internal.model.settings.OWViewableMode
import landaZo.core.ConversationOptions

internal fun createDefaultOptions(
    articleSettings: OWArticleSettings,
    additionalSettings: OWAdditionalSettings = OWAdditionalSettings(),
    preConversationSettings: OWPreConversationSettings? = null,
    conversationSettings: OWConversationSettings? = null,
    commentThreadSettings: OWCommentThreadSettings? = null,
    commentCreationSettings: OWCommentCreationSettings? = null,
    viewableMode: OWViewableMode = OWViewableMode.PART_OF_FLOW
): ConversationOptions {
    // Each non-null per-screen argument replaces the matching field of additionalSettings, and a
    // null argument keeps the existing value. The object is changed in place, so a caller-supplied
    // instance sees these changes too. When the default is used, a fresh instance is built on each
    // call.
    additionalSettings.preConversationSettings =
        preConversationSettings ?: additionalSettings.preConversationSettings
    additionalSettings.conversationSettings =
        conversationSettings ?: additionalSettings.conversationSettings
    additionalSettings.commentThreadSettings =
        commentThreadSettings ?: additionalSettings.commentThreadSettings
    additionalSettings.commentCreationSettings =
        commentCreationSettings ?: additionalSettings.commentCreationSettings

    return ConversationOptions(
        articleSettings = articleSettings,
        additionalSettings = additionalSettings,
        viewableMode = viewableMode
    )
}

internal fun toSpotException(error: Throwable): SpotException {
    // An error that is already a SpotException is returned as is, so it is not nested inside a
    // second one. Any other Throwable is passed to the SpotException constructor.
    return if (error is SpotException) {
        error
    } else {
        SpotException(error)
    }
}
