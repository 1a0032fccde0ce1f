/*
 * Converts AdImage to and from a JSON object with the keys height, url and width for Moshi.
 * fromJson fills a new AdImage key by key, so a missing key keeps its default, and toJson always
 * writes all three keys.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdImageJsonAdapter(moshi: Moshi) : JsonAdapter<AdImage>() {
    /**
     * Each name's index here is the branch fromJson takes: height is 0, url 1, width 2, so this
     * list and the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "url", "width")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "height")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): AdImage {
        val result = AdImage()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is read past, name and then value, so extra fields in the
                    // response don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws, but an absent key does not: {"url":"a"} yields height 0
                // and width 0.
                0 -> result.height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                1 -> result.url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> result.width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AdImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdImage)"
}
