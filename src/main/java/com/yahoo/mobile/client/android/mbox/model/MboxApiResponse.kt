package com.yahoo.mobile.client.android.mbox.model

import org.json.JSONObject

/** A reply of the mbox service: a page of messages, the next page's offset, or a count. */
data class MboxApiResponse(
    val messages: List<MboxMessage>?,
    val pagination: MboxPagination?,
    val resultsTotal: Int?
) {
    companion object {
        fun fromJson(json: JSONObject): MboxApiResponse = MboxApiResponse(
            messages = json.optJSONArray("messages")?.let { array ->
                (0 until array.length()).mapNotNull { array.optJSONObject(it)?.let(MboxMessage::fromJson) }
            },
            pagination = json.optJSONObject("pagination")?.let { MboxPagination(it.optStringOrNull("nextOffset")) },
            resultsTotal = if (json.has("resultsTotal") && !json.isNull("resultsTotal")) json.optInt("resultsTotal") else null
        )
    }
}

/** [nextOffset] is null on the last page. */
data class MboxPagination(val nextOffset: String?)
