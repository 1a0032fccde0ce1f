/*
 * Returns data.tabOrder.user as a string list; the get-style lookups throw JSONException if any
 * level is missing.
 */
@file:JvmName("NewsTabUserTabOrderKt")

package com.yahoo.mobile.client.android.newsabu.newstab.model

import com.yahoo.mobile.client.android.abu.common.utils.toStringList
import org.json.JSONObject

fun JSONObject.toNewsTabUserTabOrder(): List<String> {
    return this.getJSONObject("data")
        .getJSONObject("tabOrder")
        .getJSONArray("user")
        .toStringList()
}
