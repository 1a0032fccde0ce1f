/*
 * Click listener with two unrelated actions chosen by actionId, where the meaning of target,
 * payload, secondTarget and extra depends on the action. Action 0 dismisses a dialog, tracks a
 * sign-in start event, and starts sign-in for result with the username as login hint and the
 * device ID as a custom query parameter. Any other value forwards an engagement bar custom item
 * click to the article's action listener.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.valsatec.article.ui.config.EngagementBarCustomItem
import com.valsatec.article.ui.view.sections.ArticleEngagementBarView
import com.valsatec.article.ui.viewmodel.ArticleContent

class SignInOrEngagementClickListener(
    val target: KeyEvent.Callback,
    val payload: Any?,
    val secondTarget: KeyEvent.Callback,
    val extra: Any,
    val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = secondTarget as Activity
                val username = extra as String
                (target as Dialog).dismiss()
                AnalyticsTracker.getInstance()
                AnalyticsTracker.trackEvent(
                    "phnx_sign_in_start",
                    payload as Map<String, String?>?,
                )
                val signIn = Auth.SignIn()
                signIn.setLoginHint(username)
                val deviceId = GlobalUtils.DeviceInfoUtils.getDeviceId(activity.applicationContext)
                val queryParams = LinkedHashMap<String, String>()
                queryParams["xphxattr"] = deviceId
                val intent = signIn.setCustomQueryParams(queryParams).buildSignIn(activity)
                intent.putExtra("com.quatador.mobile.platform.phoenix.core.OriginData", "manage_accounts")
                // The activity's onActivityResult receives this result under request code 9000.
                activity.startActivityForResult(intent, 9000)
            }
            else -> {
                target as ArticleEngagementBarView
                payload as EngagementBarCustomItem
                secondTarget as ImageView
                extra as ArticleContent
                // Nothing happens if the listener reference is null or cleared, and null tracking
                // params are sent as an empty map.
                target.articleActionListener?.get()?.onEngagementBarCustomItemClicked(
                    payload.id,
                    secondTarget,
                    extra,
                    target.articleViewConfig?.additionalTrackingParams.orEmpty(),
                )
            }
        }
    }
}
