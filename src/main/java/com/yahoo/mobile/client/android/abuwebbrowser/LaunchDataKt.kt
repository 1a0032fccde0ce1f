@file:JvmName("LaunchDataKt")

package com.yahoo.mobile.client.android.abuwebbrowser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.yahoo.mobile.client.android.abu.common.utils.openUriWithChromeTab
import com.yahoo.mobile.client.android.abu.common.utils.toast

/**
 * @return true if [LaunchData] was consumed successfully, false otherwise.
 */
fun LaunchData.consume(context: Context): Boolean =
    when (this) {
        is IntentData -> {
            // All intents are started together as one back stack.
            try {
                context.startActivities(intentArray)
                true
            } catch (e: ActivityNotFoundException) {
                // Try opening the Google Play page of the app named in the "id" query parameter.
                if (intentArray.size == 1 && intentArray[0].dataString?.contains("market") == true) {
                    // This path runs only for a single intent whose data string contains "market".
                    // It then falls back to the Play Store web page for the "id" query parameter.
                    val pkgName = intentArray[0].data?.getQueryParameter("id")

                    pkgName?.let {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$it")))
                        true
                    } ?: true // For failed to redirect, do nothing for now.
                } else {
                    e.printStackTrace()
                    context.toast(R.string.common_error_found_no_application_to_handle_intent)
                    // Failures still return true, so callers do no fallback of their own. The user
                    // only sees a toast.
                    true // Print the error and notify the user only.
                }
            } catch (e: Throwable) {
                // Catches any other launch failure, such as a SecurityException.
                e.printStackTrace()
                context.toast(R.string.common_error_failed_to_launch_external_application)
                true // Print the error and notify the user only.
            }
        }
        is RedirectData -> {
            // Start MiniBrowser with redirect target.
            MiniBrowserActivity.launch(context, toUrl)
            true
        }
        is UrlData -> {
            // Start MiniBrowser with original URL.
            MiniBrowserActivity.launch(context, url)
            true
        }
        is ChromeTabLinkData -> {
            val res = openUriWithChromeTab(context, url, false)
            if (!res) {
                context.toast(R.string.browser_open_ar_page_error_text)
            }
            // This is the only branch that reports failure, when the custom tab could not be
            // opened.
            res
        }
        else -> false
    }
