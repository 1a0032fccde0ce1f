@file:JvmName("CGProviderKt")

package com.yahoo.mobile.client.android.abu.common.cg.model.carmot

import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import org.json.JSONObject

/** Each field is optional and stays null when its key is absent. */
fun JSONObject.toCGProvider(): CGProvider = CGProvider(
    id = optStringNullable("id"),
    displayName = optStringNullable("displayName"),
    sourceId = optStringNullable("sourceId"),
    url = optStringNullable("url")
)
