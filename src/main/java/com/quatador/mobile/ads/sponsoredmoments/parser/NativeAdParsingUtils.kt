/*
 * Builds an AdViewTag from a native ad unit by reading its "adView" asset and its "objective"
 * asset. The adView value is a JSON string whose "tag" field is itself a JSON string holding
 * assets, promotions, URLs and pass-through fields. parseYahooNativeAdUnitToAdViewTag fills the
 * tag-level fields first. It then walks the inner assets array: parseUsageType runs on each entry,
 * then applyStyles and addTouchpointHotspots run when the entry has "styles" or "touchpoints".
 * getMediaInfoMap serves all three helpers. Every step writes into the one AdViewTag, so later
 * entries can overwrite what earlier ones set.
 */
package com.quatador.mobile.ads.sponsoredmoments.parser

import android.text.TextUtils
import android.util.Log
import com.flurry.android.internal.YahooNativeAdAsset
import com.flurry.android.internal.YahooNativeAdUnit
import com.quatador.mobile.ads.sponsoredmoments.deals.SMAdsPromotions
import com.quatador.mobile.ads.sponsoredmoments.models.AdViewTag
import com.quatador.mobile.ads.sponsoredmoments.models.asset.ContainerAsset
import com.quatador.mobile.ads.sponsoredmoments.models.asset.Html3DAsset
import com.quatador.mobile.ads.sponsoredmoments.models.asset.MultiImageAsset
import com.quatador.mobile.ads.sponsoredmoments.panorama.Hotspot
import com.quatador.mobile.ads.sponsoredmoments.panorama.Pair
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own; each helper receives the AdViewTag it fills.
 */
object NativeAdParsingUtils {

    const val QUERY_PARAM_CTA_LINK = "ctaLink"
    const val QUERY_PARAM_BEACON = "beacon"
    const val QUERY_PARAM_LANDINGPAGE_LINK = "landingPageUrl"
    const val PLAY_STORE_BASE_URL = "https://play.google.com/store/apps/details?id="
    
    const val NO_RD_KEY = "rd"
    const val NO_RD_VALUE = "0"
    const val ADVIEW_PRETAP_CAROUSEL = "CAROUSEL"
    const val ADVIEW_PRETAP_TEXT_OR_CAROUSEL = "TEXT_OR_CAROUSEL"

    /**
     * The callToAction bgColor always goes to tag.bgColor. The other colours depend on this
     * entry's usageType. optString gives "" for absent keys, so missing colours are stored as
     * empty strings, not null.
     */
    private fun applyStyles(tag: AdViewTag, adObject: JSONObject) {
        adObject.optJSONObject("styles")?.let { stylesObject ->
            stylesObject.optJSONObject("callToAction")?.let { callToActionStyleObject ->
                tag.bgColor = callToActionStyleObject.optString("bgColor")
                if (!TextUtils.isEmpty(tag.bgColor)) {
                    Log.d(AdViewTag.TAG, "Found BgColor for callToAction: ${tag.bgColor}")
                }
            }
            
            // The CTA branch only touches objects that already exist. An earlier HTML_3D entry,
            // for example, must have created the Html3DAsset, or its htmlCTABgColor stays unset.
            if (adObject.optString("usageType") == AdViewTag.UsageType.CTA.type) {
                tag.get3DHtmlObj()?.apply {
                    this.htmlCTABgColor = stylesObject.optString("bgColor")
                }
                tag.getContainerObj()?.apply {
                    this.ctaBgColor = stylesObject.optString("bgColor")
                }
            } else if (adObject.optString("usageType") == AdViewTag.UsageType.CONTAINER.type) {
                tag.get3DHtmlObj()?.apply {
                    this.htmlBgGradient1 = stylesObject.optString("bgColorGradientLinear1")
                    this.htmlBgGradient2 = stylesObject.optString("bgColorGradientLinear2")
                    this.htmlTextColor = stylesObject.optString("textColor")
                }
                // A new ContainerAsset replaces any existing one here, so a ctaBgColor set by an
                // earlier CTA entry is not kept after a later CONTAINER entry.
                tag.containerObj = ContainerAsset()
                tag.getContainerObj().apply {
                    this.bgGradient1 = stylesObject.optString("bgColorGradientLinear1")
                    this.bgGradient2 = stylesObject.optString("bgColorGradientLinear2")
                    this.textColor = stylesObject.optString("textColor")
                }
            }
        }
    }

