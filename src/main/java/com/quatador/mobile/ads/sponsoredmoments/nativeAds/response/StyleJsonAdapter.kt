/*
 * Converts Style to and from a JSON object with integer keys h, w, x and y. All values pass
 * through one boxed Int adapter, so a key can carry JSON null and still count as present. After
 * the object closes, only the present keys overwrite the new Style's null fields.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [Style]; only fields present in the JSON are assigned.
 */
class StyleJsonAdapter(moshi: Moshi) : JsonAdapter<Style>() {
  private val options: JsonReader.Options = JsonReader.Options.of("h", "w", "x", "y")

  /**
   * javaObjectType selects java.lang.Integer rather than primitive int, which matches the nullable
   * Int? fields.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "h")

  override fun fromJson(reader: JsonReader): Style {
    reader.beginObject()
    var height: Int? = null
    var width: Int? = null
    var x: Int? = null
    var y: Int? = null
    var heightSet = false
    var widthSet = false
    var xSet = false
    var ySet = false

    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Option 0 is h, so the local named height feeds property h; likewise width feeds w.
        0 -> {
          height = this.integerAdapter.fromJson(reader)
          heightSet = true
        }
        1 -> {
          width = this.integerAdapter.fromJson(reader)
          widthSet = true
        }
        2 -> {
          x = this.integerAdapter.fromJson(reader)
          xSet = true
        }
        3 -> {
          y = this.integerAdapter.fromJson(reader)
          ySet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    val result = Style()
    if (heightSet) result.h = height
    if (widthSet) result.w = width
    if (xSet) result.x = x
    if (ySet) result.y = y

    return result
  }

  override fun toJson(writer: JsonWriter, value_: Style?) {
    if (value_ == null) throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
    )
    writer.beginObject()
    // Keys are written in the options order h, w, x, y, not in the x, y, h, w order declared in
    // Style.
    writer.name("h")
    integerAdapter.toJson(writer, value_.h)
    writer.name("w")
    integerAdapter.toJson(writer, value_.w)
    writer.name("x")
    integerAdapter.toJson(writer, value_.x)
    writer.name("y")
    integerAdapter.toJson(writer, value_.y)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Style").append(')')
  }
}
