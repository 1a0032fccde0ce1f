/*
 * Runs one of two unrelated deferred actions chosen by actionId, casting the untyped target and
 * both arguments to the types that branch needs. Action 0 reports a failed account enable on
 * ManageAccountsActivity. Any other value starts ad placement on an
 * ArticleSponsoredMomentsAdComposeView.
 */
package com.quatador.mobile.platform.phoenix.core

import android.view.KeyEvent
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.sections.compose.ads.ArticleSponsoredMomentsAdComposeView
import com.valsatec.article.ui.viewmodel.ArticleContent

class AccountEnableOrAdsRunnable(
    val target: KeyEvent.Callback,
    val firstArg: Any,
    val secondArg: Any,
    val actionId: Int,
) : Runnable {
    override fun run() {
        // If actionId does not match the runtime types of target, firstArg or secondArg, the cast
        // throws ClassCastException here, not when the runnable is built.
        when (actionId) {
            0 -> {
                val activity = target as ManageAccountsActivity
                val error = firstArg as InternalAccountEnableListener.AccountEnableError
                val account = secondArg as IAccount
                activity.safeDismissProgressDialog()
                if (error == InternalAccountEnableListener.AccountEnableError.NETWORK_ERROR) {
                    activity.notifyAccountSetChanged()
                    val message = activity.getString(R.string.phoenix_unable_to_turn_on_account)
                    AlertUtils.showNoNetworkDialog(activity, message)
                } else {
                    activity.notifyAccountSetChanged()
                    // The account list is refreshed in both branches before its dialog, and a null
                    // userName is passed on as an empty string.
                    activity.showLoginAgainDialog(account.userName ?: "")
                }
            }
            else -> {
                ViewUtils.logDebug("ViewLoadTime", "SM Ads init")
                (target as ArticleSponsoredMomentsAdComposeView).initAdPlacement(
                    firstArg as FeatureConfig,
                    secondArg as ArticleContent,
                )
            }
        }
    }
}
