/*
 * Turns an incoming intent into a deep link and opens it. getDeeplink pulls the link and its
 * analytics type out of notification or view intents. dispatchIntent logs the open, asks the
 * application's link opener manager for LaunchData and acts on its subtype: it consumes intent
 * data, opens the mini browser or opens the link with openUriWithChromeTab. When
 * isExternalDeepLink judges that the intent came from outside, the intent about to be launched
 * first gets a deep-link session attribute.
 */
package com.yahoo.mobile.client.android.newsabu.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.quatador.mobile.analytics.SessionTrigger
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.common.i13n.insertSessionAttr
import com.yahoo.mobile.client.android.abu.common.utils.openUriWithChromeTab
import com.yahoo.mobile.client.android.abu.common.utils.toast
import com.yahoo.mobile.client.android.abuwebbrowser.ChromeTabLinkData
import com.yahoo.mobile.client.android.abuwebbrowser.IntentData
import com.yahoo.mobile.client.android.abuwebbrowser.InvalidData
import com.yahoo.mobile.client.android.abuwebbrowser.LaunchData
import com.yahoo.mobile.client.android.abuwebbrowser.MiniBrowserActivity
import com.yahoo.mobile.client.android.abuwebbrowser.RedirectData
import com.yahoo.mobile.client.android.abuwebbrowser.UrlData
import com.yahoo.mobile.client.android.abuwebbrowser.consume
import com.yahoo.mobile.client.android.newsabu.ApplicationModule
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.notification.MessageSubscribeManager
import com.yahoo.mobile.client.share.logging.Log

const val INTENT_HANDLER_TAG = "MainControlActivityIntentHandler"

fun Activity.dispatchIntent(
    intent: Intent,
    deepLinkInfo: DeepLinkInfo
) {
    val isExternalDeepLink = isExternalDeepLink(this, intent)
    // Logging happens before the launch data is resolved, so invalid and unsupported links are
    // counted too.
    logDeepLinkOpen(deepLinkInfo.i13nType, deepLinkInfo.link)

    // The cast requires the application object to be an ApplicationModule; any other application
    // class throws ClassCastException here.
    val linkOpenerManager = (CommonModule.app as ApplicationModule).linkOpenerManager
    val launchData: LaunchData = linkOpenerManager.getLaunchData(this, deepLinkInfo.link, intent.extras)

    Log.d(INTENT_HANDLER_TAG, "dispatchIntent - isExternalDeepLink $isExternalDeepLink")

    when (launchData) {
        is IntentData -> {
            // Only the last intent is tagged. The isNotEmpty check guards last(), which throws on
            // an empty array.
            if (isExternalDeepLink && launchData.intentArray.isNotEmpty()) {
                launchData.intentArray.last().putDeepLinkSession(this)
            }

            launchData.consume(this)
        }
        is RedirectData -> {
            // run only scopes the local intent, which shadows the parameter. Apart from toUrl
            // versus url, this branch matches UrlData.
            run {
                val intent = getBrowserIntent(this, launchData.toUrl)
                if (isExternalDeepLink) {
                    intent.putDeepLinkSession(this)
                }

                startActivity(intent)
            }
        }
        is UrlData -> {
            val intent = getBrowserIntent(this, launchData.url)
            if (isExternalDeepLink) {
                intent.putDeepLinkSession(this)
            }

            startActivity(intent)
        }
        is InvalidData -> {
            Log.e(INTENT_HANDLER_TAG, "dispatchIntent - invalid: ${deepLinkInfo.link}")
        }
        is ChromeTabLinkData -> {
            // The lambda lets the opener's intent be tagged before launch. When the call returns
            // false, the error toast is shown instead.
            if (!openUriWithChromeTab(this, launchData.url, false) { intent, _ ->
                    if (isExternalDeepLink) {
                        intent.putDeepLinkSession(this)
                    }
                }) {
                toast(R.string.browser_open_ar_page_error_text)
            }
        }
        else -> {
            Log.e(INTENT_HANDLER_TAG, "dispatchIntent - unsupported: ${deepLinkInfo.link}")
        }
    }
}

private fun getBrowserIntent(activity: Activity, url: String): Intent {
    return MiniBrowserActivity.getDataIntent(activity, url, true)
}

fun Intent.getDeeplink(): DeepLinkInfo? {
    // A null action is treated as ACTION_MAIN, which matches no branch and so returns null.
    when (action ?: Intent.ACTION_MAIN) {
        "com.yahoo.mobile.common.util.ACTION_NOTIFICATION" -> {
            // The notification open is reported even when no key_deeplink extra exists and null is
            // returned.
            MessageSubscribeManager.getInstance().onNotificationOpened(this)
            return getStringExtra("key_deeplink")?.let { link ->
                DeepLinkInfo(
                    i13nType = "notification",
                    link = link
                )
            }
        }
        Intent.ACTION_VIEW -> {
            val link = this.dataString ?: return null
            val uri = Uri.parse(link).takeIf { it.isHierarchical }
            val i13nType = uri?.getQueryParameter("ref_src") ?: "link"

            return DeepLinkInfo(
                i13nType = i13nType,
                link = link
            )
        }
    }
    return null
}

// Opened from outside the app: not referred by itself, not from the launcher, a notification or a widget.
private fun isExternalDeepLink(activity: Activity, intent: Intent): Boolean {
    val sessionType = intent.getStringExtra("com.quatador.mobile.analytics.session_type")

    // A null referrer yields a null host, which never equals packageName, so an unknown referrer
    // counts as external. takeIf yields null both when categories is null and when it lacks
    // LAUNCHER.
    return activity.packageName != activity.referrer?.host &&
        intent.categories?.takeIf {
            it.contains(Intent.CATEGORY_LAUNCHER)
        } == null &&
        sessionType != SessionTrigger.Type.NOTIFICATION.toString() &&
        sessionType != SessionTrigger.Type.WIDGET.toString()
}

private fun logDeepLinkOpen(i13nType: String, link: String) {
    // The link goes in as pstaid under the app-wide space id.
    Yi13nUtils.logEvent(
        "deeplink_open",
        SpaceIdUtils.spaceIdGroup.spaceIdApp,
        mapOf("type" to i13nType, "pstaid" to link)
    )
}

private fun Intent.putDeepLinkSession(activity: Activity): Intent {
    // Marks the session as DEEP_LINK, with the referrer taken from the activity.
    return this.insertSessionAttr(
        SessionTrigger.Type.DEEP_LINK,
        SessionTrigger.getReferrer(activity)
    )
}
