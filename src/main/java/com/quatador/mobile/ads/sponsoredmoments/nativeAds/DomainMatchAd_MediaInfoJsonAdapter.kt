/*
 * Converts DomainMatchAd.MediaInfo to and from a JSON object in which contentLabel, contentType
 * and url are strings and height and width are integers. fromJson reads keys in any order into
 * locals, with one seen-flag per key, then builds MediaInfo() and copies only the flagged values.
 * toJson always emits all five keys in the order listed in options.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.quatador.mobile.ads.sponsoredmoments.nativeAds.DomainMatchAd.MediaInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DomainMatchAd_MediaInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaInfo>() {
  /**
   * Position in this list decides the branch in fromJson. "height" is index 2 and "width" is index
   * 4, and both are read with integerAdapter, so inserting a name shifts every later branch.
   */
  val options: Options = Options.of("contentLabel", "contentType", "height", "url", "width")

  val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "contentLabel")

  /**
   * Requests the boxed Integer type rather than the primitive int, so height and width can carry
   * null.
   */
  val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "height")

  /**
   * The capacity of 45 matches the length of "GeneratedJsonAdapter(DomainMatchAd.MediaInfo)",
   * which is 21 + 23 + 1 characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DomainMatchAd.MediaInfo").append(')') }

  override fun fromJson(reader: JsonReader): MediaInfo {
    var contentLabel: String? = null
    var contentLabelSet: Boolean = false
    var contentType: String? = null
    var contentTypeSet: Boolean = false
    var height: Int? = null
    var heightSet: Boolean = false
    var url: String? = null
    var urlSet: Boolean = false
    var width: Int? = null
    var widthSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value, including any nested array or object, so the next
          // hasNext call lands on the following key.
          reader.skipValue()
        }
        0 -> {
          contentLabel = stringAdapter.fromJson(reader)
          contentLabelSet = true
        }
        1 -> {
          contentType = stringAdapter.fromJson(reader)
          contentTypeSet = true
        }
        2 -> {
          height = integerAdapter.fromJson(reader)
          heightSet = true
        }
        3 -> {
          url = stringAdapter.fromJson(reader)
          urlSet = true
        }
        4 -> {
          width = integerAdapter.fromJson(reader)
          widthSet = true
        }
      }
    }
    reader.endObject()
    // A missing key keeps the default from MediaInfo(), while a key that is present overwrites the
    // default with whatever the adapter returned.
    return  MediaInfo().apply {
      if (contentLabelSet) this.contentLabel = contentLabel
      if (contentTypeSet) this.contentType = contentType
      if (heightSet) this.height = height
      if (urlSet) this.url = url
      if (widthSet) this.width = width
    }
  }

  override fun toJson(writer: JsonWriter, value_: MediaInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentLabel")
    stringAdapter.toJson(writer, value_.contentLabel)
    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("height")
    integerAdapter.toJson(writer, value_.height)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("width")
    integerAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}
