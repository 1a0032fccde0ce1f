/*
 * Label string resource id, with an optional message count defaulting to null.
 */
package landaZo.core.presentation.flow.preconversation

import androidx.annotation.StringRes

internal data class PreConversationButtonLabel(@StringRes val labelId: Int, val messagesCount: Int? = null)
