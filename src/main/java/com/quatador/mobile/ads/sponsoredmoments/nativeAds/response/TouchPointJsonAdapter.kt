/*
 * Reads and writes TouchPoint as a JSON object with six keys. One String adapter is shared by
 * clickUrl, id and landingPageUrl, and the other keys use adapters for AdImage, a list of AdImage
 * and Style. fromJson walks the object key by key and keeps each decoded value in a local,
 * together with a flag showing the key was seen. It then builds a TouchPoint and copies in only
 * the flagged values. toJson writes all six keys in its own fixed order, which differs from the
 * alphabetical order of options.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A {@link JsonAdapter} for {@link TouchPoint}.
 */
class TouchPointJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TouchPoint>() {

    /**
     * selectName returns the position of a name in this list, for example 3 for "secHqImage", and
     * -1 for any name not listed; each position must match its branch in fromJson.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("clickUrl", "id", "landingPageUrl", "secHqImage", "secTouchPointIcons", "style")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clickUrl")

    val adImageAdapter: JsonAdapter<AdImage> = moshi.adapter(AdImage::class.java, emptySet(), "secHqImage")

    /**
     * The adapter is built from a parameterized List<AdImage> type, so each array element is
     * decoded by the AdImage adapter.
     */
    val listOfAdImageAdapter: JsonAdapter<List<AdImage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdImage::class.java), emptySet(), "secTouchPointIcons")

    val styleAdapter: JsonAdapter<Style> = moshi.adapter(Style::class.java, emptySet(), "style")

    override fun toString(): String = "GeneratedJsonAdapter(TouchPoint)"

    override fun fromJson(reader: JsonReader): TouchPoint {
        var clickUrl: String? = null
        var id: String? = null
        var landingPageUrl: String? = null
        var secHqImage: AdImage? = null
        var secTouchPointIcons: List<AdImage>? = null
        var style: Style? = null
        var set0 = false
        var set1 = false
        var set2 = false
        var set3 = false
        var set4 = false
        var set5 = false

        reader.beginObject()
        // If a key occurs twice, the later value wins, because each branch simply reassigns its
        // local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    set0 = true
                    clickUrl = stringAdapter.fromJson(reader)
                }
                1 -> {
                    set1 = true
                    id = stringAdapter.fromJson(reader)
                }
                2 -> {
                    set2 = true
                    landingPageUrl = stringAdapter.fromJson(reader)
                }
                3 -> {
                    set3 = true
                    secHqImage = adImageAdapter.fromJson(reader)
                }
                4 -> {
                    set4 = true
                    secTouchPointIcons = listOfAdImageAdapter.fromJson(reader)
                }
                5 -> {
                    set5 = true
                    style = styleAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every TouchPoint property starts as null, so a missing key and a key sent as null both
        // leave that property null.
        val result = TouchPoint()
        if (set0) {
            result.clickUrl = clickUrl
        }
        if (set1) {
            result.id = id
        }
        if (set2) {
            result.landingPageUrl = landingPageUrl
        }
        if (set3) {
            result.secHqImage = secHqImage
        }
        if (set4) {
            result.secTouchPointIcons = secTouchPointIcons
        }
        if (set5) {
            result.style = style
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: TouchPoint?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clickUrl")
        stringAdapter.toJson(writer, value.clickUrl)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("landingPageUrl")
        stringAdapter.toJson(writer, value.landingPageUrl)
        writer.name("secHqImage")
        adImageAdapter.toJson(writer, value.secHqImage)
        writer.name("secTouchPointIcons")
        listOfAdImageAdapter.toJson(writer, value.secTouchPointIcons)
        writer.name("style")
        styleAdapter.toJson(writer, value.style)
        writer.endObject()
    }
}
