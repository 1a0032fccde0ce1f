/*
 * Reads and writes a CallToActionSection as a JSON object with a single bgColor string. fromJson
 * skips every other key and copies bgColor onto a new CallToActionSection only when the key was
 * present; toJson writes bgColor through the same String adapter and throws when given a null
 * section.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CallToActionSectionJsonAdapter(moshi: Moshi) : JsonAdapter<CallToActionSection>() {
    private val options: JsonReader.Options

    private val bgColorAdapter: JsonAdapter<String?>

    init {
        val options = JsonReader.Options.of("bgColor")
        this.options = options
        val bgColorAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "bgColor")
        this.bgColorAdapter = bgColorAdapter
    }

    override fun fromJson(reader: JsonReader): CallToActionSection {
        var bgColor: String? = null
        // Stays false when bgColor is absent, so the section keeps its starting value instead of
        // receiving the null held in the local.
        var bgColor_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is not consumed by selectName, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bgColor = bgColorAdapter.fromJson(reader)
                    bgColor_set = true
                }
            }
        }
        reader.endObject()
        val result = CallToActionSection()
        if (bgColor_set) {
            result.bgColor = bgColor
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: CallToActionSection?) {
        if (value_ == null) {
            // Null sections are refused; wrap the adapter with nullSafe() to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bgColor")
        bgColorAdapter.toJson(writer, value_.bgColor)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CallToActionSection)"
    }
}
