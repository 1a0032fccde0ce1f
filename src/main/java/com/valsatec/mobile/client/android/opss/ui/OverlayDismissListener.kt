/*
 * Dismissing the dialog suppresses the given overlay and passes false to
 * DebugOverlayShowHelper.setShouldShowOverlay, the same steps as code 0 of ActionClickListener.
 */
package com.valsatec.mobile.client.android.opss.ui

import android.content.DialogInterface
import com.valsatec.mobile.client.android.opss.util.DebugOverlayShowHelper

class OverlayDismissListener(val overlay: OPSSViewOverlay) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        overlay.suppress()
        DebugOverlayShowHelper.setShouldShowOverlay(false)
    }
}
