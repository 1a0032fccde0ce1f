/*
 * Groups view helpers for fading views in and out and for opening links in a Custom Tab.
 * launchWebIntent first logs a link-tap analytics event, choosing the user-profile or stream event
 * by the current screen name from CanvassParamsProvider. It then opens the link through
 * launchChromeCustomTabs.
 */
package com.yahoo.canvass.stream.utils

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import com.quatador.mobile.analytics.Config
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.ui.view.enums.ScreenName
import java.net.MalformedURLException
import java.net.URL

object ViewUtils {
    /**
     * A duration of 0 means the platform's medium animation time is used instead.
     */
    fun displayViewWithAnimation(view: View?, duration: Long = 0L) {
        view?.let {
            // Alpha is forced to 0 and the view is made visible before animating, so the fade
            // always starts from transparent even if the view was already shown.
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate()
                .alpha(1f)
                .setListener(null).also {
                    if (duration != 0L) {
                        it.setDuration(duration)
                    } else {
                        it.duration = view.context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                    }
                }
        }
    }

    fun hideViewWithAnimation(view: View?, duration: Long = 0L) {
        view?.let {
            // Alpha is reset to 1 and the view is made visible first, so the fade-out can be seen;
            // the end action then sets the view to GONE.
            view.alpha = 1f
            view.visibility = View.VISIBLE
            view.animate()
                .alpha(0f)
                .withEndAction { view.visibility = View.GONE }.also {
                    if (duration != 0L) {
                        it.setDuration(duration)
                    } else {
                        it.duration = view.context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                    }
                }
        }
    }

    fun launchChromeCustomTabs(context: Context?, url: String) {
        context?.let {
            // A failure to launch the tab is logged rather than thrown, and a null context does
            // nothing.
            try {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(context, Uri.parse(url))
            } catch (e: Exception) {
                LoggingUtilsImpl.logHandledException(e)
            }
        }
    }

    fun launchWebIntent(message: Message, linkCaption: String, position: Int, linkUrlString: String, context: Context?) {
        val scoreAlgoString = MessageUtils.getScoreAlgo(message)
        val screenName = CanvassParamsProvider.MutableParams.screenName
        // With no screen name set, no analytics event is logged, but the link is still opened
        // below.
        screenName?.let {
            when (screenName) {
                ScreenName.USER_PROFILE -> {
                    with(linkCaption) {
                        // A blank caption is logged under the event name link.
                        val eventName = if (this.isBlank()) "link" else linkCaption
                        val map = Analytics.populateStreamActionInfo(
                            message,
                            Analytics.populateCommonParamsForUserProfile(
                                scoreAlgoString,
                                Analytics.Itc.LEAVING,
                                "cmmt_link",
                                eventName
                            ),
                            position
                        )
                        try {
                            // A malformed URL leaves tar and tar_uri out of the map, but the event
                            // is still logged.
                            val url = URL(linkUrlString)
                            map["tar"] = url.host
                            map["tar_uri"] = url.path
                        } catch (ex: MalformedURLException) {
                            LoggingUtilsImpl.logHandledException(ex)
                        }
                        // The user-profile event records the caption under link, while the stream
                        // event records the URL.
                        map["link"] = linkCaption
                        Analytics.logEvent("canvass_user_history_link_tap", true, Config.EventTrigger.TAP, map)
                    }
                }
                else -> {
                    with(linkCaption) {
                        val eventName = if (this.isBlank()) "link" else linkCaption
                        val map = Analytics.populateStreamActionInfo(
                            message,
                            Analytics.populateCommonParams(Analytics.Itc.LEAVING, scoreAlgoString, "cmmt_link", eventName),
                            position
                        )
                        try {
                            val url = URL(linkUrlString)
                            map["tar"] = url.host
                            map["tar_uri"] = url.path
                        } catch (ex: MalformedURLException) {
                            LoggingUtilsImpl.logHandledException(ex)
                        }
                        map["link"] = linkUrlString
                        Analytics.logEvent("canvass_stream_link_tap", true, Config.EventTrigger.TAP, map)
                    }
                }
            }
        }
        // This runs on every call, whatever the screen name.
        launchChromeCustomTabs(context, linkUrlString)
    }
}
