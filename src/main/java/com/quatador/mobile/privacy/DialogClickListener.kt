/*
 * Handles dialog button clicks, with kind deciding how the target is cast: kind 0 treats it as a
 * PrivacyLinkActivity, and any other kind as ConversationDialogData.
 */
package com.quatador.mobile.privacy

import android.content.DialogInterface
import landaZo.core.domain.model.ConversationDialogData

internal class DialogClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
            when (kind) {
            0 -> {
            val activity = target as PrivacyLinkActivity
            // Clicks that arrive after the activity has started finishing are ignored.
            if (activity.isFinishing) return
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss()
                activity.finish()
            }

        }
            else -> {
            val dialogData = target as ConversationDialogData
            // This runs for whichever button was pressed, not only the negative one.
            dialogData.onNegativeButtonClick.invoke()
        }
            }
        }
    }
