/*
 * Maps a JSON ad response onto mutable Moshi-annotated classes, each with a generated adapter and
 * every field defaulting to null or a fixed value when its key is absent. Data nests as
 * DomainMatchAd.result, then cards, then each card's data, then the ResponseData holding the ads
 * list. Each Ad carries its tag as a JSON string, and assigning that string parses it a second
 * time into an AdTag. ActionUrls flattens its impression URL array into a map.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * Root of the response; result stays null when the "result" key is missing.
 */
@JsonClass(generateAdapter = true)
class DomainMatchAd {
    @Json(name = "result")
    var result: Result? = null
    /**
     * Holds the card list and an optional message; either may be null independently.
     */
    @JsonClass(generateAdapter = true)
    class Result {
        @Json(name = "cards")
        var cards: List<Card>? = null
        @Json(name = "message")
        var message: Message? = null
    }

    /**
     * One card of the response; ttl is kept as the raw string and is never converted to a number
     * here.
     */
    @JsonClass(generateAdapter = true)
    class Card {
        @Json(name = "source")
        var source: String? = null
        @Json(name = "data")
        var data: Data? = null
        @Json(name = "vertical")
        var vertical: String? = null
        @Json(name = "ttl")
        var ttl: String? = null
    }

    /**
     * Only the object under this single fixed numeric key is mapped, so sibling keys inside "data"
     * are dropped when parsing.
     */
    @JsonClass(generateAdapter = true)
    class Data {
        @Json(name = "5682471")
        var number: ResponseData? = null
    }

    /**
     * Ad server payload for one card: the ads plus request-level metadata; the counts and
     * latencies stay null when absent rather than defaulting to zero.
     */
    @JsonClass(generateAdapter = true)
    class ResponseData {

        @Json(name = "ads")
        var ads: List<Ad>? = null
        @Json(name = "adserverLatency")
        var latency: Float? = null
        @Json(name = "version")
        var version: String? = null
        @Json(name = "serverIp")
        var serverIp: String? = null
        @Json(name = "userIp")
        var userIp: String? = null
        @Json(name = "status")
        var status: String? = null
        @Json(name = "userGender")
        var userGender: String? = null
        @Json(name = "userCountry")
        var userCountry: String? = null
        @Json(name = "totalLatency")
        var totalLatency: Float? = null
        @Json(name = "adsRequested")
        var adsRequested: Int? = null
        @Json(name = "totalAds")
        var totalAds: Int? = null
        @Json(name = "userAge")
        var userAge: Int? = null
        @Json(name = "section")
        var section: Section? = null

    }

    @JsonClass(generateAdapter = true)
    class Section {
        @Json(name = "id")
        var id: String? = null
    }

    /**
     * A single ad as sent by the server, with tagObject as the one derived field.
     */
    @JsonClass(generateAdapter = true)
    class Ad {
        @Json(name = "rsc")
        var rsc: Float? = null
        @Json(name = "rules")
        var rules: Rules? = null
        @Json(name = "priceType")
        var priceType: String? = null
        @Json(name = "beacon")
        var beacon: String? = null
        @Json(name = "displayUrl")
        var displayUrl: String? = null
        @Json(name = "ccCode")
        var ccCode: String? = null
        @Json(name = "clickProbability")
        var clickProbability: Float? = null
        @Json(name = "postTapAdFormat")
        var postTapAdFormat: String? = null
        @Json(name = "index")
        var index: Int? = null
        @Json(name = "bidUSD")
        var bidUSD: Float? = null
        @Json(name = "landingPageUrl")
        var landingPageUrl: String? = null
        /**
         * The tag arrives as a JSON-encoded string, so it is stored verbatim and also decoded in
         * the setter below.
         */
        @Json(name = "tag")
        var tagString: String? = null
            /**
             * Every assignment builds a fresh Moshi instance and re-parses, so tagObject always
             * reflects the latest tagString; null clears tagObject, and a malformed string makes
             * fromJson throw out of the setter.
             */
            @Throws(IOException::class)
            set(value) {
                field = value
                tagObject = field?.let {
                    Moshi.Builder().build()
                        .adapter(AdTag::class.java).fromJson(it)
                }
            }
        /**
         * Derived from tagString by its setter; assigning it directly leaves the two fields out of
         * step.
         */
        var tagObject: AdTag? = null
        @Json(name = "creativeId")
        var creativeId: Long? = null
        @Json(name = "normalizedEcpm")
        var ecpm: Float? = null
        @Json(name = "preTapAdFormat")
        var preTapAdFormat: String? = null
        /**
         * Impression URLs keyed by event type; see toHashMap for how they are flattened.
         */
        @Json(name = "actionUrls")
        var actionUrls: ActionUrls? = null
        @Json(name = "sponsoredBy")
        var sponsoredBy: String? = null
    }

