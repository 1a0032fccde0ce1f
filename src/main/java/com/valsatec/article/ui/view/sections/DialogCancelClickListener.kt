/*
 * Click listener that cancels its AlertDialog, which also runs any cancel listener set.
 */
package com.valsatec.article.ui.view.sections

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogCancelClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
