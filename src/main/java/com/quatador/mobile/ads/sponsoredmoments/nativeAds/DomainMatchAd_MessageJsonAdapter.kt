/*
 * Converts DomainMatchAd.Message to and from a JSON object whose only recognized key is id, which
 * is read and written as a string.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.quatador.mobile.ads.sponsoredmoments.nativeAds.DomainMatchAd.Message
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DomainMatchAd_MessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Message>() {
  /**
   * With a single name here, selectName yields 0 for "id" and -1 for anything else.
   */
  val options: Options = Options.of("id")

  val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * The capacity of 43 is the length of "GeneratedJsonAdapter(DomainMatchAd.Message)", which is 21
   * + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DomainMatchAd.Message").append(')') }

  override fun fromJson(reader: JsonReader): Message {
    var id: String? = null
    var idSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          idSet = true
        }
      }
    }
    reader.endObject()
    // id is set only when the key appeared, so an object like {"other": 1} yields Message() with
    // its default id.
    return  Message().apply {
      if (idSet) this.id = id
    }
  }

  override fun toJson(writer: JsonWriter, value_: Message?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The id key is always written, and any handling of a null value is left to the String adapter
    // and the writer.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
