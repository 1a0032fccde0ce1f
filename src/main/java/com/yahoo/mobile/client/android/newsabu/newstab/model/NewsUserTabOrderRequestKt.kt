/*
 * Serializes the request as templateVariableValues.tabOrderRequest.order, a JSON array of the tab
 * ids in list order, with duplicates and empty strings copied as given.
 */
@file:JvmName("NewsUserTabOrderRequestKt")

package com.yahoo.mobile.client.android.newsabu.newstab.model

import org.json.JSONArray
import org.json.JSONObject

fun NewsUserTabOrderRequest.toJSON(): JSONObject {
    return JSONObject().apply {
        put("templateVariableValues", JSONObject().apply {
            put("tabOrderRequest", JSONObject().apply {
                put("order", JSONArray().apply {
                    tabIdList.forEach { id ->
                        put(id)
                    }
                })
            })
        })
    }
}
