/*
 * Converts a Styles object to and from a JSON object with the keys callToAction and container,
 * handing each value to the Moshi adapter for its type. fromJson reads keys in any order and skips
 * unknown ones. It applies only the keys that appeared, so an absent key keeps whatever Styles()
 * starts with. toJson always writes both keys in a fixed order.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A {@link JsonAdapter} for {@link Styles}.
 */
class StylesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Styles>() {

    /**
     * selectName returns the index of a matching name here (callToAction 0, container 1), or -1
     * for any other name, so this order must match the when branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("callToAction", "container")

    val callToActionSectionAdapter: JsonAdapter<CallToActionSection> =
        moshi.adapter(CallToActionSection::class.java, emptySet(), "callToAction")

    val containerAdapter: JsonAdapter<Container> =
        moshi.adapter(Container::class.java, emptySet(), "container")

    override fun toString(): String = "GeneratedJsonAdapter(Styles)"

    override fun fromJson(reader: JsonReader): Styles {
        var callToAction: CallToActionSection? = null
        var container: Container? = null
        // These flags tell a key sent as JSON null apart from a missing key: only the key that was
        // sent gets its null assigned to the result.
        var set0 = false
        var set1 = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    set0 = true
                    callToAction = callToActionSectionAdapter.fromJson(reader)
                }
                1 -> {
                    set1 = true
                    container = containerAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = Styles()
        if (set0) {
            result.callToAction = callToAction
        }
        if (set1) {
            result.container = container
        }
        return result
    }

    /**
     * A null Styles is rejected here, so callers that need nullable output must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Styles?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("callToAction")
        callToActionSectionAdapter.toJson(writer, value.callToAction)
        writer.name("container")
        containerAdapter.toJson(writer, value.container)
        writer.endObject()
    }
}
