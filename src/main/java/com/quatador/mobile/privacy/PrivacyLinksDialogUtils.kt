package com.quatador.mobile.privacy

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Window
import android.widget.ProgressBar

/** The progress dialog shown over the privacy settings screen while it loads. */
internal object PrivacyLinksDialogUtils {
    private var progressDialog: Dialog? = null

    fun showProgress(context: Context) {
        if (progressDialog?.isShowing == true) return
        progressDialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setCancelable(false)
            show()
        }
    }

    fun dismissProgress() {
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        progressDialog = null
    }
}

/** Opens the page of a privacy link. */
internal fun openPrivacyLink(activity: Activity, response: PrivacySession.Response) {
    response.uri?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, it)) }
}

/**
 * Whether the screen sets its status bar colour: from API 35 windows draw edge to edge and the
 * status bar takes no colour of its own.
 */
internal fun shouldOverrideStatusBarColor(): Boolean = Build.VERSION.SDK_INT < 35
