/*
 * Converts DomainMatchAd.Rules to and from a JSON object whose single key "viewabilityDefStatic"
 * holds a ViewAbilityRule, read and written through an adapter fetched from Moshi at construction.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DomainMatchAd_RulesJsonAdapter(moshi: Moshi) : JsonAdapter<DomainMatchAd.Rules>() {
  /**
   * The JSON key differs from the property name staticRule; fromJson and toJson both use this
   * spelling, so the property name itself never appears in JSON.
   */
  val options: JsonReader.Options = JsonReader.Options.of("viewabilityDefStatic")

  val staticRuleAdapter: JsonAdapter<DomainMatchAd.ViewAbilityRule> = moshi.adapter(DomainMatchAd.ViewAbilityRule::class.java, emptySet<Annotation>(), "staticRule")

  override fun toString(): String = "GeneratedJsonAdapter(DomainMatchAd.Rules)"

  override fun fromJson(reader: JsonReader): DomainMatchAd.Rules {
    var staticRule: DomainMatchAd.ViewAbilityRule? = null
    var staticRule_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          staticRule = staticRuleAdapter.fromJson(reader)
          staticRule_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = DomainMatchAd.Rules()
    // Assigning only when the key was seen means an input of {} yields a Rules whose staticRule is
    // left at its default.
    if (staticRule_set) {
      result.staticRule = staticRule
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DomainMatchAd.Rules?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("viewabilityDefStatic")
    staticRuleAdapter.toJson(writer, value_.staticRule)
    writer.endObject()
  }
}
