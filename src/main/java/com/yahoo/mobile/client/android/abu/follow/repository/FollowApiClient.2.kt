package com.yahoo.mobile.client.android.abu.follow.repository

import org.json.JSONObject

/**
 * Throws JSONException when "data", "result" or "id" is missing.
 */
fun JSONObject.findUpdatedId(): String {
    return getJSONObject("data").getJSONObject("result").getString("id")
}

fun JSONObject.toCrumb(): String {
    return getJSONObject("data").getString("crumb")
}