    /**
     * Turns each touchpoint that has a "secTouchpointIcon" image into a Hotspot, stored under the
     * touchpoint's array index. Each hotspot gets its own beacon URLs. A malformed array or a
     * non-integer style throws, and the caller's catch stops the rest of the adView parsing.
     */
    private fun addTouchpointHotspots(tag: AdViewTag, adObject: JSONObject, iconBeaconUrl: String?, landingBeaconUrl: String?) {
        // optString returns the array's text form, which is parsed again here. The caller only
        // calls this method when "touchpoints" is present.
        val touchpoints = JSONArray(adObject.optString("touchpoints", ""))
        for (i in 0 until touchpoints.length()) {
            // Elements that are not objects are skipped because optJSONObject returns null for
            // them.
            touchpoints.optJSONObject(i)?.let { touchpointObject ->
                val mediaInfoMap = getMediaInfoMap(touchpointObject, "^image/\\w+")
                val touchpointIcon = mediaInfoMap["secTouchpointIcon"]
                val touchpointImage = mediaInfoMap["secHqImage"]
                val touchpointLandingUrl = touchpointObject.optString("clickUrl", "")
                val touchpointOpenEtId = touchpointObject.optString("id", "")
                // The pattern given to replaceMacro matches text such as "&lb=$(NAME)". The
                // replacement value is URL-encoded: id "7" becomes "et%3Atp_open%7Cid%3A7" for the
                // icon beacon and "et%3Atp_clickout%7Cid%3A7" for the landing beacon.
                val updatedIconBeaconUrl: String = tag.replaceMacro(iconBeaconUrl, "&lb=\\$\\(\\w+\\)",
                    URLEncoder.encode("et:tp_open|id:${touchpointOpenEtId}", StandardCharsets.UTF_8.name()))
                val updatedLandingBeaconUrl: String = tag.replaceMacro(landingBeaconUrl,"&lb=\\$\\(\\w+\\)",
                    URLEncoder.encode("et:tp_clickout|id:${touchpointOpenEtId}", StandardCharsets.UTF_8.name()))

                // A touchpoint without an icon adds no hotspot but still uses up its index. If
                // only touchpoints 0 and 2 have icons, the map gets keys 0 and 2.
                if (touchpointIcon != null) {

                    var landingUrl = touchpointLandingUrl
                    // An empty touchpoint clickUrl falls back to the tag's click URL, which the
                    // caller sets before any asset entry is parsed.
                    if (TextUtils.isEmpty(landingUrl)) {
                        landingUrl = tag.getClickUrl()
                    }

                    // With no "styles", the icon is 75x75 at origin (-100, -100). Each style key
                    // also falls back on its own. toInt throws on values such as "12.5".
                    var w = 75
                    var h = 75
                    var x = -100
                    var y = -100

                    if (touchpointObject.has("styles")) {
                        val tpStyles = touchpointObject.getJSONObject("styles")
                        x = tpStyles.optString("x", "-100").toInt()
                        y = tpStyles.optString("y", "-100").toInt()
                        w = tpStyles.optString("w", w.toString()).toInt()
                        h = tpStyles.optString("h", h.toString()).toInt()
                    }

                    // This Pair is the panorama package's type, not kotlin.Pair.
                    val origin = Pair(x.toFloat(), y.toFloat())

                    // Type 1 and pass-through are fixed for every touchpoint hotspot. The builder
                    // gets index i, the same value used as the map key.
                    val builder = Hotspot.Builder(origin, i)
                    builder.setImageUrl(touchpointImage)
                           .setHotspotIcon(touchpointIcon)
                           .setType(1)
                           .setIconBeaconUrl(updatedIconBeaconUrl)
                           .setLandingBeaconUrl(updatedLandingBeaconUrl)
                           .setLandingUrl(landingUrl)
                           .setIconDimensions(w, h)
                           .setPassThrough(true)

                    Log.d(AdViewTag.TAG, "hotspot image - $touchpointImage")
                    Log.d(AdViewTag.TAG, "hotspot icon - $touchpointIcon")
                    Log.d(AdViewTag.TAG, "hotspot icon beacon - $updatedIconBeaconUrl")
                    Log.d(AdViewTag.TAG, "hotspot landing url - $landingUrl")
                    Log.d(AdViewTag.TAG, "hotspot dimensions W - $w H - $h")
                    Log.d(AdViewTag.TAG, "hotspot co-ordinates X - $x Y - $y")

                    // Indexes restart at 0 for each asset entry, so a later entry's touchpoint
                    // replaces an earlier entry's hotspot with the same index.
                    tag.getHotSpotMap()[i] = builder.build()
                }             
            }
        }

    }

