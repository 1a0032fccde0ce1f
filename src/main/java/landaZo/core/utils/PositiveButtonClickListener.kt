/*
 * Forwards a dialog button click to the dialog data's onPositiveButtonClick, whichever button
 * index or dialog interface fired it.
 */
package landaZo.core.utils

import android.content.DialogInterface
import landaZo.core.domain.model.ConversationDialogData

internal class PositiveButtonClickListener(
    private val dialog: ConversationDialogData
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.onPositiveButtonClick()
    }
}
