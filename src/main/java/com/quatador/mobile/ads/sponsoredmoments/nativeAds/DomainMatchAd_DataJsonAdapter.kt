/*
 * Converts DomainMatchAd.Data to and from a JSON object with a single key, "5682471". The
 * ResponseData adapter parses that key's value into the number property, and every other key is
 * skipped.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.quatador.mobile.ads.sponsoredmoments.nativeAds.DomainMatchAd.Data
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.DomainMatchAd.ResponseData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DomainMatchAd_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Data>() {
  /**
   * This is the only name matched, so selectName returns 0 for it and -1 for any other key.
   */
  val options: Options = Options.of("5682471")

  val responseDataAdapter: JsonAdapter<ResponseData> = moshi.adapter<ResponseData>(ResponseData::class.java,
      emptySet(), "number")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DomainMatchAd.Data").append(')') }

  override fun fromJson(reader: JsonReader): Data {
    var number: ResponseData? = null
    var numberSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          number = responseDataAdapter.fromJson(reader)
          numberSet = true
        }
      }
    }
    reader.endObject()
    // number is overwritten only when the key was seen, so an object without it yields Data() with
    // its default number.
    return  Data().apply {
      if (numberSet) this.number = number
    }
  }

  /**
   * A null Data throws instead of being written as JSON null, so callers that need null output
   * must wrap this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("5682471")
    responseDataAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
