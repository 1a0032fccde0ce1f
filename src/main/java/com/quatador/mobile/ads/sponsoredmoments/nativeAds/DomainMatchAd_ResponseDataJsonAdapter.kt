/*
 * Converts DomainMatchAd.ResponseData to and from a JSON object of thirteen keys: the ads list,
 * request counts, latency figures, a nested section, and strings describing the server, status,
 * user and version. Each value goes through one of five adapters chosen by type, so fields of the
 * same type share an adapter instance. fromJson keeps a value and a seen-flag per key and copies
 * only the seen values onto a fresh ResponseData(). toJson writes all thirteen keys in the order
 * of options, and the JSON key adserverLatency maps to the latency property in both directions.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.quatador.mobile.ads.sponsoredmoments.nativeAds.DomainMatchAd.Ad
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.DomainMatchAd.ResponseData
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.DomainMatchAd.Section
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DomainMatchAd_ResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseData>() {
  /**
   * The when branches in fromJson are keyed by these indexes. Index 2, "adserverLatency", fills
   * latency and index 7, "totalLatency", fills totalLatency, so reordering or inserting a name
   * breaks the mapping unless the branches move too.
   */
  val options: Options = Options.of("ads", "adsRequested", "adserverLatency", "section",
      "serverIp", "status", "totalAds", "totalLatency", "userAge", "userCountry", "userGender",
      "userIp", "version")

  /**
   * Types.newParameterizedType builds the List<Ad> type, so Moshi resolves a list adapter whose
   * elements go through the Ad adapter from the same Moshi instance.
   */
  val nullableListOfNullableAdAdapter: JsonAdapter<List<Ad>> =
      moshi.adapter<List<Ad>>(Types.newParameterizedType(List::class.java, Ad::class.java),
      emptySet(), "ads")

  /**
   * This adapter is shared by adsRequested, totalAds and userAge, and the boxed Integer type lets
   * each of them hold null.
   */
  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "adsRequested")

  /**
   * This adapter is shared by latency and totalLatency.
   */
  val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "latency")

  /**
   * The Section adapter comes from the same Moshi instance, and nothing here reads Section's own
   * keys.
   */
  val sectionAdapter: JsonAdapter<Section?> = moshi.adapter<Section?>(Section::class.java,
      emptySet(), "section")

  /**
   * This adapter is shared by serverIp, status, userCountry, userGender, userIp and version.
   */
  val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "serverIp")

  /**
   * The capacity of 48 is the length of "GeneratedJsonAdapter(DomainMatchAd.ResponseData)", which
   * is 21 + 26 + 1 characters.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DomainMatchAd.ResponseData").append(')') }

  override fun fromJson(reader: JsonReader): ResponseData {
    var ads: List<Ad>? = null
    var adsSet: Boolean = false
    var adsRequested: Int? = null
    var adsRequestedSet: Boolean = false
    var latency: Float? = null
    var latencySet: Boolean = false
    var section: Section? = null
    var sectionSet: Boolean = false
    var serverIp: String? = null
    var serverIpSet: Boolean = false
    var status: String? = null
    var statusSet: Boolean = false
    var totalAds: Int? = null
    var totalAdsSet: Boolean = false
    var totalLatency: Float? = null
    var totalLatencySet: Boolean = false
    var userAge: Int? = null
    var userAgeSet: Boolean = false
    var userCountry: String? = null
    var userCountrySet: Boolean = false
    var userGender: String? = null
    var userGenderSet: Boolean = false
    var userIp: String? = null
    var userIpSet: Boolean = false
    var version: String? = null
    var versionSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that occurs twice is parsed twice, and the later value replaces the earlier one
      // before the object is built.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          ads = nullableListOfNullableAdAdapter.fromJson(reader)
          adsSet = true
        }
        1 -> {
          adsRequested = nullableIntAdapter.fromJson(reader)
          adsRequestedSet = true
        }
        2 -> {
          latency = nullableFloatAdapter.fromJson(reader)
          latencySet = true
        }
        3 -> {
          section = sectionAdapter.fromJson(reader)
          sectionSet = true
        }
        4 -> {
          serverIp = nullableStringAdapter.fromJson(reader)
          serverIpSet = true
        }
        5 -> {
          status = nullableStringAdapter.fromJson(reader)
          statusSet = true
        }
        6 -> {
          totalAds = nullableIntAdapter.fromJson(reader)
          totalAdsSet = true
        }
        7 -> {
          totalLatency = nullableFloatAdapter.fromJson(reader)
          totalLatencySet = true
        }
        8 -> {
          userAge = nullableIntAdapter.fromJson(reader)
          userAgeSet = true
        }
        9 -> {
          userCountry = nullableStringAdapter.fromJson(reader)
          userCountrySet = true
        }
        10 -> {
          userGender = nullableStringAdapter.fromJson(reader)
          userGenderSet = true
        }
        11 -> {
          userIp = nullableStringAdapter.fromJson(reader)
          userIpSet = true
        }
        12 -> {
          version = nullableStringAdapter.fromJson(reader)
          versionSet = true
        }
      }
    }
    reader.endObject()
    // An absent key keeps the default from ResponseData(), and a present key is copied with
    // whatever its adapter returned. For {"ads": [], "status": "x"}, only ads and status change.
    return  ResponseData().apply {
      if (adsSet) this.ads = ads
      if (adsRequestedSet) this.adsRequested = adsRequested
      if (latencySet) this.latency = latency
      if (sectionSet) this.section = section
      if (serverIpSet) this.serverIp = serverIp
      if (statusSet) this.status = status
      if (totalAdsSet) this.totalAds = totalAds
      if (totalLatencySet) this.totalLatency = totalLatency
      if (userAgeSet) this.userAge = userAge
      if (userCountrySet) this.userCountry = userCountry
      if (userGenderSet) this.userGender = userGender
      if (userIpSet) this.userIp = userIp
      if (versionSet) this.version = version
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ads")
    nullableListOfNullableAdAdapter.toJson(writer, value_.ads)
    writer.name("adsRequested")
    nullableIntAdapter.toJson(writer, value_.adsRequested)
    // Writes the JSON name adserverLatency for the latency property, matching index 2 in options,
    // so a round trip restores the value.
    writer.name("adserverLatency")
    nullableFloatAdapter.toJson(writer, value_.latency)
    writer.name("section")
    sectionAdapter.toJson(writer, value_.section)
    writer.name("serverIp")
    nullableStringAdapter.toJson(writer, value_.serverIp)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("totalAds")
    nullableIntAdapter.toJson(writer, value_.totalAds)
    writer.name("totalLatency")
    nullableFloatAdapter.toJson(writer, value_.totalLatency)
    writer.name("userAge")
    nullableIntAdapter.toJson(writer, value_.userAge)
    writer.name("userCountry")
    nullableStringAdapter.toJson(writer, value_.userCountry)
    writer.name("userGender")
    nullableStringAdapter.toJson(writer, value_.userGender)
    writer.name("userIp")
    nullableStringAdapter.toJson(writer, value_.userIp)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
