/*
 * Reads and writes Viewability as a JSON object of five integers, all handled by one shared Int
 * adapter. fromJson keeps each decoded value in a nullable local, where null means the key never
 * appeared. It then copies only the non-null locals into a fresh Viewability, so any missing key
 * stays 0. A key that is present must hold a number: a JSON null ends parsing with an exception
 * rather than falling back to 0.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A {@link JsonAdapter} for {@link Viewability}.
 */
class ViewabilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Viewability>() {

    /**
     * The order fixes selectName's indices ("a" 0, "c" 1, "d" 2, "p" 3, "t" 4), and each index is
     * matched by one when branch below.
     */
    val options: JsonReader.Options = JsonReader.Options.of("a", "c", "d", "p", "t")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "a")

    override fun toString(): String = "GeneratedJsonAdapter(Viewability)"

    override fun fromJson(reader: JsonReader): Viewability {
        var area: Int? = null
        var visibleCount: Int? = null
        var totalCount: Int? = null
        var percentVisible: Int? = null
        var timeVisible: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    area = intAdapter.fromJson(reader)
                    // Util.unexpectedNull builds the exception thrown for key "a"; the same check
                    // repeats for each key.
                    area ?: throw Util.unexpectedNull("a", "a", reader)
                }
                1 -> {
                    visibleCount = intAdapter.fromJson(reader)
                    visibleCount ?: throw Util.unexpectedNull("c", "c", reader)
                }
                2 -> {
                    totalCount = intAdapter.fromJson(reader)
                    totalCount ?: throw Util.unexpectedNull("d", "d", reader)
                }
                3 -> {
                    percentVisible = intAdapter.fromJson(reader)
                    percentVisible ?: throw Util.unexpectedNull("p", "p", reader)
                }
                4 -> {
                    timeVisible = intAdapter.fromJson(reader)
                    timeVisible ?: throw Util.unexpectedNull("t", "t", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = Viewability()
        // The elvis operator keeps the default when a key was absent: for example, input {"c":3}
        // gives c = 3 while a, d, p and t stay 0.
        result.a = area ?: result.a
        result.c = visibleCount ?: result.c
        result.d = totalCount ?: result.d
        result.p = percentVisible ?: result.p
        result.t = timeVisible ?: result.t
        return result
    }

    /**
     * Always writes all five keys in the order a, c, d, p, t, and a null Viewability is rejected
     * unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Viewability?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("a")
        intAdapter.toJson(writer, value.a)
        writer.name("c")
        intAdapter.toJson(writer, value.c)
        writer.name("d")
        intAdapter.toJson(writer, value.d)
        writer.name("p")
        intAdapter.toJson(writer, value.p)
        writer.name("t")
        intAdapter.toJson(writer, value.t)
        writer.endObject()
    }
}