    /**
     * Maps the entry's usageType string to an enum and stores the media URL that type needs. The
     * returned value is what the caller appends to the usage type list. Only some branches also
     * write tag.usageType, so that field keeps the last value a branch wrote. Unmatched strings
     * return UNKNOWN.
     */
    private fun parseUsageType(headline: String, summary: String, tag: AdViewTag, adObject: JSONObject, i: Int, packageName: String?): AdViewTag.UsageType {
        var usageType = AdViewTag.UsageType.UNKNOWN
        // optString never returns null, so this block always runs.
        adObject.optString("usageType")?.let { nonNullUsageType ->
            if (nonNullUsageType == AdViewTag.UsageType.IMAGE_PANORAMA.type) {
                val mediaInfoMap = getMediaInfoMap(adObject, "^image/\\w+")
                tag.panoramaUrl = mediaInfoMap["secOrigImagePanorama"]
                usageType = AdViewTag.UsageType.IMAGE_PANORAMA
                tag.usageType = usageType
                Log.d(AdViewTag.TAG, "Panorama url - ${tag.panoramaUrl}")
            } else if (nonNullUsageType == AdViewTag.UsageType.IMAGE_PORTRAIT_BG.type) {
                val mediaInfoMap = getMediaInfoMap(adObject, "^image/\\w+")
                tag.carouselPortraitBG = mediaInfoMap["secOrigImagePortrait"]
                usageType = AdViewTag.UsageType.IMAGE_PORTRAIT_BG
                tag.usageType = usageType
            } else if (nonNullUsageType == AdViewTag.UsageType.IMAGE_PORTRAIT.type) {
                usageType = AdViewTag.UsageType.IMAGE_PORTRAIT
                tag.usageType = usageType
            } else if (nonNullUsageType == AdViewTag.UsageType.HTML_PLAYABLE.type) {
                // The playable URL is looked up under "text/html" media first, then under
                // "plain/html". If neither has "secHtmlPlayable", the result is UNKNOWN,
                // tag.usageType is left alone and no pass-through URL update happens.
                val mediaInfoMap = getMediaInfoMap(adObject, "^text/html")
                tag.playableMomentsUrl = mediaInfoMap["secHtmlPlayable"]
                if (tag.playableMomentsUrl == null) {
                    val mediaInfoMapPlain = getMediaInfoMap(adObject, "^plain/html")
                    tag.playableMomentsUrl = mediaInfoMapPlain["secHtmlPlayable"]
                }
                if (tag.playableMomentsUrl == null) {
                    usageType = AdViewTag.UsageType.UNKNOWN
                } else {
                    tag.updatePlayableMomentsPassThroughUrl(packageName)
                    usageType = AdViewTag.UsageType.HTML_PLAYABLE
                    tag.usageType = usageType
                }
            } else if (nonNullUsageType == AdViewTag.UsageType.HTML_PRIMARY.type) {
                // The background is stored, but the returned type is UNKNOWN and tag.usageType is
                // not written.
                val mediaInfoMap = getMediaInfoMap(adObject, "^text/html")
                tag.setARMomentsBackground(mediaInfoMap["IMAGE_PORTRAIT"])
                if (tag.getARMomentsBackground() == null) {
                    val mediaInfoMapPlain = getMediaInfoMap(adObject, "^plain/html")
                    tag.setARMomentsBackground(mediaInfoMapPlain["IMAGE_PORTRAIT"])
                }
                usageType = AdViewTag.UsageType.UNKNOWN
            } else if (nonNullUsageType == AdViewTag.UsageType.AR_V1.type) {
                // The background comes from "application/json" media. As with HTML_PRIMARY, the
                // result is UNKNOWN.
                val mediaInfoMap = getMediaInfoMap(adObject, "^application/json")
                tag.setARMomentsBackground(mediaInfoMap["IMAGE_PORTRAIT"])
                if (tag.getARMomentsBackground() == null) {
                    val mediaInfoMapPlain = getMediaInfoMap(adObject, "^application/json")
                    tag.setARMomentsBackground(mediaInfoMapPlain["IMAGE_PORTRAIT"])
                }
                usageType = AdViewTag.UsageType.UNKNOWN
            } else if (nonNullUsageType == AdViewTag.UsageType.HTML_3D.type) {
                    usageType = AdViewTag.UsageType.HTML_3D
                    tag.usageType = usageType
                    // A fresh Html3DAsset is created for each HTML_3D entry. Styles from earlier
                    // entries are lost, and applyStyles can only fill it from this entry or later
                    // ones.
                    tag.set3DHtmlObj(Html3DAsset())
                    tag.get3DHtmlObj().html3DUrl = getMediaInfoMap(adObject, "^text/html")["sec3DHtml"]
            } else if (nonNullUsageType == AdViewTag.UsageType.MULTI_IMAGE.type) {
                // headline and summary are the JSON key names the caller passes in. Each
                // MULTI_IMAGE entry appends one asset tagged with its index, so list order follows
                // asset order.
                val multiImageAsset = MultiImageAsset(i, adObject.optString("callToAction"),
                        adObject.optString("clickUrl"), adObject.optString(headline),
                        adObject.optString("landingPageUrl"), adObject.optString(summary),
                        getMediaInfoMap(adObject, "^image/\\w+")["secHqImage"],
                        getMediaInfoMap(adObject, "^image/\\w+")["secLargeImage"])
                tag.getMultiImageAssetList().add(multiImageAsset)
                usageType = AdViewTag.UsageType.UNKNOWN
            } else if (nonNullUsageType == AdViewTag.UsageType.VIDEO_PORTRAIT.type) {
                usageType = AdViewTag.UsageType.VIDEO_PORTRAIT
                tag.usageType = usageType
                // Both flags default to false when absent.
                tag.setScrolling(adObject.optBoolean("scrolling", false))
                tag.setHasAudio(adObject.optBoolean("hasAudio", false))
            } else if (nonNullUsageType == AdViewTag.UsageType.VIDEO_PRIMARY.type) {
                usageType = AdViewTag.UsageType.VIDEO_PRIMARY
                tag.usageType = usageType
                tag.setScrolling(adObject.optBoolean("scrolling", false))
                tag.setHasAudio(adObject.optBoolean("hasAudio", false))
            }
        }
        return usageType
    }

