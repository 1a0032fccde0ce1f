package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.AdFeedbackUtils
import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcherOptions
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.taboola.android.TBLClassicPage
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola

/**
 * Taboola helpers of the sponsored-moments SDK: starting the Taboola SDK, its pages, the privacy
 * signals and the publisher targeting string (pblob) that go with each request.
 */
class TaboolaUtils {

    /**
     * A placeholder shown while a Taboola ad loads: its size in dp (width, height; negative values
     * are layout constants such as MATCH_PARENT) and, optionally, the layout to inflate in place of
     * the default placeholder layout.
     */
    data class TaboolaPlaceholderOptions @JvmOverloads constructor(
        val placeholderSize: Pair<Int, Int>,
        val layoutId: Int? = null
    )

    /** Told when the Taboola ad a placeholder waits for has arrived (or failed). */
    fun interface TaboolaPlaceholderListener {
        fun replaceTaboolaPlaceholderWithAd(taboolaAd: SMAd?, pagePos: Int, status: SMAdFetcher.AdFetchedStatus)
    }

    /** Where and how the ad-feedback button is drawn over a Taboola ad. */
    data class TaboolaFeedbackButtonOptions @JvmOverloads constructor(
        val alignment: Alignment? = null,
        val offsetX: Dp? = null,
        val offsetY: Dp? = null,
        val adFeedbackCallback: AdFeedbackUtils.AdFeedbackCallback? = null,
        val colorDark: Color? = null,
        val colorLight: Color? = null,
        val iconSize: Dp? = null,
    )

    /** The border Taboola draws around a classic unit (dp width and radius, colour resources). */
    data class TaboolaBorderStyle @JvmOverloads constructor(
        val width: Int? = null,
        @ColorRes val colorId: Int? = null,
        @ColorRes val colorIdDarkMode: Int? = null,
        val radius: Int? = null,
    )

    /** How Taboola fetches a classic unit's content (its fetch policy value). */
    enum class TaboolaLoadType(val loadingType: Int) {
        PARALLEL(0),
        SERIAL(1),
    }

    /** The keys of the properties the SDK sets on Taboola pages and units. */
    enum class TaboolaConstants(val targetingKey: String) {
        BORDER_STYLE("borderStyle"),
        DARK_MODE("darkMode"),
        PBLOB("pblob"),
        SET_FETCH_POLICY("setFetchPolicy"),
        GDPR_APPLIES("gdprApplies"),
        GDPR_CONSENT("gdprConsent"),
        US_PRIVACY("usPrivacy"),
        GPP("gpp"),
        GPP_SID("gppSid"),
    }

    /** Starts the Taboola SDK for the publisher the ad manager was set up with. */
    @JvmName("prepareTaboolaInit\$internal")
    internal fun prepareTaboolaInit() {
        Taboola.init(TBLPublisherInfo(SMAdManager.getInstance().taboolaPublisherName ?: ""))
        updateTaboolaPrivacyRegulation()
    }

    /** The Taboola page for a page url and type; null while the Taboola SDK is not started. */
    fun getClassicPage(pageUrl: String, pageType: String): TBLClassicPage? =
        Taboola.getClassicPage(pageUrl, pageType)

    /** Hands the current privacy signals (GDPR, US privacy, GPP) to the Taboola SDK. */
    fun updateTaboolaPrivacyRegulation() {
        val context = Global.shared.context ?: return
        val privacyHelper = Global.shared.privacyHelper
        val properties = HashMap<String, String>()
        properties[TaboolaConstants.GDPR_APPLIES.targetingKey] = privacyHelper.getGDPRSubjectTo(context)
        privacyHelper.getGDPRConsent(context)?.let { properties[TaboolaConstants.GDPR_CONSENT.targetingKey] = it }
        privacyHelper.getUSPrivacyString(context)?.let { properties[TaboolaConstants.US_PRIVACY.targetingKey] = it }
        privacyHelper.getGppString(context)?.let { properties[TaboolaConstants.GPP.targetingKey] = it }
        privacyHelper.getGppSid(context)?.let { properties[TaboolaConstants.GPP_SID.targetingKey] = it }
        Taboola.setGlobalExtraProperties(properties)
    }

    /**
     * The publisher targeting string of a Taboola request: "key=value" pairs joined by ";" for
     * the page type, the placement, the page context of the fetch and the article's ad meta (its
     * url, hashtag and rs). Blank values are left out.
     */
    @JvmOverloads
    fun addPblobString(
        context: Context,
        pageType: String,
        placementName: String,
        fetcherOptions: SMAdFetcherOptions?,
        articleAdMeta: ArticleAdMeta? = null,
    ): String {
        val values = LinkedHashMap<String, String?>()
        values["pt"] = pageType
        values["pl"] = placementName
        fetcherOptions?.pageContextParams?.forEach { (key, value) -> values[key] = value }
        articleAdMeta?.let {
            values["url"] = it.pageUrl
            values["hashtag"] = it.hashtag
            values["rs"] = it.rs
        }
        return values.filterValues { !it.isNullOrBlank() }.entries.joinToString(";") { "${it.key}=${it.value}" }
    }
}
