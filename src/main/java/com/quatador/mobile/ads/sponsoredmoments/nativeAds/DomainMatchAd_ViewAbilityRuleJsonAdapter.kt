/*
 * Converts DomainMatchAd.ViewAbilityRule to and from a JSON object with integer keys "c", "d" and
 * "p". One boxed-Int adapter from Moshi serves all three fields; fromJson records which keys
 * appeared and copies only those onto a fresh rule, and toJson writes all three in that order.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DomainMatchAd_ViewAbilityRuleJsonAdapter(moshi: Moshi) : JsonAdapter<DomainMatchAd.ViewAbilityRule>() {
  val options: JsonReader.Options = JsonReader.Options.of("c", "d", "p")

  /**
   * Int::class.javaObjectType requests the boxed Integer type, so the adapter's type is Int? and
   * null values can pass through it.
   */
  val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "c")

  override fun toString(): String = "GeneratedJsonAdapter(DomainMatchAd.ViewAbilityRule)"

  override fun fromJson(reader: JsonReader): DomainMatchAd.ViewAbilityRule {
    var c: Int? = null
    var d: Int? = null
    var p: Int? = null
    var c_set = false
    var d_set = false
    var p_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          c = intAdapter.fromJson(reader)
          c_set = true
        }
        1 -> {
          d = intAdapter.fromJson(reader)
          d_set = true
        }
        2 -> {
          p = intAdapter.fromJson(reader)
          p_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"c":50,"x":1} sets c to 50, skips x, and leaves d and p at the defaults of
    // ViewAbilityRule().
    val result = DomainMatchAd.ViewAbilityRule()
    if (c_set) {
      result.c = c
    }
    if (d_set) {
      result.d = d
    }
    if (p_set) {
      result.p = p
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DomainMatchAd.ViewAbilityRule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("c")
    intAdapter.toJson(writer, value_.c)
    writer.name("d")
    intAdapter.toJson(writer, value_.d)
    writer.name("p")
    intAdapter.toJson(writer, value_.p)
    writer.endObject()
  }
}
