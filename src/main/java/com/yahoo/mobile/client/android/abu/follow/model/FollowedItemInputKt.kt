/*
 * Serializes a follow input into nested JSON, with the item fields under followedItemInput inside
 * templateVariableValues.
 */
@file:JvmName("FollowedItemInputKt")

package com.yahoo.mobile.client.android.abu.follow.model

import com.yahoo.mobile.client.android.abu.common.CommonModule
import org.json.JSONObject

/**
 * Converts FollowedItemInput to JSONObject as part of the request body
 */
fun FollowedItemInput.toRequestBody(): JSONObject {
    val templateVariables = JSONObject()
    templateVariables.apply {
        val followItemInputJsonObject = JSONObject().apply {
            put("id", id)
            put("type", type.value)
            // Region is read from app-wide CommonModule state when this runs, not from the input.
            put("region", CommonModule.app.region.name)
            // Frequency is written by enum name and omitted entirely when null.
            notificationFrequency?.let {
                put("notificationFrequency", it.name)
            }
        }
        put("followedItemInput", followItemInputJsonObject)
    }
    return JSONObject().apply {
        put("templateVariableValues", templateVariables)
    }
}
