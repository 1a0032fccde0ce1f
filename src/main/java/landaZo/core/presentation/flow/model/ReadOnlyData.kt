/*
 * Two flags: whether read-only, and whether the conversation is empty.
 */
package landaZo.core.presentation.flow.model

data class ReadOnlyData(val isReadOnly: Boolean, val isConversationEmpty: Boolean)