    /**
     * Returns a map from label to URL, for example "secHqImage" to a URL, for mediaInfo entries
     * whose contentType fully matches the pattern. String.matches needs a whole-string match, so
     * "^image/\\w+" accepts "image/png" but not "image/svg+xml". A duplicate label keeps the later
     * URL, and no mediaInfo gives an empty map.
     */
    private fun getMediaInfoMap(adObject: JSONObject, contentTypePattern: String): HashMap<String, String> {
        val map: HashMap<String, String> = HashMap<String, String>()

        if (adObject.has("mediaInfo")) {
            // getString gives the value's text, which is parsed again as an array. An element that
            // is not an object makes getJSONObject throw.
            val mediaInfo = JSONArray(adObject.getString("mediaInfo"))
            for (j in 0 until mediaInfo.length()) {
                mediaInfo.getJSONObject(j)?.let { mediaObject ->
                    if (mediaObject.has("contentLabel") && mediaObject.has("contentType")) {
                        val contentType = mediaObject.getString("contentType") // "image/png" or image/jpg
                        // Entries missing "url" are skipped even when their type matches.
                        if (contentType.matches(Regex(contentTypePattern)) && mediaObject.has("url")) {
                            map[mediaObject.getString("contentLabel")] = mediaObject.getString("url") // e.g. "secTouchpointIcon"
                        }
                    }
                }
            }
        }
        return map
    }

