/*
 * Describes one image transform by target size and label, and writes it out as a JSON object.
 */
package com.yahoo.mobile.client.android.abu.common.cg

import org.json.JSONArray
import org.json.JSONObject

data class ImageTransform(
    val width: Int,
    val height: Int,
    val label: String
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("resizeFitW", width)
            put("resizeFitH", height)
            put("quality", 80)
            // Resize runs before format conversion, and quality 80 and WEBP are the same for every
            // transform.
            put("operationOrder", JSONArray(listOf("resize_fit", "format")))
            put("formatType", "WEBP")
            put("transformLabel", label)
        }
    }
}
