/*
 * Converts a DomainMatchAd.Ad to and from a JSON object through Moshi. The options table gives
 * each JSON key a position, and fromJson matches names against it by that position. One delegate
 * adapter per value type is built once in the constructor and shared by every field of that type.
 * fromJson gathers values into locals with a presence flag for each, then starts from a
 * no-argument Ad and overwrites only the fields whose key appeared. toJson writes all eighteen
 * keys in a fixed order, with "normalizedEcpm" holding ecpm and "tag" holding tagString.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi instance is used only during construction to look up the delegate adapters, so nothing
 * is resolved lazily while parsing.
 */
class DomainMatchAd_AdJsonAdapter(moshi: Moshi) : JsonAdapter<DomainMatchAd.Ad>() {
    /**
     * The position of each name here is the number matched in fromJson's when, so inserting or
     * reordering a key means renumbering those branches. For example, "normalizedEcpm" sits at
     * position 7 and is read into ecpm, and "tag" sits at 17 and is read into tagString.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("actionUrls", "beacon",
        "bidUSD", "ccCode", "clickProbability", "creativeId", "displayUrl", "normalizedEcpm",
        "index", "landingPageUrl", "postTapAdFormat", "preTapAdFormat", "priceType", "rsc", "rules",
        "sponsoredBy", "tagObject", "tag")

    /**
     * The trailing string only labels the lookup, so this and the following adapters serve every
     * field of their type, not just the field named.
     */
    private val actionUrlsAdapter: JsonAdapter<DomainMatchAd.ActionUrls> = moshi.adapter(
        DomainMatchAd.ActionUrls::class.java, emptySet<Annotation>(), "actionUrls")

