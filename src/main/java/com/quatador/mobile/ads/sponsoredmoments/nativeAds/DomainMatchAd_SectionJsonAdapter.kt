/*
 * Converts DomainMatchAd.Section to and from a JSON object holding a single string under "id";
 * other keys are skipped when reading, and writing emits only "id".
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DomainMatchAd_SectionJsonAdapter(moshi: Moshi) : JsonAdapter<DomainMatchAd.Section>() {
  val options: JsonReader.Options = JsonReader.Options.of("id")

  val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(DomainMatchAd.Section)"

  override fun fromJson(reader: JsonReader): DomainMatchAd.Section {
    var id: String? = null
    var id_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Example: {"id":"abc","extra":[1,2]} stores "abc" here, while the "extra" key and its
          // whole array are skipped by the -1 branch.
          id = idAdapter.fromJson(reader)
          id_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = DomainMatchAd.Section()
    if (id_set) {
      result.id = id
    }
    return result
  }

  /**
   * A null Section is rejected outright rather than written as JSON null; callers must wrap this
   * adapter with nullSafe for that.
   */
  override fun toJson(writer: JsonWriter, value_: DomainMatchAd.Section?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
