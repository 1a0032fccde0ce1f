/*
 * Parcelable pre-conversation settings; the style defaults to Regular.
 */
package landaZo.common.api.model.settings.preconversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle

@Parcelize
data class OWPreConversationSettings(
    val preConversationStyle: OWPreConversationStyle = OWPreConversationStyle.Regular,
) : Parcelable