    /**
     * Only assets named "adView" and "objective" are read. Any exception in adView parsing is
     * logged and swallowed, so the tag is returned partly filled, with whatever was set before the
     * failure. Several adView assets all write into the same tag.
     */
    fun parseYahooNativeAdUnitToAdViewTag(yahooNativeAdUnit: YahooNativeAdUnit): AdViewTag {
        // These are the JSON key names parseUsageType uses to read multi-image text.
        var headline = "headline"
        var summary = "summary"
        val tag = AdViewTag()
        var assets: JSONArray? = null
        // Nullable because a non-empty actionUrls without "CLICK_INTERNAL" sets this to null.
        var clickTrackers: JSONArray? = JSONArray()
        var imprTrackers = JSONArray()

        for (asset: YahooNativeAdAsset in yahooNativeAdUnit.assetList) {
            if (asset.name != null && asset.name == "adView") {
                try {
                    val adView = JSONObject(asset.value)
                    
                    // Parsing in Yahoo tag  
                    val tagString = adView.optString("tag", "")
                    // A missing "tag" gives "", which JSONObject rejects, and that ends this
                    // asset's parsing.
                    val adViewTag = JSONObject(tagString)
                    tag.feedbackBeaconUrl = adViewTag.optString("ad_feedback_beacon", "")
                    tag.feedbackConfigUrl = adViewTag.optString("afb_cfg_url", "")
                    tag.advertiserId = adViewTag.optString("advertiser_id", "")
                    tag.adChoicesUrl = adViewTag.optString("adChoicesUrl", "")
                    
                    // The tap formats come from adView itself, not from the inner tag object.
                    tag.preTapFormat = adView.optString("preTapAdFormat", "")
                    tag.postTapFormat = adView.optString("postTapAdFormat", "")

                    // parse assets inside ad tag of adView asset
                    var tagInsideAString  = adView.optString("tag", "") // A string for which we need another JSONObject
                    // This is the same "tag" string parsed a second time; the object carries the
                    // same content as adViewTag.
                    var tagInsideObj = JSONObject(tagInsideAString) // The JSONObject
                    
                    if (tagInsideObj.has("assets")) {
                        var assetsAString = tagInsideObj.optString("assets", "") // Assets array as a string
                        assets = JSONArray(assetsAString)             
                    }

                    
                    // Impression and click trackers from the action URLs
                    val actionUrls: JSONObject? = adView.optJSONObject("actionUrls")
                    // Trackers change only when actionUrls has at least one key. A missing
                    // "IMPR_INTERNAL" gives an empty array; a missing "CLICK_INTERNAL" gives null.
                    if (actionUrls != null && actionUrls.length() > 0) {
                        imprTrackers = actionUrls.optJSONArray("IMPR_INTERNAL") ?: JSONArray()
                        clickTrackers = actionUrls.optJSONArray("CLICK_INTERNAL")
                    }

                    // Beacon URLs for touchpoint open and landing impressions
                    var impressionUrl = imprTrackers.optString(0, "")
                    // Only each tracker array's first URL is used as a beacon base. This is null
                    // when clickTrackers is null and "" when the array is empty.
                    var clickTrackingURL = clickTrackers?.optString(0, "")

                    // Promotions
                    if(tagInsideObj.has("promotions")){
                        var sMAdPromosString = tagInsideObj.optString("promotions", "") // promo array as a string   
                        var promoArray = JSONArray(sMAdPromosString) // promo array as a json
                        var promotions: SMAdsPromotions?
                        try {
                            // An empty array or a constructor exception both lead to null, so a
                            // bad promotions list never aborts parsing. Without "promotions",
                            // setSMAdPromotions is not called at all.
                            promotions = if (promoArray.length() > 0) {
                                SMAdsPromotions(promoArray)
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            Log.e(AdViewTag.TAG, "No promotions found in promotions array: $e")
                            promotions = null
                        }
                        // This stores the parsed promotions, or null, on the tag.
                        tag.setSMAdPromotions(promotions)
                    }
                
                    val landingUrl = tagInsideObj.optString("landingUrl", "")
                    tag.landingUrl = landingUrl
                    val clickUrl = tagInsideObj.optString("clickUrl", "")
                    tag.clickUrl = clickUrl

                    // Each actionUrls key maps to the first URL of its array.
                    // {"CLICK_INTERNAL":["a","b"]} gives "a". Keys whose value is not an array are
                    // skipped.
                    val keysIterator = actionUrls?.keys() ?: emptyList<String>().iterator()
                    while (keysIterator.hasNext()) {
                        val actionUrlKey = keysIterator.next()
                        if (actionUrlKey != null) {
                            val actionUrlValueArray = actionUrls?.optJSONArray(actionUrlKey)
                            if (actionUrlValueArray != null) {
                                tag.getActionsUrlsMap()[actionUrlKey] = actionUrlValueArray.optString(0, "")
                            }
                        }
                    }

                    // Passthrough fields
                    val passtrhroughFields = tagInsideObj.optJSONObject("passThroughFields")
                    // When pass-through fields are present, both flash sale fields are written. A
                    // field that is missing or malformed becomes null.
                    if (passtrhroughFields != null) {
                        Log.d(AdViewTag.TAG, "pass through fields - $passtrhroughFields")
                        var salePrefix: String? = null
                        // getString throws for a missing key; that is caught here and leaves the
                        // prefix null.
                        try {
                            salePrefix = passtrhroughFields.getString("flashSaleCountdownPrefixText")
                        } catch (e: Exception) {
                            Log.d(AdViewTag.TAG, "No Flash sale prefix in pass through fields$e")
                        }
                        tag.flashSalePrefix = salePrefix

                        var countDownMilliSec: Long? = null
                        try {
                            // getLong throws for a missing or non-numeric value, which leaves the
                            // countdown null.
                            countDownMilliSec = passtrhroughFields.getLong("flashSaleCountdownMilliSec")
                        } catch (e: Exception) {
                            Log.d(AdViewTag.TAG, "No Flash sale count down in pass through fields$e")
                        }
                        tag.flashSaleCountDown = countDownMilliSec
                    }

                    // Usage Type parsing, style parsing, touchpoint parsing, multi-image asset parsing
                    // Only if there are assets to parse.

                    if (assets != null) {
                        // For each entry, parseUsageType runs first so that applyStyles can find
                        // any Html3DAsset it creates. One usage type is added per entry, UNKNOWN
                        // included, so list positions match asset indexes.
                        for (i in 0 until assets.length()) {
                            // Round-tripping through text gives each entry its own JSONObject. A
                            // non-object entry throws.
                            val valueStringAsJSONObject = JSONObject(assets.getJSONObject(i).toString())
                            var usageType = parseUsageType(headline, summary, tag, valueStringAsJSONObject, i, yahooNativeAdUnit.packageName)

                            if (valueStringAsJSONObject.has("styles")) {
                                applyStyles(tag, valueStringAsJSONObject)
                            }

                            if (valueStringAsJSONObject.has("touchpoints")) {
                                // Both beacon bases are the first impression and click tracker
                                // URLs read above.
                                addTouchpointHotspots(tag, valueStringAsJSONObject, impressionUrl, clickTrackingURL)
                            }

                            tag.getUsageTypeList().add(usageType)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(AdViewTag.TAG, "Exception parsing Adview tag - ${e.message}")
                }
            }


            // The objective value is stored as is, independent of adView parsing.
            if (asset.name != null && asset.name == "objective") {
                try {
                    tag.objectiveType = asset.value
                } catch (e: Exception) {
                    Log.e(AdViewTag.TAG, "Exception parsing Objective tag - ${e.message}")
                }
            }
        }

        // Never null; the tag may hold only defaults when neither asset parsed.
        return tag
    }
}
