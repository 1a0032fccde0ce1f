package com.yahoo.mobile.client.android.abu.common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens [url] in a Chrome custom tab. [intentDecorator] may change the tab's intent before it is
 * started. Returns false when no activity can open it.
 */
@JvmOverloads
fun openUriWithChromeTab(
    context: Context,
    url: String,
    showTitle: Boolean = true,
    intentDecorator: ((Intent, Uri) -> Unit)? = null,
): Boolean {
    val uri = Uri.parse(url)
    val customTabsIntent = CustomTabsIntent.Builder().setShowTitle(showTitle).build()
    val intent = customTabsIntent.intent
    intent.data = uri
    intentDecorator?.invoke(intent, uri)
    return try {
        context.startActivity(intent, customTabsIntent.startAnimationBundle)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
