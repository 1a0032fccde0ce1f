/*
 * Converts DomainMatchAd.Result to and from a JSON object keyed "cards" and "message", with each
 * value handled by an adapter taken from Moshi once at construction. fromJson gathers known values
 * with flags, then copies the flagged ones onto a fresh Result; toJson writes both keys in a fixed
 * order.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DomainMatchAd_ResultJsonAdapter(moshi: Moshi) : JsonAdapter<DomainMatchAd.Result>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering these
   * strings means renumbering the branches.
   */
  val options: JsonReader.Options = JsonReader.Options.of("cards", "message")

  val cardsAdapter: JsonAdapter<List<DomainMatchAd.Card>> = moshi.adapter(Types.newParameterizedType(List::class.java, DomainMatchAd.Card::class.java), emptySet<Annotation>(), "cards")

  val messageAdapter: JsonAdapter<DomainMatchAd.Message> = moshi.adapter(DomainMatchAd.Message::class.java, emptySet<Annotation>(), "message")

  override fun toString(): String = "GeneratedJsonAdapter(DomainMatchAd.Result)"

  override fun fromJson(reader: JsonReader): DomainMatchAd.Result {
    var cards: List<DomainMatchAd.Card>? = null
    var message: DomainMatchAd.Message? = null
    var cards_set = false
    var message_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value, so the last occurrence wins.
          cards = cardsAdapter.fromJson(reader)
          cards_set = true
        }
        1 -> {
          message = messageAdapter.fromJson(reader)
          message_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = DomainMatchAd.Result()
    // Copying only flagged values keeps Result's default for a missing key, while a present key
    // whose adapter returns null still overwrites it.
    if (cards_set) {
      result.cards = cards
    }
    if (message_set) {
      result.message = message
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DomainMatchAd.Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cards")
    cardsAdapter.toJson(writer, value_.cards)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
