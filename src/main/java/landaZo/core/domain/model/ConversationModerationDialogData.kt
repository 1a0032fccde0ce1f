/*
 * Holds dialog option labels and a delete callback that defaults to doing nothing.
 */
package landaZo.core.domain.model

data class ConversationModerationDialogData(
        val options: Array<String>,
        val onDeleteClick: () -> Unit = {}
)
