/*
 * Builds the page-context attributes for an ad request out of an ArticleAdMeta.
 * initPageContextUtils must run first: it stores the metadata and fills the custom map, and both
 * lateinit fields throw UninitializedPropertyAccessException if read earlier. Most attributes come
 * from parsing the semicolon-separated "rs" string. Page URL and hashtags come straight from the
 * metadata. The getters then serve values from the filtered map.
 */
package com.quatador.mobile.ads.sponsoredmoments.utils

import android.text.TextUtils
import android.util.Log

import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta

import kotlin.jvm.JvmStatic

object PageContextUtils {
    val LOG_TAG = PageContextUtils::class.simpleName
    private lateinit var adMetaObj: ArticleAdMeta
    private lateinit var pageContextCustomMap: MutableMap<String, Any?>

    /**
     * attr is the short key used both inside the "rs" string and in the custom map.
     */
    enum class PageContextAttributes(val attr: String) {
        PAGE_TYPE("pt"),
        PAGE_CONTENT_TYPE("pct"),
        PAGE_DESIGN("pd"),
        PRODUCT_VERSION("ver"),
        PAGE_NAME("pg_name"),
        PAGE_URL("pu"),
        LMSID("lmsid"),
        PSTAID("pstaid"),
        EDITORIAL_TAGS("hashtag")
    }

    /**
     * Prefers the rs field; when that is null or empty it falls back to the "rs" entry of
     * siteAttributeMap, and gives null if neither exists.
     */
    @JvmStatic
    fun getArticleContent(param: PageContextAttributes): String? {
        return if (!TextUtils.isEmpty(adMetaObj.rs)) {
            getAttrValueFromRs(param, adMetaObj.rs)
        } else if (adMetaObj.siteAttributeMap.containsKey("rs")) {
            getAttrValueFromRs(param, adMetaObj.siteAttributeMap["rs"] as String?)
        } else null
    }

    /**
     * Splits on ";" into pairs and each pair on ":", so "pt:article;pct:story" gives pt=article
     * and pct=story. A pair without a colon throws IndexOutOfBounds, which is caught, logged and
     * turned into null. For PSTAID an "lpstaid" key takes precedence, so "pstaid:1;lpstaid:2"
     * yields "2".
     */
    private fun getAttrValueFromRs(pageContextAttribute: PageContextAttributes, rsStr: String?): String? {
        return try {
            val kvPairs = rsStr?.split(";")?.associate { s ->
                s.split(":").let { it[0] to it[1] }
            }
            kvPairs?.get(
                if (!kvPairs.containsKey("lpstaid") ||
                    pageContextAttribute.attr != PageContextAttributes.PSTAID.attr) {
                    pageContextAttribute.attr
                } else {
                    "lpstaid"
                }
            )
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Parsing adMeta's rs value with an exception: $e")
            null
        }
    }

    // Handles ArticleAdMeta's pageUrl and hashtag values
    @JvmStatic
    fun getAdMetaValue(adMetaKey: PageContextAttributes): Any? {
        // Fails if initPageContextUtils has not set the metadata yet
        adMetaObj
        return when (adMetaKey) {
            PageContextAttributes.PAGE_URL -> {
                adMetaObj.pageUrl
            }
            // Splits the hashtag string on ";", so "news;sports" becomes a list of two tags; a
            // null hashtag gives null.
            PageContextAttributes.EDITORIAL_TAGS -> {
                adMetaObj.hashtag?.split(";") as MutableList<String>?
            }
            else -> null
        }
    }

    /**
     * Returns a one-entry map keyed by the attribute's short key. List values are joined back with
     * ";", so ["a", "b"] becomes "a;b". A key absent from the custom map gives a null value.
     */
    @JvmStatic
    fun getPageContextAttributeMap(param: PageContextAttributes): Map<String, String?> {
        val value = pageContextCustomMap[param.attr]
        return mutableMapOf(param.attr to if (value is List<*>) value.joinToString(";") else value?.toString())
    }

    /**
     * Hands out the backing map itself, so it shows the state from the latest initPageContextUtils
     * call.
     */
    @JvmStatic
    fun getPageContextCustomMap(): Map<String, Any?> {
        return pageContextCustomMap
    }

    @JvmStatic
    fun initPageContextUtils(adMetaDataObj: ArticleAdMeta?) {
        adMetaDataObj?.let {
            adMetaObj = adMetaDataObj

            // pageContextCustomKeyValMap will contain the article metadata attributes and the editorial tags.
            val pageContextCustomKeyValMap =
                mutableMapOf<String, Any?>(
                    PageContextAttributes.PAGE_TYPE.attr to getArticleContent(PageContextAttributes.PAGE_TYPE),
                    PageContextAttributes.PAGE_CONTENT_TYPE.attr to
                            getArticleContent(PageContextAttributes.PAGE_CONTENT_TYPE),
                    PageContextAttributes.PAGE_DESIGN.attr to getArticleContent(PageContextAttributes.PAGE_DESIGN),
                    PageContextAttributes.PRODUCT_VERSION.attr to getArticleContent(PageContextAttributes.PRODUCT_VERSION),
                    PageContextAttributes.PAGE_NAME.attr to getArticleContent(PageContextAttributes.PAGE_NAME),
                    PageContextAttributes.LMSID.attr to getArticleContent(PageContextAttributes.LMSID),
                    PageContextAttributes.PSTAID.attr to getArticleContent(PageContextAttributes.PSTAID),
                    PageContextAttributes.PAGE_URL.attr to getAdMetaValue(PageContextAttributes.PAGE_URL),
                    PageContextAttributes.EDITORIAL_TAGS.attr to getAdMetaValue(PageContextAttributes.EDITORIAL_TAGS)
                )

            // Dropping null values means only attributes actually found in the metadata appear in
            // the map and in getPageContextCustomMap.
            pageContextCustomMap = pageContextCustomKeyValMap
                .filter { it.value != null } as MutableMap<String, Any?>
        }
    }
}
