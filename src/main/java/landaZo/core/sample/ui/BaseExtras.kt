/*
 * Wraps a single ConversationOptions in an immutable holder with value-based equality and copy.
 */
package landaZo.core.sample.ui

import landaZo.core.ConversationOptions

data class BaseExtras(val conversationOptions: ConversationOptions)
