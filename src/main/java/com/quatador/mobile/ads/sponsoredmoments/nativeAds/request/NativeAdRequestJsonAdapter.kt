/*
 * Converts NativeAdRequest objects to and from JSON objects with twelve known keys, handing each
 * value to a Moshi adapter that is obtained once, at construction, from the given Moshi instance.
 * fromJson reads the keys in any order into local variables and per-key flags. It then applies
 * them to a new NativeAdRequest, so absent keys keep that object's own defaults. toJson writes the
 * same twelve keys in alphabetical order through the matching adapters. Because the adapters are
 * stored in fields, one instance can serve many reads and writes.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.request

import com.quatador.mobile.ads.sponsoredmoments.display.model.request.Placement
import com.quatador.mobile.ads.sponsoredmoments.display.model.request.SiteAttributes
import com.squareup.moshi.internal.Util

class NativeAdRequestJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<NativeAdRequest>() {
    /**
     * Positions in this list are the case labels in fromJson, so adding, removing or reordering a
     * name means renumbering those cases; any name not listed here makes selectName return -1.
     */
    private val nameOptions = com.squareup.moshi.JsonReader.Options.of(
        "adTrackingEnabled",
        "deviceInfo",
        "idfa",
        "keywords",
        "locale",
        "location",
        "networkStatus",
        "pageContext",
        "placements",
        "preferredLanguage",
        "siteAttributes",
        "viewContainer")

    /**
     * Because the Boolean type is boxed, Moshi supplies an adapter that tolerates null, so a JSON
     * null becomes null here instead of failing the read.
     */
    private val adTrackingEnabledAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaObjectType, java.util.Collections.emptySet(),
        "adTrackingEnabled")

    private val deviceInfoAdapter =
        moshi.adapter<DeviceInfo>(DeviceInfo::class.java, java.util.Collections.emptySet(),
            "deviceInfo")

    /**
     * This adapter is shared by idfa, locale and preferredLanguage; the "idfa" argument only
     * labels the field in diagnostics and does not limit where the adapter is used.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java,
        java.util.Collections.emptySet(), "idfa")

    private val keywordsAdapter = moshi.adapter<Map<String, String>>(
        com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), java.util.Collections.emptySet(), "keywords")

    private val locationAdapter =
        moshi.adapter<Location>(Location::class.java, java.util.Collections.emptySet(),
            "location")

    /**
     * Because the int type is primitive, the adapter reads with nextInt, which rejects a JSON
     * null.
     */
    private val networkStatusAdapter =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, java.util.Collections.emptySet(),
            "networkStatus")

    /**
     * With Any values, nested JSON is read into Moshi's default object types: maps, lists,
     * strings, doubles and booleans.
     */
    private val pageContextAdapter = moshi.adapter<Map<String, Any?>>(
        com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), java.util.Collections.emptySet(), "pageContext")

    private val placementsAdapter = moshi.adapter<List<Placement>>(
        com.squareup.moshi.Types.newParameterizedType(List::class.java, Placement::class.java),
        java.util.Collections.emptySet(), "placements")

    private val siteAttributesAdapter =
        moshi.adapter<SiteAttributes>(SiteAttributes::class.java, java.util.Collections.emptySet(),
            "siteAttributes")

    private val viewContainerAdapter =
        moshi.adapter<ViewContainer>(ViewContainer::class.java, java.util.Collections.emptySet(),
            "viewContainer")

    override fun toString(): String {
        return "GeneratedJsonAdapter(NativeAdRequest)"
    }

    /**
     * The reader must be at the start of an object, and it is left just past the matching end. A
     * repeated key overwrites the earlier value, because each case simply reassigns its local.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): NativeAdRequest {
        reader.beginObject()

        // Each nullable field pairs its value with a Set flag, because null alone cannot tell an
        // absent key from an explicit JSON null; networkStatus has no flag because null there can
        // only mean the key was absent.
        var adTrackingEnabled: Boolean? = null
        var adTrackingEnabledSet = false
        var deviceInfo: DeviceInfo? = null
        var deviceInfoSet = false
        var idfa: String? = null
        var idfaSet = false
        var keywords: Map<String, String>? = null
        var keywordsSet = false
        var locale: String? = null
        var localeSet = false
        var location: Location? = null
        var locationSet = false
        var networkStatus: Int? = null
        var pageContext: Map<String, Any?>? = null
        var pageContextSet = false
        var placements: List<Placement>? = null
        var placementsSet = false
        var preferredLanguage: String? = null
        var preferredLanguageSet = false
        var siteAttributes: SiteAttributes? = null
        var siteAttributesSet = false
        var viewContainer: ViewContainer? = null
        var viewContainerSet = false

        while (reader.hasNext()) {
            // For example, {"locale":"en","x":1} gives index 4 for locale and -1 for x.
            when (reader.selectName(nameOptions)) {
                0 -> {
                    adTrackingEnabled = adTrackingEnabledAdapter.fromJson(reader)
                    adTrackingEnabledSet = true
                }
                1 -> {
                    deviceInfo = deviceInfoAdapter.fromJson(reader)
                    deviceInfoSet = true
                }
                2 -> {
                    idfa = stringAdapter.fromJson(reader)
                    idfaSet = true
                }
                3 -> {
                    keywords = keywordsAdapter.fromJson(reader)
                    keywordsSet = true
                }
                4 -> {
                    locale = stringAdapter.fromJson(reader)
                    localeSet = true
                }
                5 -> {
                    location = locationAdapter.fromJson(reader)
                    locationSet = true
                }
                6 -> {
                    // If the adapter returns null, the read stops with the exception built by
                    // unexpectedNull, which names networkStatus and the reader's path.
                    networkStatus = networkStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "networkStatus", "networkStatus", reader)
                }
                7 -> {
                    pageContext = pageContextAdapter.fromJson(reader)
                    pageContextSet = true
                }
                8 -> {
                    placements = placementsAdapter.fromJson(reader)
                    placementsSet = true
                }
                9 -> {
                    preferredLanguage = stringAdapter.fromJson(reader)
                    preferredLanguageSet = true
                }
                10 -> {
                    siteAttributes = siteAttributesAdapter.fromJson(reader)
                    siteAttributesSet = true
                }
                11 -> {
                    viewContainer = viewContainerAdapter.fromJson(reader)
                    viewContainerSet = true
                }
                -1 -> {
                    // Unknown keys are dropped by consuming both the name and the value, so the
                    // loop continues at the next key instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If not defined, copy the default values from the constructor through the instance.
        val result = NativeAdRequest()
        // Only keys that appeared in the input replace the constructor defaults; an explicit null
        // for one of these keys overwrites its default with null, while a missing key leaves the
        // default as it is.
        if (adTrackingEnabledSet) result.adTrackingEnabled = adTrackingEnabled
        if (deviceInfoSet) result.deviceInfo = deviceInfo
        if (idfaSet) result.idfa = idfa
        if (keywordsSet) result.keywords = keywords
        if (localeSet) result.locale = locale
        if (locationSet) result.location = location
        // Here a null local means the key was missing, so the default is assigned back to itself;
        // input without networkStatus keeps whatever NativeAdRequest() set.
        result.networkStatus = networkStatus ?: result.networkStatus
        if (pageContextSet) result.pageContext = pageContext
        if (placementsSet) result.placements = placements
        if (preferredLanguageSet) result.preferredLanguage = preferredLanguage
        if (siteAttributesSet) result.siteAttributes = siteAttributes
        if (viewContainerSet) result.viewContainer = viewContainer

        return result
    }

    /**
     * All twelve names are written every time, in the same order as nameOptions, and null property
     * values are passed to the field adapters unchanged.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: NativeAdRequest?) {
        // Only the NativeAdRequest itself must be non-null; to write a null request, callers must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adTrackingEnabled")
        adTrackingEnabledAdapter.toJson(writer, value.adTrackingEnabled)
        writer.name("deviceInfo")
        deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.name("idfa")
        stringAdapter.toJson(writer, value.idfa)
        writer.name("keywords")
        keywordsAdapter.toJson(writer, value.keywords)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.name("location")
        locationAdapter.toJson(writer, value.location)
        writer.name("networkStatus")
        networkStatusAdapter.toJson(writer, value.networkStatus)
        writer.name("pageContext")
        pageContextAdapter.toJson(writer, value.pageContext)
        writer.name("placements")
        placementsAdapter.toJson(writer, value.placements)
        writer.name("preferredLanguage")
        stringAdapter.toJson(writer, value.preferredLanguage)
        writer.name("siteAttributes")
        siteAttributesAdapter.toJson(writer, value.siteAttributes)
        writer.name("viewContainer")
        viewContainerAdapter.toJson(writer, value.viewContainer)
        writer.endObject()
    }
}
