/*
 * Reads and writes a DomainMatchAd as a JSON object whose only recognised key is "result", and
 * passes that value to a Moshi adapter for DomainMatchAd.Result obtained once at construction.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DomainMatchAdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DomainMatchAd>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val resultAdapter: JsonAdapter<DomainMatchAd.Result> =
      moshi.adapter(DomainMatchAd.Result::class.java, emptySet(), "result")

  /**
   * Capacity matches the label length: 21 + 13 + 1 = 35 characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DomainMatchAd").append(')')
  }

  override fun fromJson(reader: JsonReader): DomainMatchAd {
    var result: DomainMatchAd.Result? = null
    // An absent key leaves the value that DomainMatchAd() starts with in place.
    var result_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "result" and -1 is any other name, skipped along with its value; a repeated
      // "result" is read again and the last one wins.
      when (reader.selectName(options)) {
        0 -> {
          result = resultAdapter.fromJson(reader)
          result_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DomainMatchAd().apply {
      if (result_isSet) {
        this.result = result
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: DomainMatchAd?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
