/*
 * Click handler that always dismisses the dialog and, when finishActivity is set, finishes the
 * activity unless it is already finishing.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.Dialog
import android.view.View

class DismissAndFinishClickListener(val dialog: Dialog, val finishActivity: Boolean, val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()

        if (finishActivity && !activity.isFinishing) {
            activity.finish()
        }
    }
}
