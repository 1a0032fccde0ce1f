/*
 * Describes a dialog's text and button callbacks; title and negative button are optional, and
 * unset callbacks do nothing.
 */
package landaZo.core.domain.model

data class ConversationDialogData(
    val title: String? = null,
    val message: String,
    val positiveButtonText: String,
    val onPositiveButtonClick: () -> Unit = { },
    val negativeButtonText: String? = null,
    val onNegativeButtonClick: () -> Unit = { },
)
