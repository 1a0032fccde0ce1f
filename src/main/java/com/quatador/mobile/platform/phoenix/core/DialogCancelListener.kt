/*
 * Responds to a cancel event by calling cancel on the same dialog.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.DialogInterface

class DialogCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        dialog.cancel()
    }
}
