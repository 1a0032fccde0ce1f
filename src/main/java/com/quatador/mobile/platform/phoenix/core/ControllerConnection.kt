package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog

/**
 * The try-again action of a sign-in page's dialog (ArticleReloadClickListener kind 0; its other
 * button closes the page, MultiActionClickListener kind 0): closes the dialog and loads the page again.
 */
class ControllerConnection(private val activity: BaseWebViewActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        dialog.dismiss()
        activity.loadUrl(activity.url)
    }
}
