package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Asks the user to sign in again; its button (ErrorViewClickListener, kind 0) closes it and opens
 * the sign-in page with the current account's name filled in.
 */
class AutoSignInDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.phoenix_auto_sign_in_dialog, container, false)
        view.findViewById<View>(R.id.phoenix_auto_sign_in_button).setOnClickListener(ErrorViewClickListener(this, 0))
        return view
    }

    fun onClick(activity: Activity) {
        dismiss()
        val userName = CurrentAccount.get(activity)
        activity.startActivity(Auth.SignIn().setLoginHint(userName.ifEmpty { null }).build(activity))
    }
}
