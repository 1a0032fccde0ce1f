/*
 * Builds and serves a map of page-context targeting values taken from an ArticleAdMeta.
 * initPageContextUtils must run first: it stores the ad meta, which the resolve helpers read. It
 * then fills the map from the "rs" pairs, a decoded page URL and editorial tags, and drops any key
 * whose value resolved to null. Readers fetch one key with getPageContextAttributeMap or the whole
 * map through getPageContextCustomMap, which gives an empty map before initialisation.
 */
package com.quatador.mobile.ads.sponsoredmoments.utils

import android.text.TextUtils
import android.util.Log
import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

internal class PageContextCustomsParams {

    /**
     * Set only by initPageContextUtils; reading it earlier through getPageContextAttributeMap
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pageContextCustomMap: MutableMap<String, Any>
    private lateinit var adMeta: ArticleAdMeta

    /**
     * Handles only the page URL and editorial tags; every other key yields null.
     */
    private fun resolveValue(keys: CustomTargetingKeys): String? {
        return when {
            keys == CustomTargetingKeys.PAGE_URL -> {
                if (!TextUtils.isEmpty(adMeta.getPageUrl())) {
                    try {
                        // A literal '+' is escaped to %2B first, since URLDecoder would otherwise
                        // turn it into a space; a malformed percent escape throws
                        // IllegalArgumentException and the raw URL is kept.
                        URLDecoder.decode(adMeta.getPageUrl()?.replace("+", "%2B"), StandardCharsets.UTF_8.toString())
                    } catch (ex: IllegalArgumentException) {
                        adMeta.getPageUrl()
                    }
                } else {
                    null
                }
            }
            keys == CustomTargetingKeys.EDITORIAL_TAGS -> {
                // Tags arrive ';'-separated and are returned comma-separated, e.g. "a;b" becomes
                // "a,b".
                adMeta.getHashtag()?.replace(';', ',')
            }
            else -> null
        }
    }

    /**
     * The ad meta's own rs string wins when non-empty; otherwise the "rs" entry of the site
     * attribute map is parsed; with neither, the result is null.
     */
    private fun resolveRsValue(keys: CustomTargetingKeys): String? {
        return when {
            !TextUtils.isEmpty(adMeta.getRs()) -> {
                parseRs(keys, adMeta.getRs())
            }
            adMeta.getSiteAttributeMap().containsKey("rs") -> {
                parseRs(keys, adMeta.getSiteAttributeMap()["rs"] as String?)
            }
            else -> null
        }
    }

    fun getPageContextAttributeMap(param: CustomTargetingKeys): Map<String, String> {
        val customKey = param.targetingKey
        return when (val customValue = pageContextCustomMap[customKey]) {
            is String -> mapOf(customKey to customValue)
            else -> emptyMap()
        }
    }

    val getPageContextCustomMap: Map<String, Any>
        get() = if (::pageContextCustomMap.isInitialized) pageContextCustomMap else LinkedHashMap()

    companion object {
        private val TAG = PageContextCustomsParams::class.simpleName

        // The rs value is a ';'-separated list of "key:value" pairs.
        private fun parseRs(keys: CustomTargetingKeys, rsValue: String?): String? {
            try {
                // Example: "a:1;b:2" looked up for key "b" gives "2". A pair without ':' makes
                // it[1] throw, so the whole lookup logs and returns null; text after a second ':'
                // in a pair is dropped.
                return rsValue?.split(";")?.map { it.split(":") }?.map { it[0] to it[1] }?.toMap()?.get(keys.targetingKey)
            } catch (ex: Exception) {
                Log.d(TAG, "Parsing adMeta's rs value with an exception: ${ex.message}")
            }
            return null
        }
    }

    fun initPageContextUtils(adMetaDataObj: ArticleAdMeta) {
        // Assigned before any resolve call because both resolve helpers read adMeta.
        adMeta = adMetaDataObj
        val pageType = CustomTargetingKeys.PAGE_TYPE
        val pageContentType = CustomTargetingKeys.PAGE_CONTENT_TYPE
        val pageDesign = CustomTargetingKeys.PAGE_DESIGN
        val pageName = CustomTargetingKeys.PAGE_NAME
        val editorialTags = CustomTargetingKeys.EDITORIAL_TAGS

        val lmsid = CustomTargetingKeys.LMSID
        val pstaId = CustomTargetingKeys.PSTAID

        pageContextCustomMap = mutableMapOf<String, Any?>(
            pageType.targetingKey to resolveRsValue(pageType),
            pageContentType.targetingKey to resolveRsValue(pageContentType),
            pageDesign.targetingKey to resolveRsValue(pageDesign),
            pageName.targetingKey to resolveRsValue(
                pageName
            ),
            lmsid.targetingKey to resolveRsValue(lmsid),
            pstaId.targetingKey to resolveRsValue(pstaId)
        ).apply {
            val pageUrlKey = CustomTargetingKeys.PAGE_URL
            val pageUrlValue = resolveValue(pageUrlKey) ?: ""
            // The URL is stored only when non-empty and shorter than 512 characters; otherwise its
            // key is left out entirely.
            if (pageUrlValue.isNotEmpty() && pageUrlValue.length < 512) {
                set(pageUrlKey.targetingKey, pageUrlValue)
            }
            set(editorialTags.targetingKey, resolveValue(editorialTags))
        }.filterValues { it != null } as MutableMap<String, Any>
    }
}
