/*
 * Shows an untitled dialog with an error message and one close button wired to the caller's
 * listener through DialogActionClickListener2. The layout's title view is hidden and the window
 * background made transparent so the layout's own styling shows. Back presses and outside touches
 * cannot cancel it, leaving the button as the user's way out.
 */
package com.quatador.mobile.privacy

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.quatador.mobile.platform.phoenix.core.DialogActionClickListener2
import com.quatador.mobile.privacy.links.R

internal class PrivacyLinksErrorDialog(activity: Activity, errorMsg: String, listener: DialogInterface.OnClickListener) : Dialog(activity) {
    companion object {
        const val DEFAULT_CODE = 0
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.privacy_custom_dialog_one_button)
        findViewById<View>(R.id.privacy_custom_dialog_title).visibility = View.GONE
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        findViewById<TextView>(R.id.privacy_custom_dialog_message).text = errorMsg

        val button = findViewById<Button>(R.id.privacy_custom_dialog_button)
        button.text = context.resources.getString(R.string.privacy_settings_close)
        button.setOnClickListener(DialogActionClickListener2(1, listener, this))

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
