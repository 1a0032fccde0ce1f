/*
 * Builds the update request body, nesting id and optional frequency, e.g.
 * {"templateVariableValues":{"followedItemUpdateInput":{"id":"a1"}}} when frequency is null.
 */
@file:JvmName("FollowedItemUpdateInputKt")

package com.yahoo.mobile.client.android.abu.follow.model

import org.json.JSONObject

/**
 * Converts FollowedItemUpdateInput to JSONObject as part of the request body
 */
fun FollowedItemUpdateInput.toRequestBody(): JSONObject {
    val templateVariables = JSONObject()
    templateVariables.apply {
        val followItemUpdateInputJsonObject = JSONObject().apply {
            put("id", id)
            // A null frequency leaves the key out rather than writing a JSON null.
            notificationFrequency?.let {
                put("notificationFrequency", it.name)
            }
        }
        put("followedItemUpdateInput", followItemUpdateInputJsonObject)
    }
    return JSONObject().apply {
        put("templateVariableValues", templateVariables)
    }
}
