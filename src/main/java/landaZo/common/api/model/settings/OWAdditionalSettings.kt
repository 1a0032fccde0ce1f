/*
 * Groups the settings for the pre-conversation, conversation, comment thread and comment creation
 * screens in one parcelable holder. Each part defaults to a fresh instance, so a caller can
 * override only the one it needs.
 */
package landaZo.common.api.model.settings

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import landaZo.common.api.model.settings.commentcreation.OWCommentCreationSettings
import landaZo.common.api.model.settings.commentthread.OWCommentThreadSettings
import landaZo.common.api.model.settings.conversation.OWConversationSettings
import landaZo.common.api.model.settings.preconversation.OWPreConversationSettings

/**
 * Parcelize generates the Parcelable code from the constructor properties, so every nested
 * settings type must itself be parcelable.
 */
@Parcelize
public data class OWAdditionalSettings(
    public var preConversationSettings: OWPreConversationSettings = OWPreConversationSettings(),
    public var conversationSettings: OWConversationSettings = OWConversationSettings(),
    public var commentThreadSettings: OWCommentThreadSettings = OWCommentThreadSettings(),
    public var commentCreationSettings: OWCommentCreationSettings = OWCommentCreationSettings(),
) : Parcelable
