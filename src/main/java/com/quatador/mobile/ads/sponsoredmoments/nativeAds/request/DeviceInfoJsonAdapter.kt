/*
 * Converts DeviceInfo to and from a JSON object with Moshi. fromJson reads each name-value pair
 * into a nullable local, matching names against a fixed option list by index and skipping unknown
 * keys. It then copies any value it found onto a new DeviceInfo, so absent keys keep the
 * empty-string defaults. toJson always writes all five fields in the option list's order.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class DeviceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfo>() {

    /**
     * selectName returns an index into this list, so the when branches below rely on deviceBuild
     * being 0 and osVersion being 4; reordering it silently swaps fields.
     */
    private val options =
            JsonReader.Options.of("deviceBuild", "deviceManufacture", "deviceModel", "devicePlatform", "osVersion")

    /**
     * One nullable String adapter decodes and encodes all five fields.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "deviceBuild")

    override fun fromJson(reader: JsonReader): DeviceInfo {
        var deviceBuild: String? = null
        var deviceManufacture: String? = null
        var deviceModel: String? = null
        var devicePlatform: String? = null
        var osVersion: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with an explicit JSON null throws instead of keeping the default;
                // only a missing key keeps the default.
                0 -> deviceBuild = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("deviceBuild", "deviceBuild", reader)
                1 -> deviceManufacture = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("deviceManufacture", "deviceManufacture", reader)
                2 -> deviceModel = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("deviceModel", "deviceModel", reader)
                3 -> devicePlatform = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("devicePlatform", "devicePlatform", reader)
                4 -> osVersion = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("osVersion", "osVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent fields keep the defaults of a fresh instance.
        val result = DeviceInfo()
        // Example: input {"osVersion":"14"} yields osVersion "14" and empty strings for the other
        // four fields.
        result.deviceBuild = deviceBuild ?: result.deviceBuild
        result.deviceManufacture = deviceManufacture ?: result.deviceManufacture
        result.deviceModel = deviceModel ?: result.deviceModel
        result.devicePlatform = devicePlatform ?: result.devicePlatform
        result.osVersion = osVersion ?: result.osVersion
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DeviceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Empty strings are written too, so a round trip through fromJson gives back the same
        // values.
        writer.beginObject()
        writer.name("deviceBuild")
        stringAdapter.toJson(writer, value_.deviceBuild)
        writer.name("deviceManufacture")
        stringAdapter.toJson(writer, value_.deviceManufacture)
        writer.name("deviceModel")
        stringAdapter.toJson(writer, value_.deviceModel)
        writer.name("devicePlatform")
        stringAdapter.toJson(writer, value_.devicePlatform)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("DeviceInfo").append(')')
        }
    }
}
