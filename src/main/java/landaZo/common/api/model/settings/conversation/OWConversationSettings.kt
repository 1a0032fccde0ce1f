/*
 * Parcelable conversation settings holding one style, which falls back to
 * OWConversationStyle.Regular when omitted.
 */
package landaZo.common.api.model.settings.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.common.api.model.settings.conversation.style.OWConversationStyle

@Parcelize
data class OWConversationSettings(val conversationStyle: OWConversationStyle = OWConversationStyle.Regular) : Parcelable
