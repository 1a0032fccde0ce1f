/*
 * A Runnable that hands payload to an image-loader listener as a possibly null Bitmap for action
 * 0, and for any other code shows payload as an error message through showErrorDialog.
 */
package com.quatador.mobile.platform.phoenix.core

import android.graphics.Bitmap

class DispatchRunnable(val action: Int, val target: Any, val payload: Any?) : Runnable {

    override fun run() {
        when (action) {
            0 -> (target as ImageLoader.IAccountImageLoaderListener).complete(payload as Bitmap?)
            else -> AlertUtils.showErrorDialog(target as TermsAndPrivacyActivity, payload as String, true)
        }
    }
}
