package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import com.yahoo.canvass.api.ToastDelegate
import com.yahoo.mobile.client.android.newsabu.onboarding.OnboardingFragment

/**
 * Action types 0 to 2 are the app's. The other types (Prebid's MRAID resize close: closes the
 * resized ad through JavaScript, then reports the interstitial closed) are left to Prebid: they
 * read obfuscated members of that SDK, which gets a stand-in here.
 */
class DialogActionClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(actionType) {
            0 -> {
                val dialog = target as Dialog
                AnalyticsTracker.getInstance()
                AnalyticsTracker.logEvent("phnx_manage_accounts_edit_accounts_remove_cancel", null)
                dialog.dismiss()
            }
            1 -> {
                (target as ToastDelegate.ToastInfo).buttonClickAction?.invoke()
            }
            2 -> {
                OnboardingFragment.resolveIntro(target as OnboardingFragment, view)
            }
        }
    }
}
