/*
 * Reads and writes MediaInfo as a flat JSON object with seven string keys. fromJson streams each
 * key into a local with a matching flag, then creates MediaInfo and copies only the flagged
 * values. A missing key therefore keeps the field's null default, and a key sent as null also ends
 * up null. toJson passes all seven fields to the writer in alphabetical order, nulls included, and
 * the writer's null setting decides whether null entries appear.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [MediaInfo]; only fields present in the JSON are assigned.
 */
class MediaInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaInfo>() {
    /**
     * The names are sorted, and each when branch in fromJson relies on its position here.
     * Reordering this list without renumbering the branches sends values to the wrong fields;
     * swapping height and length, for example, would store length in height.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bitrate",
            "contentLabel",
            "contentType",
            "height",
            "length",
            "url",
            "width"
        )
    /**
     * One String adapter serves all seven keys; the field name passed is just the first of them.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bitrate")

    override fun fromJson(reader: JsonReader): MediaInfo {
        var bitrate: String? = null
        var contentLabel: String? = null
        var contentType: String? = null
        var height: String? = null
        var length: String? = null
        var url: String? = null
        var width: String? = null
        var bitrateSet = false
        var contentLabelSet = false
        var contentTypeSet = false
        var heightSet = false
        var lengthSet = false
        var urlSet = false
        var widthSet = false
        reader.beginObject()
        // A repeated key is read again and the later value wins, because the local and its flag
        // are simply overwritten.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    bitrate = this.stringAdapter.fromJson(reader)
                    bitrateSet = true
                }
                1 -> {
                    contentLabel = this.stringAdapter.fromJson(reader)
                    contentLabelSet = true
                }
                2 -> {
                    contentType = this.stringAdapter.fromJson(reader)
                    contentTypeSet = true
                }
                3 -> {
                    height = this.stringAdapter.fromJson(reader)
                    heightSet = true
                }
                4 -> {
                    length = this.stringAdapter.fromJson(reader)
                    lengthSet = true
                }
                5 -> {
                    url = this.stringAdapter.fromJson(reader)
                    urlSet = true
                }
                6 -> {
                    width = this.stringAdapter.fromJson(reader)
                    widthSet = true
                }
                -1 -> {
                    // Both the name and its value must be skipped. Skipping only the name would
                    // leave the value as the next token, and the following selectName would fail
                    // on it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so a MediaInfo nested in a larger document leaves
        // the reader positioned after this object.
        reader.endObject()
        val result = MediaInfo()
        if (bitrateSet) {
            result.bitrate = bitrate
        }
        if (contentLabelSet) {
            result.contentLabel = contentLabel
        }
        if (contentTypeSet) {
            result.contentType = contentType
        }
        if (heightSet) {
            result.height = height
        }
        if (lengthSet) {
            result.length = length
        }
        if (urlSet) {
            result.url = url
        }
        if (widthSet) {
            result.width = width
        }
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MediaInfo?
    ) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bitrate")
        stringAdapter.toJson(writer, value_.bitrate)
        writer.name("contentLabel")
        stringAdapter.toJson(writer, value_.contentLabel)
        writer.name("contentType")
        stringAdapter.toJson(writer, value_.contentType)
        writer.name("height")
        stringAdapter.toJson(writer, value_.height)
        writer.name("length")
        stringAdapter.toJson(writer, value_.length)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("width")
        stringAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    /**
     * 31 = 21 prefix characters + 9 for MediaInfo + 1 bracket.
     */
    override fun toString(): String =
        buildString(31) {
            append("GeneratedJsonAdapter(").append("MediaInfo").append(')')
        }
}
