/*
 * Converts Assets objects to and from JSON objects with the keys hasAudio, mediaInfo, styles and
 * usageType, using a child adapter per field that Moshi looks up once in the constructor. fromJson
 * reads keys in any order into locals, records which keys appeared, and copies only those onto a
 * fresh Assets. toJson throws on a null Assets and otherwise writes all four keys in a fixed
 * order.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Each instance needs a Moshi that can build adapters for Boolean, List of MediaInfo, Style and
 * String.
 */
internal class AssetsJsonAdapter(moshi: Moshi) : JsonAdapter<Assets>() {
    /**
     * The index of each name in this list is the number selectName returns, so the when branches
     * in fromJson must follow this order.
     */
    private val options: JsonReader.Options

    private val hasAudioAdapter: JsonAdapter<Boolean>

    private val mediaInfoAdapter: JsonAdapter<List<MediaInfo>>

    private val stylesAdapter: JsonAdapter<Style>

    private val usageTypeAdapter: JsonAdapter<String?>

    init {
        val options = JsonReader.Options.of("hasAudio", "mediaInfo",
            "styles", "usageType")
        this.options = options
        val hasAudioAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "hasAudio")
        this.hasAudioAdapter = hasAudioAdapter
        val mediaInfoAdapter = moshi.adapter<List<MediaInfo>>(Types.newParameterizedType(List::class.java, MediaInfo::class.java), emptySet(),
            "mediaInfo")
        this.mediaInfoAdapter = mediaInfoAdapter
        val stylesAdapter = moshi.adapter<Style>(Style::class.java, emptySet(),
            "styles")
        this.stylesAdapter = stylesAdapter
        val usageTypeAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "usageType")
        this.usageTypeAdapter = usageTypeAdapter
    }

    override fun fromJson(reader: JsonReader): Assets {
        var hasAudio: Boolean? = null
        var mediaInfo: List<MediaInfo>? = null
        var styles: Style? = null
        var usageType: String? = null
        // These flags tell an absent key apart from one sent as JSON null, since both leave the
        // local at null.
        var hasAudio_set = false
        var mediaInfo_set = false
        var styles_set = false
        var usageType_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, each later value overwrites the local, so the last occurrence
            // wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its whole value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hasAudio = hasAudioAdapter.fromJson(reader)
                    hasAudio_set = true
                }
                1 -> {
                    mediaInfo = mediaInfoAdapter.fromJson(reader)
                    mediaInfo_set = true
                }
                2 -> {
                    styles = stylesAdapter.fromJson(reader)
                    styles_set = true
                }
                3 -> {
                    usageType = usageTypeAdapter.fromJson(reader)
                    usageType_set = true
                }
            }
        }
        reader.endObject()
        // Only keys that appeared overwrite what Assets() starts with: for {"hasAudio":true},
        // hasAudio becomes true while mediaInfo, styles and usageType keep their starting values,
        // but {"usageType":null} sets usageType to null.
        val result = Assets()
        if (hasAudio_set) {
            result.hasAudio = hasAudio
        }
        if (mediaInfo_set) {
            result.mediaInfo = mediaInfo
        }
        if (styles_set) {
            result.styles = styles
        }
        if (usageType_set) {
            result.usageType = usageType
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Assets?) {
        if (value_ == null) {
            // A null Assets is refused here; a caller that must write null wraps this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasAudio")
        hasAudioAdapter.toJson(writer, value_.hasAudio)
        writer.name("mediaInfo")
        mediaInfoAdapter.toJson(writer, value_.mediaInfo)
        writer.name("styles")
        stylesAdapter.toJson(writer, value_.styles)
        writer.name("usageType")
        usageTypeAdapter.toJson(writer, value_.usageType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Assets)"
    }
}
