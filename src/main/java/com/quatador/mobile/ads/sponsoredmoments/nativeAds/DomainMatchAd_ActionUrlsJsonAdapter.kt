/*
 * Reads and writes DomainMatchAd.ActionUrls, mapping the JSON key "IMPR_INTERNAL" to the
 * imprInternal string array through a Moshi array adapter built once per instance.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DomainMatchAd_ActionUrlsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DomainMatchAd.ActionUrls>() {
  private val options: JsonReader.Options = JsonReader.Options.of("IMPR_INTERNAL")

  private val imprInternalAdapter: JsonAdapter<Array<String>> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "imprInternal")

  /**
   * Capacity is the label length: 21 + 24 + 1 = 46 characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DomainMatchAd.ActionUrls").append(')')
  }

  override fun fromJson(reader: JsonReader): DomainMatchAd.ActionUrls {
    var imprInternal: Array<String>? = null
    // Set only when the key appears, so a missing key keeps whatever ActionUrls() starts with.
    var imprInternal_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Any other name is skipped with its value, so extra fields are ignored; a duplicate
      // "IMPR_INTERNAL" replaces the earlier array.
      when (reader.selectName(options)) {
        0 -> {
          imprInternal = imprInternalAdapter.fromJson(reader)
          imprInternal_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DomainMatchAd.ActionUrls().apply {
      if (imprInternal_isSet) {
        this.imprInternal = imprInternal
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: DomainMatchAd.ActionUrls?) {
    // A null object throws; otherwise the key is always written and its value handled by
    // imprInternalAdapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("IMPR_INTERNAL")
    imprInternalAdapter.toJson(writer, value_.imprInternal)
    writer.endObject()
  }
}
