/*
 * Turns a privacy-links JSON object into a brand, a device locale and a list of checked link
 * items, and lets callers pick out the dashboard link. The companion's from walks the links array
 * and keeps each entry whose key, label and url pass the checks. It logs every rejected or
 * unreadable entry as a privacy_links_parse_failure event, with an error JSON built by
 * buildErrorJson. getDashboardLinkItem then searches only that list, optionally gated on the
 * stored locale.
 */
package com.quatador.mobile.privacy

import android.content.Context
import android.webkit.URLUtil
import androidx.annotation.RestrictTo
import org.json.JSONException
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PrivacyLinksData private constructor(val brand: String, val locale: String, val links: List<PrivacyLinkItem>) {

    companion object {
        const val KEY_DASHBOARD = "dashboard"

        @JvmStatic
        @Throws(JSONException::class)
        fun from(context: Context, linksObj: JSONObject?): PrivacyLinksData? {
            return linksObj?.let {
                val brand = linksObj.optString("brand")
                val deviceLocale = linksObj.optString("deviceLocale")
                val linksArray = linksObj.optJSONArray("links")
                val links = linksArray?.let { links ->
                    val items = ArrayList<PrivacyLinkItem>()
                    for (i in 0 until links.length()) {
                        val link = links.optJSONObject(i) ?: continue
                        // Field being read or validated, reported as missing if anything below throws
                        var currentKey = "key"
                        try {
                            // Example: with {"key":"dashboard","label":"Privacy"}, currentKey is
                            // "url" when that getString throws, so the log says url is not present
                            // in JSON.
                            val key = link.getString("key")
                            currentKey = "label"
                            val label = link.getString("label")
                            currentKey = "url"
                            val url = link.getString("url")
                            // A JSON null reads back from getString as the text "null", so that
                            // text is rejected like a blank value.
                            if (key.isBlank() || key.equals("null", ignoreCase = true)) {
                                PrivacyLog.with()
                                        .errorMessage(buildErrorJson("key", false, link))
                                        .logEvent(context, "privacy_links_parse_failure")
                            } else if (label.isBlank() || label.equals("null", ignoreCase = true)) {
                                PrivacyLog.with()
                                        .errorMessage(buildErrorJson("label", false, link))
                                        .logEvent(context, "privacy_links_parse_failure")
                            } else if (url.isBlank() || url.equals("null", ignoreCase = true) ||
                                    !URLUtil.isValidUrl(url.lowercase())) {
                                PrivacyLog.with()
                                        .uri(url ?: "")
                                        .errorMessage(buildErrorJson("url", false, link))
                                        .logEvent(context, "privacy_links_parse_failure")
                            } else {
                                items.add(
                                    PrivacyLinkItem(
                                        key,
                                        label,
                                        url,
                                        link.optString("iconUrl"),
                                        link.optBoolean("requireDeviceSessionId"),
                                        link.optBoolean("requireDeviceVerifier")
                                    )
                                )
                            }
                        } catch (ex: Exception) {
                            PrivacyLog.with()
                                    .errorMessage(buildErrorJson(currentKey, true, link))
                                    .logEvent(context, "privacy_links_parse_failure")
                        }
                    }
                    items.toList()
                } ?: emptyList<PrivacyLinkItem>()
                PrivacyLinksData(brand, deviceLocale, links)
            }
        }

        /**
         * When isMissing is false the field exists, so link.get(key) supplies its real value; when
         * true, fixed text is used because get would throw for an absent field.
         */
        private fun buildErrorJson(key: String, isMissing: Boolean, link: JSONObject): String {
            val error = JSONObject()
                    .put("key", key)
                    .put("value", (if (isMissing) "not present in JSON" else link.get(key)).toString())
            return JSONObject()
                    .put("error", error)
                    .put("privacy_link", link)
                    .toString()
                    .trim()
        }
    }

    data class PrivacyLinkItem(
            val key: String,
            val label: String,
            val url: String,
            val iconUrl: String?,
            val requiresDeviceSession: Boolean = false,
            val requiresDeviceVerifier: Boolean = false)

    /**
     * Returns the first item whose key equals dashboard in any case. With localeCheck true, the
     * item is kept only if the stored locale matches Identifiers.locale ignoring case; for example
     * "en-US" matches "en-us". A mismatch yields null, and false or null skips the check.
     */
    fun getDashboardLinkItem(localeCheck: Boolean? = false): PrivacyLinkItem? {
        return if (links.isNotEmpty()) {
            return links.find { item ->
                item.key.equals(KEY_DASHBOARD, ignoreCase = true)
            }.let {
                if (if (localeCheck == true) locale.equals(Identifiers.locale, ignoreCase = true) else true) {
                    it
                } else {
                    null
                }
            }
        } else {
            null
        }
    }
}
