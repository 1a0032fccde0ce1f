/*
 * Converts DomainMatchAd.Assets objects to and from JSON with Moshi, using the same
 * read-then-build scheme as the AdTag adapter. fromJson collects each of the nine keys into a
 * local with a presence flag, then copies the present values onto a default-constructed Assets.
 * toJson writes all nine keys back in table order through four value adapters resolved once in the
 * constructor.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class DomainMatchAd_AssetsJsonAdapter(moshi: Moshi) : JsonAdapter<DomainMatchAd.Assets>() {
  /**
   * Indices 0 to 8 match the when cases in fromJson, so "mediaInfo" must stay at 6 and "usageType"
   * at 8 unless the cases are renumbered too.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("assetId", "assetIndex",
      "callToAction", "clickUrl", "headline", "landingPageUrl", "mediaInfo", "summary", "usageType")

  /**
   * Boxed Long, so assetId accepts JSON null; a number beyond the Long range fails the read
   * instead of being truncated.
   */
  public val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "assetId")

  public val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "assetIndex")

  public val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "callToAction")

  public val mediaInfoArrayAdapter: JsonAdapter<Array<DomainMatchAd.MediaInfo>?> = moshi.adapter(Types.arrayOf(DomainMatchAd.MediaInfo::class.java), emptySet(), "mediaInfo")

  /**
   * 42 is the exact length: 21 for "GeneratedJsonAdapter(", 20 for "DomainMatchAd.Assets" and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DomainMatchAd.Assets").append(')')
  }

  /**
   * Unknown keys are skipped with their values, a repeated key keeps its last value, and a present
   * JSON null overwrites the default while an absent key leaves it.
   */
  public override fun fromJson(reader: JsonReader): DomainMatchAd.Assets {
    reader.beginObject()
    var assetId: Long? = null
    var assetIdSet: Boolean = false

    var assetIndex: Int? = null
    var assetIndexSet: Boolean = false

    var callToAction: String? = null
    var callToActionSet: Boolean = false

    var clickUrl: String? = null
    var clickUrlSet: Boolean = false

    var headline: String? = null
    var headlineSet: Boolean = false

    var landingPageUrl: String? = null
    var landingPageUrlSet: Boolean = false

    var mediaInfo: Array<DomainMatchAd.MediaInfo>? = null
    var mediaInfoSet: Boolean = false

    var summary: String? = null
    var summarySet: Boolean = false

    var usageType: String? = null
    var usageTypeSet: Boolean = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          assetId = longAdapter.fromJson(reader)
          assetIdSet = true
        }
        1 -> {
          assetIndex = integerAdapter.fromJson(reader)
          assetIndexSet = true
        }
        2 -> {
          callToAction = stringAdapter.fromJson(reader)
          callToActionSet = true
        }
        3 -> {
          clickUrl = stringAdapter.fromJson(reader)
          clickUrlSet = true
        }
        4 -> {
          headline = stringAdapter.fromJson(reader)
          headlineSet = true
        }
        5 -> {
          landingPageUrl = stringAdapter.fromJson(reader)
          landingPageUrlSet = true
        }
        6 -> {
          // Nested array read: each MediaInfo element is decoded by the adapter Moshi resolves for
          // that class, and a failure in any element aborts this Assets as well.
          mediaInfo = mediaInfoArrayAdapter.fromJson(reader)
          mediaInfoSet = true
        }
        7 -> {
          summary = stringAdapter.fromJson(reader)
          summarySet = true
        }
        8 -> {
          usageType = stringAdapter.fromJson(reader)
          usageTypeSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"assetId": 7, "usageType": null} gives assetId 7L and usageType null, while the
    // other seven properties keep the Assets defaults.
    val result = DomainMatchAd.Assets()
    result.assetId = if (assetIdSet) assetId else result.assetId
    result.assetIndex = if (assetIndexSet) assetIndex else result.assetIndex
    result.callToAction = if (callToActionSet) callToAction else result.callToAction
    result.clickUrl = if (clickUrlSet) clickUrl else result.clickUrl
    result.headline = if (headlineSet) headline else result.headline
    result.landingPageUrl = if (landingPageUrlSet) landingPageUrl else result.landingPageUrl
    result.mediaInfo = if (mediaInfoSet) mediaInfo else result.mediaInfo
    result.summary = if (summarySet) summary else result.summary
    result.usageType = if (usageTypeSet) usageType else result.usageType
    return result
  }

  /**
   * Same contract as the AdTag writer: a null Assets throws, and null properties are handed to the
   * nullable adapters, so the writer's null setting decides their output.
   */
  public override fun toJson(writer: JsonWriter, value_: DomainMatchAd.Assets?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assetId")
    longAdapter.toJson(writer, value_.assetId)
    writer.name("assetIndex")
    integerAdapter.toJson(writer, value_.assetIndex)
    writer.name("callToAction")
    stringAdapter.toJson(writer, value_.callToAction)
    writer.name("clickUrl")
    stringAdapter.toJson(writer, value_.clickUrl)
    writer.name("headline")
    stringAdapter.toJson(writer, value_.headline)
    writer.name("landingPageUrl")
    stringAdapter.toJson(writer, value_.landingPageUrl)
    writer.name("mediaInfo")
    mediaInfoArrayAdapter.toJson(writer, value_.mediaInfo)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("usageType")
    stringAdapter.toJson(writer, value_.usageType)
    writer.endObject()
  }
}