    /**
     * The same String adapter reads and writes beacon, ccCode, displayUrl, landingPageUrl, both ad
     * formats, priceType, sponsoredBy and tag.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet<Annotation>(), "beacon")

    /**
     * javaObjectType requests the boxed Float adapter, so bidUSD, clickProbability, normalizedEcpm
     * and rsc can hold null, matching their nullable locals.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaObjectType,
        emptySet<Annotation>(), "bidUSD")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType,
        emptySet<Annotation>(), "creativeId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
        emptySet<Annotation>(), "index")

    private val rulesAdapter: JsonAdapter<DomainMatchAd.Rules> = moshi.adapter(
        DomainMatchAd.Rules::class.java, emptySet<Annotation>(), "rules")

    private val tagAdapter: JsonAdapter<DomainMatchAd.AdTag> = moshi.adapter(
        DomainMatchAd.AdTag::class.java, emptySet<Annotation>(), "tagObject")

    /**
     * 38 is only the initial builder capacity, so the text can grow past it without harm.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DomainMatchAd.Ad").append(')') }

    override fun fromJson(reader: JsonReader): DomainMatchAd.Ad {
        // Each local stays null until its key is read, and a JSON null also leaves it null, so the
        // value alone cannot tell a missing key from an explicit null.
        var actionUrls: DomainMatchAd.ActionUrls? = null
        var beacon: String? = null
        var bidUSD: Float? = null
        var ccCode: String? = null
        var clickProbability: Float? = null
        var creativeId: Long? = null
        var displayUrl: String? = null
        var ecpm: Float? = null
        var index: Int? = null
        var landingPageUrl: String? = null
        var postTapAdFormat: String? = null
        var preTapAdFormat: String? = null
        var priceType: String? = null
        var rsc: Float? = null
        var rules: DomainMatchAd.Rules? = null
        var sponsoredBy: String? = null
        var tagObject: DomainMatchAd.AdTag? = null
        var tagString: String? = null
        reader.beginObject()
        // These flags record that a key was seen. For input {"beacon":null}, beacon_set becomes 1
        // and result.beacon is then overwritten with null. If the key is absent, the flag stays 0
        // and Ad keeps its own default.
        var actionUrls_set = 0
        var beacon_set = 0
        var bidUSD_set = 0
        var ccCode_set = 0
        var clickProbability_set = 0
        var creativeId_set = 0
        var displayUrl_set = 0
        var ecpm_set = 0
        var index_set = 0
        var landingPageUrl_set = 0
        var postTapAdFormat_set = 0
        var preTapAdFormat_set = 0
        var priceType_set = 0
        var rsc_set = 0
        var rules_set = 0
        var sponsoredBy_set = 0
        var tagObject_set = 0
        var tag_set = 0
        // A repeated key runs its branch again, so the last occurrence wins. Input
        // {"index":1,"index":2} leaves index at 2.
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for any name not listed
            // there.
            when (reader.selectName(options)) {
                0 -> {
                    // A parse error inside a delegate propagates out of fromJson, and no partial
                    // Ad is returned.
                    actionUrls = actionUrlsAdapter.fromJson(reader)
                    actionUrls_set = 1
                }
                1 -> {
                    beacon = stringAdapter.fromJson(reader)
                    beacon_set = 1
                }
                2 -> {
                    bidUSD = floatAdapter.fromJson(reader)
                    bidUSD_set = 1
                }
                3 -> {
                    ccCode = stringAdapter.fromJson(reader)
                    ccCode_set = 1
                }
                4 -> {
                    clickProbability = floatAdapter.fromJson(reader)
                    clickProbability_set = 1
                }
                5 -> {
                    creativeId = longAdapter.fromJson(reader)
                    creativeId_set = 1
                }
                6 -> {
                    displayUrl = stringAdapter.fromJson(reader)
                    displayUrl_set = 1
                }
                7 -> {
                    ecpm = floatAdapter.fromJson(reader)
                    ecpm_set = 1
                }
                8 -> {
                    index = intAdapter.fromJson(reader)
                    index_set = 1
                }
                9 -> {
                    landingPageUrl = stringAdapter.fromJson(reader)
                    landingPageUrl_set = 1
                }
                10 -> {
                    postTapAdFormat = stringAdapter.fromJson(reader)
                    postTapAdFormat_set = 1
                }
                11 -> {
                    preTapAdFormat = stringAdapter.fromJson(reader)
                    preTapAdFormat_set = 1
                }
                12 -> {
                    priceType = stringAdapter.fromJson(reader)
                    priceType_set = 1
                }
                13 -> {
                    rsc = floatAdapter.fromJson(reader)
                    rsc_set = 1
                }
                14 -> {
                    rules = rulesAdapter.fromJson(reader)
                    rules_set = 1
                }
                15 -> {
                    sponsoredBy = stringAdapter.fromJson(reader)
                    sponsoredBy_set = 1
                }
                16 -> {
                    tagObject = tagAdapter.fromJson(reader)
                    tagObject_set = 1
                }
                17 -> {
                    // The JSON key "tag" fills tagString. Its flag is named tag_set, unlike the
                    // other flags, which follow the variable name.
                    tagString = stringAdapter.fromJson(reader)
                    tag_set = 1
                }
                -1 -> {
                    // Both the unknown name and its whole value, including any nested object or
                    // array, are consumed so the reader is positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object here consumes its end token, so a caller reading an enclosing array
        // or object can continue from the right place.
        reader.endObject()
        // Ad must offer a no-argument constructor and mutable properties. Any field not assigned
        // below keeps whatever that constructor sets.
        val result = DomainMatchAd.Ad()
        if (actionUrls_set != 0) {
            result.actionUrls = actionUrls
        }
        if (beacon_set != 0) {
            result.beacon = beacon
        }
        if (bidUSD_set != 0) {
            result.bidUSD = bidUSD
        }
        if (ccCode_set != 0) {
            result.ccCode = ccCode
        }
        if (clickProbability_set != 0) {
            result.clickProbability = clickProbability
        }
        if (creativeId_set != 0) {
            result.creativeId = creativeId
        }
        if (displayUrl_set != 0) {
            result.displayUrl = displayUrl
        }
        if (ecpm_set != 0) {
            result.ecpm = ecpm
        }
        if (index_set != 0) {
            result.index = index
        }
        if (landingPageUrl_set != 0) {
            result.landingPageUrl = landingPageUrl
        }
        if (postTapAdFormat_set != 0) {
            result.postTapAdFormat = postTapAdFormat
        }
        if (preTapAdFormat_set != 0) {
            result.preTapAdFormat = preTapAdFormat
        }
        if (priceType_set != 0) {
            result.priceType = priceType
        }
        if (rsc_set != 0) {
            result.rsc = rsc
        }
        if (rules_set != 0) {
            result.rules = rules
        }
        if (sponsoredBy_set != 0) {
            result.sponsoredBy = sponsoredBy
        }
        if (tagObject_set != 0) {
            result.tagObject = tagObject
        }
        if (tag_set != 0) {
            result.tagString = tagString
        }
        return result
    }

    /**
     * Only the top-level Ad must be non-null. Null field values are passed to the delegates as
     * they are.
     */
    override fun toJson(writer: JsonWriter, value_: DomainMatchAd.Ad?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, so output always has the same eighteen
        // keys in the order of the options table. Parsing that output back sets every presence
        // flag.
        writer.beginObject()
        writer.name("actionUrls")
        actionUrlsAdapter.toJson(writer, value_.actionUrls)
        writer.name("beacon")
        stringAdapter.toJson(writer, value_.beacon)
        writer.name("bidUSD")
        floatAdapter.toJson(writer, value_.bidUSD)
        writer.name("ccCode")
        stringAdapter.toJson(writer, value_.ccCode)
        writer.name("clickProbability")
        floatAdapter.toJson(writer, value_.clickProbability)
        writer.name("creativeId")
        longAdapter.toJson(writer, value_.creativeId)
        writer.name("displayUrl")
        stringAdapter.toJson(writer, value_.displayUrl)
        // The property ecpm is written under the JSON name "normalizedEcpm", the same name
        // fromJson reads it from, so a round trip keeps the value.
        writer.name("normalizedEcpm")
        floatAdapter.toJson(writer, value_.ecpm)
        writer.name("index")
        intAdapter.toJson(writer, value_.index)
        writer.name("landingPageUrl")
        stringAdapter.toJson(writer, value_.landingPageUrl)
        writer.name("postTapAdFormat")
        stringAdapter.toJson(writer, value_.postTapAdFormat)
        writer.name("preTapAdFormat")
        stringAdapter.toJson(writer, value_.preTapAdFormat)
        writer.name("priceType")
        stringAdapter.toJson(writer, value_.priceType)
        writer.name("rsc")
        floatAdapter.toJson(writer, value_.rsc)
        writer.name("rules")
        rulesAdapter.toJson(writer, value_.rules)
        writer.name("sponsoredBy")
        stringAdapter.toJson(writer, value_.sponsoredBy)
        writer.name("tagObject")
        tagAdapter.toJson(writer, value_.tagObject)
        // tagObject and tagString are separate properties written under separate keys, and neither
        // is derived from the other.
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tagString)
        writer.endObject()
    }
}
