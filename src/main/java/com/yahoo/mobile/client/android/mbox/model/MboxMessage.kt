package com.yahoo.mobile.client.android.mbox.model

import org.json.JSONObject

/**
 * One message of the message box, as the mbox service lists it. [status] holds a
 * [MboxMessageStatus] value and [createdAt] is in milliseconds.
 */
data class MboxMessage(
    val id: String?,
    val appId: String?,
    val status: String?,
    val createdAt: Long?,
    val data: MboxMessageData?
) {
    /** A message can be shown and opened only with an id, an app id and a content block. */
    fun isValid(): Boolean = !id.isNullOrEmpty() && !appId.isNullOrEmpty() && data != null

    companion object {
        fun fromJson(json: JSONObject): MboxMessage = MboxMessage(
            id = json.optStringOrNull("id"),
            appId = json.optStringOrNull("appId"),
            status = json.optStringOrNull("status"),
            createdAt = if (json.has("createdAt")) json.optLong("createdAt") else null,
            data = json.optJSONObject("data")?.let { MboxMessageData.fromJson(it) }
        )
    }
}

/** The content of a message: what the row shows and where a click leads. */
data class MboxMessageData(
    val title: String?,
    val description: String?,
    val oid: String?,
    val deepLink: String?,
    val universalLink: String?,
    val thumbnailUrl: String?,
    val thumbnailStyle: String?,
    val avatarUrl: String?
) {
    companion object {
        fun fromJson(json: JSONObject): MboxMessageData = MboxMessageData(
            title = json.optStringOrNull("title"),
            description = json.optStringOrNull("description"),
            oid = json.optStringOrNull("oid"),
            deepLink = json.optStringOrNull("deepLink"),
            universalLink = json.optStringOrNull("universalLink"),
            thumbnailUrl = json.optStringOrNull("thumbnailUrl"),
            thumbnailStyle = json.optStringOrNull("thumbnailStyle"),
            avatarUrl = json.optStringOrNull("avatarUrl")
        )
    }
}

internal fun JSONObject.optStringOrNull(name: String): String? =
    if (has(name) && !isNull(name)) optString(name) else null
