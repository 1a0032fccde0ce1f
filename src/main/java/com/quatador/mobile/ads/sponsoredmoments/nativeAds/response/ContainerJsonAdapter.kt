/*
 * Reads and writes a Container as a JSON object with three string keys, all handled by one String
 * adapter obtained from Moshi in the constructor. fromJson ignores unknown keys and copies a field
 * onto a new Container only when its key appeared, while toJson writes all three keys and throws
 * on a null Container.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ContainerJsonAdapter(moshi: Moshi) : JsonAdapter<Container>() {
    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String?>

    init {
        // The keys are alphabetical, so bgColorGradientLinear1 is 0, bgColorGradientLinear2 is 1
        // and textColor is 2, unlike the field order in Container; the when branches rely on these
        // indices.
        val options = JsonReader.Options.of("bgColorGradientLinear1",
            "bgColorGradientLinear2", "textColor")
        this.options = options
        val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "bgColorGradientLinear1")
        this.stringAdapter = stringAdapter
    }

    override fun fromJson(reader: JsonReader): Container {
        var bgColorGradientLinear1: String? = null
        var bgColorGradientLinear2: String? = null
        var textColor: String? = null
        // A flag becomes true even when the value read is null, so an explicit null still reaches
        // the Container.
        var bgColorGradientLinear1_set = false
        var bgColorGradientLinear2_set = false
        var textColor_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bgColorGradientLinear1 = stringAdapter.fromJson(reader)
                    bgColorGradientLinear1_set = true
                }
                1 -> {
                    bgColorGradientLinear2 = stringAdapter.fromJson(reader)
                    bgColorGradientLinear2_set = true
                }
                2 -> {
                    textColor = stringAdapter.fromJson(reader)
                    textColor_set = true
                }
            }
        }
        reader.endObject()
        // For {"textColor":"x"}, only textColor is assigned and both gradient fields keep the
        // values Container() starts with.
        val result = Container()
        if (bgColorGradientLinear1_set) {
            result.bgColorGradientLinear1 = bgColorGradientLinear1
        }
        if (bgColorGradientLinear2_set) {
            result.bgColorGradientLinear2 = bgColorGradientLinear2
        }
        if (textColor_set) {
            result.textColor = textColor
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Container?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bgColorGradientLinear1")
        stringAdapter.toJson(writer, value_.bgColorGradientLinear1)
        writer.name("bgColorGradientLinear2")
        stringAdapter.toJson(writer, value_.bgColorGradientLinear2)
        writer.name("textColor")
        stringAdapter.toJson(writer, value_.textColor)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Container)"
    }
}
