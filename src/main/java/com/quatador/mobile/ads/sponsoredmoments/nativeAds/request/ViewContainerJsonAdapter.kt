/*
 * Converts ViewContainer to and from a JSON object with the keys screenHeight, screenOrientation
 * and screenWidth, reading them in any order and writing them in that alphabetical order. fromJson
 * collects the values into locals and then applies them to a new ViewContainer, so missing keys
 * keep the initial width and height of 0 and the null orientation.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.request

import com.squareup.moshi.internal.Util

class ViewContainerJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<ViewContainer>() {

    private val nameOptions =
        com.squareup.moshi.JsonReader.Options.of("screenHeight", "screenOrientation", "screenWidth")

    /**
     * This adapter also handles screenWidth, because both sizes are plain Ints with no qualifiers;
     * the "screenHeight" label only affects diagnostics.
     */
    private val screenHeightAdapter =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, java.util.Collections.emptySet(),
            "screenHeight")

    /**
     * Moshi's enum adapter matches constant names, so it accepts PORTRAIT, LANDSCAPE or UNKNOWN,
     * and any other string fails the read.
     */
    private val screenOrientationAdapter =
        moshi.adapter<ViewContainer.ScreenOrientationType>(
            ViewContainer.ScreenOrientationType::class.java, java.util.Collections.emptySet(),
            "screenOrientation")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ViewContainer)"
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ViewContainer {
        reader.beginObject()

        // Width and height need no Set flag, because a null read throws below; a null local
        // therefore means the key was absent.
        var screenHeight: Int? = null
        var screenOrientation: ViewContainer.ScreenOrientationType? = null
        var screenOrientationSet = false
        var screenWidth: Int? = null

        while (reader.hasNext()) {
            // For example, {"screenWidth":720,"screenHeight":1280} sets screenWidth to 720 through
            // case 2 and screenHeight to 1280 through case 0, and screenOrientation stays null.
            when (reader.selectName(nameOptions)) {
                0 -> {
                    screenHeight = screenHeightAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("screenHeight", "screenHeight", reader)
                }
                1 -> {
                    screenOrientation = screenOrientationAdapter.fromJson(reader)
                    screenOrientationSet = true
                }
                2 -> {
                    screenWidth = screenHeightAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("screenWidth", "screenWidth", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If not defined, copy the default values from the constructor through the instance.
        val result = ViewContainer()
        // For example, if only screenWidth was read, screenHeight falls back to its initial value
        // of 0.
        result.screenHeight = screenHeight ?: result.screenHeight
        // An explicit JSON null for screenOrientation is still assigned, because the flag records
        // that the key was present.
        if (screenOrientationSet) result.screenOrientation = screenOrientation
        result.screenWidth = screenWidth ?: result.screenWidth

        return result
    }

    /**
     * The ViewContainer must be non-null; to write a null value, callers must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: ViewContainer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("screenHeight")
        screenHeightAdapter.toJson(writer, value.screenHeight)
        writer.name("screenOrientation")
        screenOrientationAdapter.toJson(writer, value.screenOrientation)
        writer.name("screenWidth")
        screenHeightAdapter.toJson(writer, value.screenWidth)
        writer.endObject()
    }
}
