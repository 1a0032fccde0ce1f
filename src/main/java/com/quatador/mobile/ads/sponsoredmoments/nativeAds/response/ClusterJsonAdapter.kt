/*
 * Converts Cluster objects to and from JSON objects with twelve keys. The constructor obtains
 * three child adapters from Moshi: one String adapter shared by all nine string fields, one List
 * of AdImage adapter shared by both image lists, and one Style adapter. fromJson collects values
 * by key index into locals and copies onto a new Cluster only the fields whose keys appeared;
 * toJson writes all twelve keys in alphabetical order and throws on a null Cluster.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ClusterJsonAdapter(moshi: Moshi) : JsonAdapter<Cluster>() {
    private val options: JsonReader.Options

    /**
     * Looked up once and reused for assetId, assetIndex, callToAction, clickUrl, landingPageUrl,
     * link, summary, title and usageType.
     */
    private val stringAdapter: JsonAdapter<String?>

    /**
     * Reads and writes both secHqImageAssets and secLargeImageAssets, since the two lists have the
     * same element type.
     */
    private val secHqImageAssetsAdapter: JsonAdapter<List<AdImage>>

    private val stylesAdapter: JsonAdapter<Style?>

    init {
        // The names are listed alphabetically, and selectName returns each name's position:
        // assetId is 0, secHqImageAssets is 6, secLargeImageAssets is 7 and usageType is 11.
        // Adding or reordering a name shifts these indices, so every when branch after it must be
        // renumbered.
        val options = JsonReader.Options.of("assetId", "assetIndex",
            "callToAction", "clickUrl", "landingPageUrl", "link", "secHqImageAssets",
            "secLargeImageAssets", "styles", "summary", "title", "usageType")
        this.options = options
        val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "assetId")
        this.stringAdapter = stringAdapter
        val secHqImageAssetsAdapter = moshi.adapter<List<AdImage>>(Types.newParameterizedType(List::class.java, AdImage::class.java), emptySet(),
            "secHqImageAssets")
        this.secHqImageAssetsAdapter = secHqImageAssetsAdapter
        val stylesAdapter = moshi.adapter<Style?>(Style::class.java, emptySet(),
            "styles")
        this.stylesAdapter = stylesAdapter
    }

    override fun fromJson(reader: JsonReader): Cluster {
        var assetId: String? = null
        var assetIndex: String? = null
        var callToAction: String? = null
        var clickUrl: String? = null
        var landingPageUrl: String? = null
        var link: String? = null
        var secHqImageAssets: List<AdImage>? = null
        var secLargeImageAssets: List<AdImage>? = null
        var styles: Style? = null
        var summary: String? = null
        var title: String? = null
        var usageType: String? = null
        // Each flag records whether its key appeared, so an explicit JSON null can be told apart
        // from a missing key, which leaves the Cluster field at its starting value.
        var assetId_set = false
        var assetIndex_set = false
        var callToAction_set = false
        var clickUrl_set = false
        var landingPageUrl_set = false
        var link_set = false
        var secHqImageAssets_set = false
        var secLargeImageAssets_set = false
        var styles_set = false
        var summary_set = false
        var title_set = false
        var usageType_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    assetId = stringAdapter.fromJson(reader)
                    assetId_set = true
                }
                1 -> {
                    assetIndex = stringAdapter.fromJson(reader)
                    assetIndex_set = true
                }
                2 -> {
                    callToAction = stringAdapter.fromJson(reader)
                    callToAction_set = true
                }
                3 -> {
                    clickUrl = stringAdapter.fromJson(reader)
                    clickUrl_set = true
                }
                4 -> {
                    landingPageUrl = stringAdapter.fromJson(reader)
                    landingPageUrl_set = true
                }
                5 -> {
                    link = stringAdapter.fromJson(reader)
                    link_set = true
                }
                6 -> {
                    secHqImageAssets = secHqImageAssetsAdapter.fromJson(reader)
                    secHqImageAssets_set = true
                }
                7 -> {
                    // Index 7 reads the large image list with the same adapter as index 6 but
                    // stores it in a separate local.
                    secLargeImageAssets = secHqImageAssetsAdapter.fromJson(reader)
                    secLargeImageAssets_set = true
                }
                8 -> {
                    styles = stylesAdapter.fromJson(reader)
                    styles_set = true
                }
                9 -> {
                    summary = stringAdapter.fromJson(reader)
                    summary_set = true
                }
                10 -> {
                    title = stringAdapter.fromJson(reader)
                    title_set = true
                }
                11 -> {
                    usageType = stringAdapter.fromJson(reader)
                    usageType_set = true
                }
            }
        }
        reader.endObject()
        // Assignments happen only after endObject, so a parse that throws midway never yields a
        // partly filled Cluster; for {"title":"A","styles":null} only title and styles are
        // assigned, styles becoming null.
        val result = Cluster()
        if (assetId_set) {
            result.assetId = assetId
        }
        if (assetIndex_set) {
            result.assetIndex = assetIndex
        }
        if (callToAction_set) {
            result.callToAction = callToAction
        }
        if (clickUrl_set) {
            result.clickUrl = clickUrl
        }
        if (landingPageUrl_set) {
            result.landingPageUrl = landingPageUrl
        }
        if (link_set) {
            result.link = link
        }
        if (secHqImageAssets_set) {
            result.secHqImageAssets = secHqImageAssets
        }
        if (secLargeImageAssets_set) {
            result.secLargeImageAssets = secLargeImageAssets
        }
        if (styles_set) {
            result.styles = styles
        }
        if (summary_set) {
            result.summary = summary
        }
        if (title_set) {
            result.title = title
        }
        if (usageType_set) {
            result.usageType = usageType
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Cluster?) {
        if (value_ == null) {
            // A null Cluster is refused; wrap the adapter with nullSafe() to write nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same alphabetical order as the Options list, not in the order
        // the Cluster class declares its fields.
        writer.beginObject()
        writer.name("assetId")
        stringAdapter.toJson(writer, value_.assetId)
        writer.name("assetIndex")
        stringAdapter.toJson(writer, value_.assetIndex)
        writer.name("callToAction")
        stringAdapter.toJson(writer, value_.callToAction)
        writer.name("clickUrl")
        stringAdapter.toJson(writer, value_.clickUrl)
        writer.name("landingPageUrl")
        stringAdapter.toJson(writer, value_.landingPageUrl)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("secHqImageAssets")
        secHqImageAssetsAdapter.toJson(writer, value_.secHqImageAssets)
        writer.name("secLargeImageAssets")
        secHqImageAssetsAdapter.toJson(writer, value_.secLargeImageAssets)
        writer.name("styles")
        stylesAdapter.toJson(writer, value_.styles)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("usageType")
        stringAdapter.toJson(writer, value_.usageType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Cluster)"
    }
}