    /**
     * Decoded from Ad.tagString rather than read from the response tree directly.
     */
    @JsonClass(generateAdapter = true)
    class AdTag {
        @Json(name = "uuid")
        var uuid: String? = null
        @Json(name = "ad_feedback_beacon")
        var adFeedbackBeacon: String? = null
        @Json(name = "afb_cfg_url")
        var afbCfgUrl: String? = null
        @Json(name = "objective")
        var objective: String? = null
        /**
         * Unlike the other fields this is non-null, so an absent key leaves it false.
         */
        @Json(name = "dpaDeepLinking")
        var dpaDeepLinking: Boolean = false
        @Json(name = "clickUrl")
        var clickUrl: String? = null
        @Json(name = "source")
        var source: String? = null
        @Json(name = "landingUrl")
        var landingUrl: String? = null
        @Json(name = "advertiser_id")
        var advertiserId: String? = null
        @Json(name = "creativeLanguage")
        var creativeLanguage: String? = null
        @Json(name = "image")
        var image: String? = null
        @Json(name = "imageHeight")
        var imageHeight: Int? = null
        @Json(name = "imageWidth")
        var imageWidth: Int? = null
        @Json(name = "hqImage")
        var hqImage: String? = null
        @Json(name = "hqImageHeight")
        var hqImageHeight: Int? = null
        @Json(name = "hqImageWidth")
        var hqImageWidth: Int? = null
        @Json(name = "origImg")
        var origImg: String? = null
        @Json(name = "origImgHeight")
        var origImgHeight: Int? = null
        @Json(name = "origImgWidth")
        var origImgWidth: Int? = null
        @Json(name = "secImage")
        var secImage: String? = null
        @Json(name = "secHqImage")
        var secHqImage: String? = null
        @Json(name = "secOrigImg")
        var secOrigImg: String? = null
        @Json(name = "textInImageOverlapSecOrigImg")
        var textInImageOverlapSecOrigImg: String? = null
        @Json(name = "textInImagePctSecOrigImg")
        var textInImagePctSecOrigImg: String? = null
        @Json(name = "textInImageOverlapSecHqImage")
        var textInImageOverlapSecHqImage: String? = null
        @Json(name = "textInImagePctSecHqImage")
        var textInImagePctSecHqImage: String? = null
        @Json(name = "thirdPartyTrackingClickUrl")
        var thirdPartyTrackingClickUrl: String? = null
        @Json(name = "headline")
        var headline: String? = null
        @Json(name = "callToAction")
        var callToAction: String? = null
        @Json(name = "summary")
        var summary: String? = null
        @Json(name = "sponsoredByLabel")
        var sponsoredByLabel: String? = null
        @Json(name = "thumbnailImage")
        var thumbnailImage: String? = null
        @Json(name = "thumbnailImageHeight")
        var thumbnailImageHeight: Int? = null
        @Json(name = "thumbnailImageWidth")
        var thumbnailImageWidth: Int? = null
        /**
         * Optional per-asset overrides; an Array, so it compares by identity, not content.
         */
        @Json(name = "assets")
        var assets: Array<Assets>? = null

    }

    /**
     * One creative asset; assetIndex and usageType are passed through unchecked.
     */
    @JsonClass(generateAdapter = true)
    class Assets {
        @Json(name = "usageType")
        var usageType: String? = null
        @Json(name = "assetIndex")
        var assetIndex: Int? = null
        @Json(name = "mediaInfo")
        var mediaInfo: Array<MediaInfo>? = null
        @Json(name = "assetId")
        var assetId: Long? = null
        @Json(name = "landingPageUrl")
        var landingPageUrl: String? = null
        @Json(name = "clickUrl")
        var clickUrl: String? = null
        @Json(name = "headline")
        var headline: String? = null
        @Json(name = "callToAction")
        var callToAction: String? = null
        @Json(name = "summary")
        var summary: String? = null
    }
    /**
     * One rendition of an asset; height and width are null when the server omits them.
     */
    @JsonClass(generateAdapter = true)
    class MediaInfo {
        @Json(name = "contentLabel")
        var contentLabel: String? = null
        @Json(name = "contentType")
        var contentType: String? = null
        @Json(name = "url")
        var url: String? = null
        @Json(name = "height")
        var height: Int? = null
        @Json(name = "width")
        var width: Int? = null
    }

    /**
     * Only the static viewability rule is mapped; other rule keys are ignored.
     */
    @JsonClass(generateAdapter = true)
    class Rules {

        @Json(name = "viewabilityDefStatic")
        var staticRule: ViewAbilityRule? = null
    }

    /**
     * Raw integers from single-letter keys, kept exactly as received.
     */
    @JsonClass(generateAdapter = true)
    class ViewAbilityRule {
        @Json(name = "c")
        var c: Int? = null
        @Json(name = "d")
        var d: Int? = null
        @Json(name = "p")
        var p: Int? = null
    }

    /**
     * Only the IMPR_INTERNAL list is mapped from the action URL object.
     */
    @JsonClass(generateAdapter = true)
    class ActionUrls {
        @Json(name = "IMPR_INTERNAL")
        var imprInternal: Array<String>? = null
        /**
         * Keeps just the first URL: ["a","b"] gives {IMPR_INTERNAL=a}, while a null or empty array
         * gives an empty map, so callers must handle a missing key.
         */
        fun toHashMap() = HashMap<String, String>().apply {
            imprInternal?.let {
                if (it.isNotEmpty()) {
                    put("IMPR_INTERNAL", it[0])
                }
            }
        }
    }

    /**
     * Optional message with only an id.
     */
    @JsonClass(generateAdapter = true)
    class Message {
        @Json(name = "id")
        var id: String? = null
    }
}
