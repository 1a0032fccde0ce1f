package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import com.yahoo.canvass.api.ToastDelegate
import com.yahoo.mobile.client.android.newsabu.onboarding.OnboardingFragment
import org.prebid.mobile.rendering.mraid.methods.MraidClose
import org.prebid.mobile.rendering.mraid.methods.MraidResize
import org.prebid.mobile.rendering.views.webview.WebViewBase

class DialogActionClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(actionType) {
            0 -> {
                val dialog = target as Dialog
                c2.c()
                c2.h("phnx_manage_accounts_edit_accounts_remove_cancel", null)
                dialog.dismiss()
            }
            1 -> {
                (target as ToastDelegate.ToastInfo).buttonClickAction?.invoke()
            }
            2 -> {
                OnboardingFragment.resolveIntro(target as OnboardingFragment, view)
            }
            else -> {
                // Every actionType other than 0 to 2 takes the MRAID resize path.
                val resize = target as MraidResize
                val webView: WebViewBase = resize.c
                // The close goes through JavaScript first, then the interstitial-closed callback
                // gets the same web view.
                MraidClose(webView.context, resize.d_3, webView).closeThroughJS()
                resize.e.interstitialClosed(webView)
            }
        }
    }
}
