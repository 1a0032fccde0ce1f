/*
 * Text helpers for article content: HTML entity decoding, and mapping an ArticleContent to its
 * content license id and to its reported type strings. unescapeHtml4 runs input through the shared
 * UNESCAPE_HTML4 translator chain, which is built once from the commons-lang entity tables after
 * toCharSequenceArrays converts them. For a null article, the three article helpers return null or
 * an empty string.
 */
package com.valsatec.article.ui.utils

import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.extensions.decodedHtml
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import org.apache.commons.lang3.text.translate.AggregateTranslator
import org.apache.commons.lang3.text.translate.CharSequenceTranslator
import org.apache.commons.lang3.text.translate.EntityArrays
import org.apache.commons.lang3.text.translate.LookupTranslator
import org.apache.commons.lang3.text.translate.NumericEntityUnescaper
import org.json.JSONObject

object StringUtils {

    @JvmStatic
    fun decodeHtmlString(encodedString: String): String {
        // An empty string is returned as is, without calling decodedHtml.
        if (encodedString.isEmpty()) {
            return encodedString
        }
        return decodedHtml(encodedString)
    }

    /**
     * The named-entity tables are tried before the numeric unescaper, so both "&amp;" and "&#38;"
     * become "&".
     */
    @JvmField
    val UNESCAPE_HTML4: CharSequenceTranslator = AggregateTranslator(
        LookupTranslator(*EntityArrays.BASIC_UNESCAPE().toCharSequenceArrays()),
        LookupTranslator(*EntityArrays.APOS_UNESCAPE().toCharSequenceArrays()),
        LookupTranslator(*EntityArrays.ISO8859_1_UNESCAPE().toCharSequenceArrays()),
        LookupTranslator(*EntityArrays.HTML40_EXTENDED_UNESCAPE().toCharSequenceArrays()),
        NumericEntityUnescaper()
    )

    @JvmStatic
    fun unescapeHtml4(input: String): String? {
        return UNESCAPE_HTML4.translate(input)
    }

    /**
     * LookupTranslator takes rows of CharSequence, but the EntityArrays tables are rows of String,
     * so each row is copied into a new CharSequence array.
     */
    fun Array<Array<String>>.toCharSequenceArrays():Array<Array<CharSequence>> =
        this.map { row -> row.map { s -> s as CharSequence }.toTypedArray() }.toTypedArray()

    fun contentLicenseId(article: ArticleContent?): String? {
        article?.adMeta?.let { adMetaMap ->
            try {
                val adMeta = JSONObject(adMetaMap.toString())
                val siteAttribute = adMeta.optString("siteAttribute")
                // The capture takes the run of letters and digits after the first "lmsid:", so
                // "a,lmsid:X9z,b" gives "X9z". If no such characters follow, it matches an empty
                // string, and that empty string is returned rather than null.
                val matchResult = Regex("lmsid:([a-zA-Z0-9]*)").find(siteAttribute, 0)
                if (matchResult != null && matchResult.groups.size > 1) {
                    val contentRightsId = matchResult.groups[1]?.value
                    if (contentRightsId != null) {
                        return contentRightsId
                    }
                }
            } catch (e: Exception) {
                // A malformed adMeta payload is logged as handled, and the method then falls
                // through to null.
                YCrashManager.logHandledException(e)
            }
        }
        return null
    }

    fun reportedContentType(article: ArticleContent?): String = if (article == null) "" else when {
        // The live check comes before the type check, so a live video reports "storywithliveblog".
        article.isLive -> "storywithliveblog"
        article.type == ArticleType.VIDEO -> "video"
        article.type == ArticleType.SLIDE_SHOW -> "slideshow"
        else -> "story"
    }

    fun reportedType(article: ArticleContent?): String = article?.let {
        when (it.type) {
            ArticleType.VIDEO -> "video"
            ArticleType.SLIDE_SHOW -> "slideshow"
            ArticleType.STORY -> "story"
            ArticleType.OFFNET -> "offnet"
            ArticleType.WEBPAGE -> "webpage"
        }
    }.orEmpty()
}
