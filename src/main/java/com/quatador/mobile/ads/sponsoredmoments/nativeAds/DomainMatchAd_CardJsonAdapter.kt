/*
 * Converts DomainMatchAd.Card to and from a JSON object with the keys data, source, ttl and
 * vertical. fromJson matches each key against options and hands data to the nested Data adapter
 * and the other three keys to the shared String adapter. It then copies the collected values onto
 * a new Card, while toJson writes all four keys back in that fixed order.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.quatador.mobile.ads.sponsoredmoments.nativeAds.DomainMatchAd.Card
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.DomainMatchAd.Data
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DomainMatchAd_CardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Card>() {
  /**
   * selectName returns the index of a name in this list, so the branches in fromJson must follow
   * this order; for example, "ttl" is index 2 and goes to the ttl branch.
   */
  val options: Options = Options.of("data", "source", "ttl", "vertical")

  val dataAdapter: JsonAdapter<Data> = moshi.adapter<Data>(Data::class.java, emptySet(),
      "data")

  val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "source")

  /**
   * The initial capacity of 40 is the exact length of "GeneratedJsonAdapter(DomainMatchAd.Card)",
   * which is 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DomainMatchAd.Card").append(')') }

  override fun fromJson(reader: JsonReader): Card {
    var data: Data? = null
    var source: String? = null
    var vertical: String? = null
    var dataSet: Boolean = false
    var sourceSet: Boolean = false
    var ttl: String? = null
    var ttlSet: Boolean = false
    var verticalSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          data = dataAdapter.fromJson(reader)
          dataSet = true
        }
        1 -> {
          source = stringAdapter.fromJson(reader)
          sourceSet = true
        }
        2 -> {
          ttl = stringAdapter.fromJson(reader)
          ttlSet = true
        }
        3 -> {
          vertical = stringAdapter.fromJson(reader)
          verticalSet = true
        }
      }
    }
    reader.endObject()
    // Only keys that appeared in the JSON are copied, so an absent key keeps the default from
    // Card(). A key that appears twice keeps its last value.
    return  Card().apply {
      if (dataSet) this.data = data
      if (sourceSet) this.source = source
      if (ttlSet) this.ttl = ttl
      if (verticalSet) this.vertical = vertical
    }
  }

  override fun toJson(writer: JsonWriter, value_: Card?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("ttl")
    stringAdapter.toJson(writer, value_.ttl)
    writer.name("vertical")
    stringAdapter.toJson(writer, value_.vertical)
    writer.endObject()
  }
}
