/*
 * Converts DomainMatchAd.AdTag objects to and from JSON objects with Moshi, mapping thirty-five
 * keys (three in snake_case, the rest in camelCase) onto AdTag properties. fromJson reads the
 * object in one pass. It matches each key against the options table and stores the decoded value
 * in a local, along with a flag that records that the key was present. Only after the object is
 * closed does it build a default AdTag and copy in the values whose keys appeared, so absent keys
 * keep the constructor's defaults. toJson writes every property back under the same keys, reusing
 * four shared value adapters held as fields.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The constructor resolves all four value adapters from the given Moshi instance once, and
 * fromJson and toJson only reuse them.
 */
public class DomainMatchAd_AdTagJsonAdapter(moshi: Moshi) : JsonAdapter<DomainMatchAd.AdTag>() {
  /**
   * Key table for selectName: each name's position is the number matched in fromJson's when, so
   * "ad_feedback_beacon" gives 0, "assets" gives 3 and "uuid" gives 34. Inserting, removing or
   * reordering a name without renumbering the cases sends values to the wrong property. Keys not
   * listed here come back as -1.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("ad_feedback_beacon",
      "advertiser_id", "afb_cfg_url", "assets", "callToAction", "clickUrl", "creativeLanguage",
      "dpaDeepLinking", "headline", "hqImage", "hqImageHeight", "hqImageWidth", "image",
      "imageHeight", "imageWidth", "landingUrl", "objective", "origImg", "origImgHeight",
      "origImgWidth", "secHqImage", "secImage", "secOrigImg", "source", "sponsoredByLabel",
      "summary", "textInImageOverlapSecHqImage", "textInImageOverlapSecOrigImg",
      "textInImagePctSecHqImage", "textInImagePctSecOrigImg", "thirdPartyTrackingClickUrl",
      "thumbnailImage", "thumbnailImageHeight", "thumbnailImageWidth", "uuid")

  /**
   * One String adapter is shared by every String property on both the read and write paths,
   * whatever field name it was looked up with; a JSON null decodes to null instead of failing.
   */
  public val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "adFeedbackBeacon")

  /**
   * Reads and writes assets as a JSON array; each element is handled by the adapter this Moshi
   * instance resolves for DomainMatchAd.Assets.
   */
  public val assetsArrayAdapter: JsonAdapter<Array<DomainMatchAd.Assets>?> = moshi.adapter(Types.arrayOf(DomainMatchAd.Assets::class.java), emptySet(), "assets")

  /**
   * Boolean::class.java is the primitive boolean class on the JVM, so this adapter is typed
   * non-null. It serves only dpaDeepLinking, the one property read without a presence flag.
   */
  public val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "dpaDeepLinking")

  /**
   * javaObjectType selects java.lang.Integer instead of the primitive int, so a JSON null decodes
   * to null; all eight height and width properties share this adapter.
   */
  public val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "hqImageHeight")

  /**
   * The capacity 41 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 19 for "DomainMatchAd.AdTag" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DomainMatchAd.AdTag").append(')')
  }

  /**
   * The reader must be positioned at a JSON object, or beginObject fails. A repeated key simply
   * overwrites its local, so the last occurrence wins, and the AdTag returned is always newly
   * constructed.
   */
  public override fun fromJson(reader: JsonReader): DomainMatchAd.AdTag {
    reader.beginObject()
    // Each property gets a value local plus a Set flag. The flag separates a key present with JSON
    // null, which must overwrite the default with null, from an absent key, which must keep the
    // default.
    var adFeedbackBeacon: String? = null
    var adFeedbackBeaconSet: Boolean = false

    var advertiserId: String? = null
    var advertiserIdSet: Boolean = false

    var afbCfgUrl: String? = null
    var afbCfgUrlSet: Boolean = false

    var assets: Array<DomainMatchAd.Assets>? = null
    var assetsSet: Boolean = false

    var callToAction: String? = null
    var callToActionSet: Boolean = false

    var clickUrl: String? = null
    var clickUrlSet: Boolean = false

    var creativeLanguage: String? = null
    var creativeLanguageSet: Boolean = false

    // No Set flag here: the read branch never stores null, so a null local alone means the key was
    // absent.
    var dpaDeepLinking: Boolean? = null
    var headline: String? = null
    var headlineSet: Boolean = false

    var hqImage: String? = null
    var hqImageSet: Boolean = false

    var hqImageHeight: Int? = null
    var hqImageHeightSet: Boolean = false

    var hqImageWidth: Int? = null
    var hqImageWidthSet: Boolean = false

    var image: String? = null
    var imageSet: Boolean = false

    var imageHeight: Int? = null
    var imageHeightSet: Boolean = false

    var imageWidth: Int? = null
    var imageWidthSet: Boolean = false

    var landingUrl: String? = null
    var landingUrlSet: Boolean = false

    var objective: String? = null
    var objectiveSet: Boolean = false

    var origImg: String? = null
    var origImgSet: Boolean = false

    var origImgHeight: Int? = null
    var origImgHeightSet: Boolean = false

    var origImgWidth: Int? = null
    var origImgWidthSet: Boolean = false

    var secHqImage: String? = null
    var secHqImageSet: Boolean = false

    var secImage: String? = null
    var secImageSet: Boolean = false

    var secOrigImg: String? = null
    var secOrigImgSet: Boolean = false

    var source: String? = null
    var sourceSet: Boolean = false

    var sponsoredByLabel: String? = null
    var sponsoredByLabelSet: Boolean = false

    var summary: String? = null
    var summarySet: Boolean = false

    var textInImageOverlapSecHqImage: String? = null
    var textInImageOverlapSecHqImageSet: Boolean = false

    var textInImageOverlapSecOrigImg: String? = null
    var textInImageOverlapSecOrigImgSet: Boolean = false

    var textInImagePctSecHqImage: String? = null
    var textInImagePctSecHqImageSet: Boolean = false

    var textInImagePctSecOrigImg: String? = null
    var textInImagePctSecOrigImgSet: Boolean = false

    var thirdPartyTrackingClickUrl: String? = null
    var thirdPartyTrackingClickUrlSet: Boolean = false

    var thumbnailImage: String? = null
    var thumbnailImageSet: Boolean = false

    var thumbnailImageHeight: Int? = null
    var thumbnailImageHeightSet: Boolean = false

    var thumbnailImageWidth: Int? = null
    var thumbnailImageWidthSet: Boolean = false

    var uuid: String? = null
    var uuidSet: Boolean = false

    // Loops until the closing brace. Each pass must consume exactly one name and its value,
    // through an adapter or by skipping, or the reader falls out of step.
    while (reader.hasNext()) {
      // selectName consumes the key only when it matches the table. For an unknown key it returns
      // -1 and leaves the name unread, which is why the -1 branch calls skipName before skipValue.
      when (reader.selectName(options)) {
        0 -> {
          adFeedbackBeacon = stringAdapter.fromJson(reader)
          adFeedbackBeaconSet = true
        }
        1 -> {
          advertiserId = stringAdapter.fromJson(reader)
          advertiserIdSet = true
        }
        2 -> {
          afbCfgUrl = stringAdapter.fromJson(reader)
          afbCfgUrlSet = true
        }
        // A JSON null here stores null and still sets the flag, so it replaces whatever assets
        // default the constructor gives.
        3 -> {
          assets = assetsArrayAdapter.fromJson(reader)
          assetsSet = true
        }
        4 -> {
          callToAction = stringAdapter.fromJson(reader)
          callToActionSet = true
        }
        5 -> {
          clickUrl = stringAdapter.fromJson(reader)
          clickUrlSet = true
        }
        6 -> {
          creativeLanguage = stringAdapter.fromJson(reader)
          creativeLanguageSet = true
        }
        // Example: {"dpaDeepLinking": true} stores true, and a missing key leaves null so the
        // default survives. {"dpaDeepLinking": null} ends the whole parse with an error instead of
        // storing null.
        7 -> {
          dpaDeepLinking = booleanAdapter.fromJson(reader)
          // Keeps null out of the local, since a null there is later read as the key being absent.
          if (dpaDeepLinking == null) {
            throw Util.unexpectedNull("dpaDeepLinking", "dpaDeepLinking", reader)
          }
        }
        8 -> {
          headline = stringAdapter.fromJson(reader)
          headlineSet = true
        }
        9 -> {
          hqImage = stringAdapter.fromJson(reader)
          hqImageSet = true
        }
        // A JSON null is stored and clears the default, as with the String fields, while a number
        // outside the Int range, such as {"hqImageHeight": 3000000000}, makes the read throw
        // instead of wrapping.
        10 -> {
          hqImageHeight = integerAdapter.fromJson(reader)
          hqImageHeightSet = true
        }
        11 -> {
          hqImageWidth = integerAdapter.fromJson(reader)
          hqImageWidthSet = true
        }
        12 -> {
          image = stringAdapter.fromJson(reader)
          imageSet = true
        }
        13 -> {
          imageHeight = integerAdapter.fromJson(reader)
          imageHeightSet = true
        }
        14 -> {
          imageWidth = integerAdapter.fromJson(reader)
          imageWidthSet = true
        }
        15 -> {
          landingUrl = stringAdapter.fromJson(reader)
          landingUrlSet = true
        }
        16 -> {
          objective = stringAdapter.fromJson(reader)
          objectiveSet = true
        }
        17 -> {
          origImg = stringAdapter.fromJson(reader)
          origImgSet = true
        }
        18 -> {
          origImgHeight = integerAdapter.fromJson(reader)
          origImgHeightSet = true
        }
        19 -> {
          origImgWidth = integerAdapter.fromJson(reader)
          origImgWidthSet = true
        }
        20 -> {
          secHqImage = stringAdapter.fromJson(reader)
          secHqImageSet = true
        }
        21 -> {
          secImage = stringAdapter.fromJson(reader)
          secImageSet = true
        }
        22 -> {
          secOrigImg = stringAdapter.fromJson(reader)
          secOrigImgSet = true
        }
        23 -> {
          source = stringAdapter.fromJson(reader)
          sourceSet = true
        }
        24 -> {
          sponsoredByLabel = stringAdapter.fromJson(reader)
          sponsoredByLabelSet = true
        }
        25 -> {
          summary = stringAdapter.fromJson(reader)
          summarySet = true
        }
        26 -> {
          textInImageOverlapSecHqImage = stringAdapter.fromJson(reader)
          textInImageOverlapSecHqImageSet = true
        }
        27 -> {
          textInImageOverlapSecOrigImg = stringAdapter.fromJson(reader)
          textInImageOverlapSecOrigImgSet = true
        }
        28 -> {
          textInImagePctSecHqImage = stringAdapter.fromJson(reader)
          textInImagePctSecHqImageSet = true
        }
        29 -> {
          textInImagePctSecOrigImg = stringAdapter.fromJson(reader)
          textInImagePctSecOrigImgSet = true
        }
        30 -> {
          thirdPartyTrackingClickUrl = stringAdapter.fromJson(reader)
          thirdPartyTrackingClickUrlSet = true
        }
        31 -> {
          thumbnailImage = stringAdapter.fromJson(reader)
          thumbnailImageSet = true
        }
        32 -> {
          thumbnailImageHeight = integerAdapter.fromJson(reader)
          thumbnailImageHeightSet = true
        }
        33 -> {
          thumbnailImageWidth = integerAdapter.fromJson(reader)
          thumbnailImageWidthSet = true
        }
        34 -> {
          uuid = stringAdapter.fromJson(reader)
          uuidSet = true
        }
        -1 -> {
          // Discards an unlisted key together with its whole value, nested objects included.
          // Matching is exact, so a differently cased key such as "clickURL" is skipped as well.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits just past this object, which lets a caller
    // such as an array adapter go on to the next element.
    reader.endObject()
    // Constructed only after reading, with the no-argument constructor, so its property defaults
    // serve as the fallback for every absent key.
    val result = DomainMatchAd.AdTag()
    // Each property follows this pattern: if the key appeared, its decoded value wins even when
    // null; otherwise the default is assigned back to itself. Example: with no ad_feedback_beacon
    // key the default stays, while "ad_feedback_beacon": null sets the property to null.
    result.adFeedbackBeacon = if (adFeedbackBeaconSet) adFeedbackBeacon else result.adFeedbackBeacon
    result.advertiserId = if (advertiserIdSet) advertiserId else result.advertiserId
    result.afbCfgUrl = if (afbCfgUrlSet) afbCfgUrl else result.afbCfgUrl
    result.assets = if (assetsSet) assets else result.assets
    result.callToAction = if (callToActionSet) callToAction else result.callToAction
    result.clickUrl = if (clickUrlSet) clickUrl else result.clickUrl
    result.creativeLanguage = if (creativeLanguageSet) creativeLanguage else
        result.creativeLanguage
    // The Elvis fallback is only correct because a stored value is never null; a present true or
    // false always overwrites the default.
    result.dpaDeepLinking = dpaDeepLinking ?: result.dpaDeepLinking
    result.headline = if (headlineSet) headline else result.headline
    result.hqImage = if (hqImageSet) hqImage else result.hqImage
    result.hqImageHeight = if (hqImageHeightSet) hqImageHeight else result.hqImageHeight
    result.hqImageWidth = if (hqImageWidthSet) hqImageWidth else result.hqImageWidth
    result.image = if (imageSet) image else result.image
    result.imageHeight = if (imageHeightSet) imageHeight else result.imageHeight
    result.imageWidth = if (imageWidthSet) imageWidth else result.imageWidth
    result.landingUrl = if (landingUrlSet) landingUrl else result.landingUrl
    result.objective = if (objectiveSet) objective else result.objective
    result.origImg = if (origImgSet) origImg else result.origImg
    result.origImgHeight = if (origImgHeightSet) origImgHeight else result.origImgHeight
    result.origImgWidth = if (origImgWidthSet) origImgWidth else result.origImgWidth
    result.secHqImage = if (secHqImageSet) secHqImage else result.secHqImage
    result.secImage = if (secImageSet) secImage else result.secImage
    result.secOrigImg = if (secOrigImgSet) secOrigImg else result.secOrigImg
    result.source = if (sourceSet) source else result.source
    result.sponsoredByLabel = if (sponsoredByLabelSet) sponsoredByLabel else result.sponsoredByLabel
    result.summary = if (summarySet) summary else result.summary
    result.textInImageOverlapSecHqImage = if (textInImageOverlapSecHqImageSet) {
        textInImageOverlapSecHqImage
    } else result.textInImageOverlapSecHqImage
    result.textInImageOverlapSecOrigImg = if (textInImageOverlapSecOrigImgSet) {
        textInImageOverlapSecOrigImg
    } else result.textInImageOverlapSecOrigImg
    result.textInImagePctSecHqImage = if (textInImagePctSecHqImageSet) {
        textInImagePctSecHqImage
    } else result.textInImagePctSecHqImage
    result.textInImagePctSecOrigImg = if (textInImagePctSecOrigImgSet) {
        textInImagePctSecOrigImg
    } else result.textInImagePctSecOrigImg
    result.thirdPartyTrackingClickUrl = if (thirdPartyTrackingClickUrlSet) {
        thirdPartyTrackingClickUrl
    } else result.thirdPartyTrackingClickUrl
    result.thumbnailImage = if (thumbnailImageSet) thumbnailImage else result.thumbnailImage
    result.thumbnailImageHeight = if (thumbnailImageHeightSet) thumbnailImageHeight else
        result.thumbnailImageHeight
    result.thumbnailImageWidth = if (thumbnailImageWidthSet) thumbnailImageWidth else
        result.thumbnailImageWidth
    result.uuid = if (uuidSet) uuid else result.uuid
    return result
  }

  /**
   * Writes all thirty-five keys in the same order as the options table, with one name call before
   * each value. The names are repeated here as literals, so renaming a key means changing both
   * this method and options.
   */
  public override fun toJson(writer: JsonWriter, value_: DomainMatchAd.AdTag?): Unit {
    // A null AdTag is rejected instead of being written as JSON null; wrapping with nullSafe()
    // handles that case before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties go to their nullable adapters like any other value. Whether they then appear
    // as null or are dropped with their name depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("ad_feedback_beacon")
    stringAdapter.toJson(writer, value_.adFeedbackBeacon)
    writer.name("advertiser_id")
    stringAdapter.toJson(writer, value_.advertiserId)
    writer.name("afb_cfg_url")
    stringAdapter.toJson(writer, value_.afbCfgUrl)
    writer.name("assets")
    assetsArrayAdapter.toJson(writer, value_.assets)
    writer.name("callToAction")
    stringAdapter.toJson(writer, value_.callToAction)
    writer.name("clickUrl")
    stringAdapter.toJson(writer, value_.clickUrl)
    writer.name("creativeLanguage")
    stringAdapter.toJson(writer, value_.creativeLanguage)
    writer.name("dpaDeepLinking")
    booleanAdapter.toJson(writer, value_.dpaDeepLinking)
    writer.name("headline")
    stringAdapter.toJson(writer, value_.headline)
    writer.name("hqImage")
    stringAdapter.toJson(writer, value_.hqImage)
    writer.name("hqImageHeight")
    integerAdapter.toJson(writer, value_.hqImageHeight)
    writer.name("hqImageWidth")
    integerAdapter.toJson(writer, value_.hqImageWidth)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("imageHeight")
    integerAdapter.toJson(writer, value_.imageHeight)
    writer.name("imageWidth")
    integerAdapter.toJson(writer, value_.imageWidth)
    writer.name("landingUrl")
    stringAdapter.toJson(writer, value_.landingUrl)
    writer.name("objective")
    stringAdapter.toJson(writer, value_.objective)
    writer.name("origImg")
    stringAdapter.toJson(writer, value_.origImg)
    writer.name("origImgHeight")
    integerAdapter.toJson(writer, value_.origImgHeight)
    writer.name("origImgWidth")
    integerAdapter.toJson(writer, value_.origImgWidth)
    writer.name("secHqImage")
    stringAdapter.toJson(writer, value_.secHqImage)
    writer.name("secImage")
    stringAdapter.toJson(writer, value_.secImage)
    writer.name("secOrigImg")
    stringAdapter.toJson(writer, value_.secOrigImg)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("sponsoredByLabel")
    stringAdapter.toJson(writer, value_.sponsoredByLabel)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("textInImageOverlapSecHqImage")
    stringAdapter.toJson(writer, value_.textInImageOverlapSecHqImage)
    writer.name("textInImageOverlapSecOrigImg")
    stringAdapter.toJson(writer, value_.textInImageOverlapSecOrigImg)
    writer.name("textInImagePctSecHqImage")
    stringAdapter.toJson(writer, value_.textInImagePctSecHqImage)
    writer.name("textInImagePctSecOrigImg")
    stringAdapter.toJson(writer, value_.textInImagePctSecOrigImg)
    writer.name("thirdPartyTrackingClickUrl")
    stringAdapter.toJson(writer, value_.thirdPartyTrackingClickUrl)
    writer.name("thumbnailImage")
    stringAdapter.toJson(writer, value_.thumbnailImage)
    writer.name("thumbnailImageHeight")
    integerAdapter.toJson(writer, value_.thumbnailImageHeight)
    writer.name("thumbnailImageWidth")
    integerAdapter.toJson(writer, value_.thumbnailImageWidth)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
