/*
 * Builds the insert-bookmark request body from InsertBookmarkData, nesting uuid and the type's
 * query-param form under templateVariableValues.data, with optional watch time.
 */
@file:JvmName("InsertBookmarkDataKt")

package com.yahoo.mobile.client.android.abu.curation.bookmark.model

import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.toQueryParam
import org.json.JSONObject

fun InsertBookmarkData.toJSONObject(): JSONObject {
    val dataJSON = JSONObject()

    dataJSON.put("uuid", uuid)
    dataJSON.put("type", type.toQueryParam())

    // Both values must be non-negative, so a single -1 drops the whole custom block; duration 0
    // with remain 0 is still sent.
    if (videoWatchTimeDuration >= 0 && videoWatchTimeRemain >= 0) {
        val appJSON = JSONObject()
        appJSON.put("duration", videoWatchTimeDuration.toString())
        appJSON.put("remain", videoWatchTimeRemain.toString())

        val customJSON = JSONObject()
        // The app and custom objects are stored as JSON strings, not nested objects, so the output
        // contains escaped text.
        customJSON.put("app", appJSON.toString())

        dataJSON.put("custom", customJSON.toString())
    }

    val templateVariableValuesJSON = JSONObject()
    templateVariableValuesJSON.put("data", dataJSON)

    return JSONObject().apply {
        put("templateVariableValues", templateVariableValuesJSON)
    }
}
