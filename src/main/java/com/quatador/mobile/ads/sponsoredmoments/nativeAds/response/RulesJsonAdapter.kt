/*
 * Maps a JSON object with four keys onto Rules and back. Two delegate adapters are built once per
 * instance, one for a single Viewability and one for a list of them, and each is shared by the
 * static and video variants. fromJson gathers values with presence flags and then assigns only the
 * keys that appeared. toJson passes all four fields to the writer in the order of the options
 * list.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [Rules]; only fields present in the JSON are assigned.
 */
class RulesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Rules>() {
  /**
   * Each index here is a case number in fromJson: 0 and 2 are single objects, 1 and 3 are lists,
   * and the branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "viewabilityDefStatic",
    "viewabilityDefStatic3P",
    "viewabilityDefVideo",
    "viewabilityDefVideo3P"
  )

  private val viewabilityAdapter: JsonAdapter<Viewability?> =
    moshi.adapter(Viewability::class.java, emptySet(), "viewabilityDefStatic")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi decodes each array item as
   * Viewability rather than as a generic map.
   */
  private val viewabilityListAdapter: JsonAdapter<List<Viewability>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, Viewability::class.java),
      emptySet(),
      "viewabilityDefStatic3P"
    )

  override fun fromJson(reader: JsonReader): Rules {
    var viewabilityDefStatic: Viewability? = null
    var viewabilityDefStatic3P: List<Viewability>? = null
    var viewabilityDefVideo: Viewability? = null
    var viewabilityDefVideo3P: List<Viewability>? = null
    var viewabilityDefStaticSet = false
    var viewabilityDefStatic3PSet = false
    var viewabilityDefVideoSet = false
    var viewabilityDefVideo3PSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          viewabilityDefStatic = this.viewabilityAdapter.fromJson(reader)
          viewabilityDefStaticSet = true
        }
        1 -> {
          viewabilityDefStatic3P = this.viewabilityListAdapter.fromJson(reader)
          viewabilityDefStatic3PSet = true
        }
        2 -> {
          viewabilityDefVideo = this.viewabilityAdapter.fromJson(reader)
          viewabilityDefVideoSet = true
        }
        3 -> {
          viewabilityDefVideo3P = this.viewabilityListAdapter.fromJson(reader)
          viewabilityDefVideo3PSet = true
        }
        -1 -> reader.apply {
          skipName()
          skipValue()
        }
      }
    }
    reader.endObject()

    // Rules is created only after the whole object has been read, so a parse failure midway throws
    // before any Rules exists.
    val result: Rules = Rules()

    if (viewabilityDefStaticSet) {
      result.viewabilityDefStatic = viewabilityDefStatic
    }
    if (viewabilityDefStatic3PSet) {
      result.viewabilityDefStatic3P = viewabilityDefStatic3P
    }
    if (viewabilityDefVideoSet) {
      result.viewabilityDefVideo = viewabilityDefVideo
    }
    if (viewabilityDefVideo3PSet) {
      result.viewabilityDefVideo3P = viewabilityDefVideo3P
    }

    return result
  }

  override fun toJson(
    writer: JsonWriter,
    value_: Rules?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()

    writer.name("viewabilityDefStatic")
    this.viewabilityAdapter.toJson(writer, value_.viewabilityDefStatic)

    writer.name("viewabilityDefStatic3P")
    this.viewabilityListAdapter.toJson(writer, value_.viewabilityDefStatic3P)

    writer.name("viewabilityDefVideo")
    this.viewabilityAdapter.toJson(writer, value_.viewabilityDefVideo)

    writer.name("viewabilityDefVideo3P")
    this.viewabilityListAdapter.toJson(writer, value_.viewabilityDefVideo3P)

    writer.endObject()
  }

  /**
   * 27 = 21 prefix characters + 5 for Rules + 1 bracket.
   */
  override fun toString() = buildString(capacity = 27) {
    append("GeneratedJsonAdapter(").append("Rules").append(')')
  }
}
