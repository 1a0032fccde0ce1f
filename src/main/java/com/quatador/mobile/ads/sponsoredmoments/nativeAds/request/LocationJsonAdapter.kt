/*
 * Reads and writes Location as a JSON object with latitude and longitude keys. fromJson collects
 * each matched value into a nullable local and skips unknown keys. It then applies the found
 * values to a fresh Location, so a missing key stays 0.0. toJson always writes both keys.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {

    private val options = JsonReader.Options.of("latitude", "longitude")

    /**
     * A single Double adapter handles both coordinates.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "lat")

    override fun fromJson(reader: JsonReader): Location {
        var lat: Double? = null
        var lon: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names the Kotlin property first and the JSON key second, so an
                // explicit null latitude is reported as lat and latitude.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "latitude", reader)
                1 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "longitude", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent fields keep the defaults of a fresh instance.
        val result = Location()
        // Example: {"longitude": 2.5} gives lat 0.0 and lon 2.5.
        result.lat = lat ?: result.lat
        result.lon = lon ?: result.lon
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Location?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.lon)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Location").append(')')
        }
    }
}
