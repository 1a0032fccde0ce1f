/*
 * Converts between a JSON object and FlashSaleFields using Moshi, reading only the
 * countDownMilliSec key. fromJson creates the target first and records whether the key appeared.
 * It assigns the value only in that case, so an absent key leaves the object's own initial value
 * in place. toJson hands that one field to the writer.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [FlashSaleFields]; only fields present in the JSON are assigned.
 */
class FlashSaleFieldsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlashSaleFields>() {
  /**
   * selectName returns 0 for countDownMilliSec and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countDownMilliSec")

  private val countDownMilliSecAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "countDownMilliSec")

  override fun fromJson(reader: JsonReader): FlashSaleFields {
    val result0: FlashSaleFields = FlashSaleFields()
    var isPresent0: Boolean = false
    var countDownMilliSec: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // An unknown key is skipped together with its value, so the next hasNext and selectName
          // start at the following key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          countDownMilliSec = this.countDownMilliSecAdapter.fromJson(reader)
          isPresent0 = true
        }
      }
    }
    reader.endObject()
    // An explicit JSON null still counts as present and overwrites the field with null.
    if (isPresent0) {
      result0.countDownMilliSec = countDownMilliSec
    }
    return result0
  }

  override fun toJson(writer: JsonWriter, value_: FlashSaleFields?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("countDownMilliSec")
    this.countDownMilliSecAdapter.toJson(writer, value_.countDownMilliSec)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact length: 21 for the prefix, 15 for the name and 1 for the bracket.
   */
  override fun toString(): String = buildString(capacity = 37) {
    append("GeneratedJsonAdapter(").append("FlashSaleFields").append(')')
  }
}
