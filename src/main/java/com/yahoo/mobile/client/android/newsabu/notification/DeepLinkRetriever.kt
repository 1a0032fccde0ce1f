/*
 * Chooses which link a notification opens, preferring the deeplink over the universal link.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import android.net.Uri
import com.yahoo.mobile.client.android.newsabu.deeplink.CustomSchemeLinkOpener

class DeepLinkRetriever {
    companion object {
        fun getLink(deeplink: String?, universalLink: String?): String {
            // A non-empty deeplink is used unless its parsed URI counts as deprecated. For
            // example, a deprecated deeplink with an empty universal link gives "".
            if (!deeplink.isNullOrEmpty() && !CustomSchemeLinkOpener.isDeprecated(Uri.parse(deeplink))) {
                return deeplink
            }
            return if (!universalLink.isNullOrEmpty()) universalLink else ""
        }
    }
}
