package com.quatador.mobile.privacy

import android.net.Uri
import org.json.JSONObject

/** The legal pages (terms, privacy policy, privacy dashboard) the consent service names for a user. */
class LegalLinksResponse private constructor(val links: Map<String, Uri>) {
    val privacyDashboardUri: Uri? get() = links[PrivacyLinksData.KEY_DASHBOARD]

    companion object {
        /** Reads {"legalLinks": {"<key>": "<url>", ...}}; null when the response names none. */
        @JvmStatic
        fun from(json: JSONObject?): LegalLinksResponse? {
            val linksJson = json?.optJSONObject("legalLinks") ?: return null
            val links = LinkedHashMap<String, Uri>()
            for (key in linksJson.keys()) {
                linksJson.optString(key).takeIf { it.isNotEmpty() }?.let { links[key] = Uri.parse(it) }
            }
            return if (links.isEmpty()) null else LegalLinksResponse(links)
        }
    }
}
