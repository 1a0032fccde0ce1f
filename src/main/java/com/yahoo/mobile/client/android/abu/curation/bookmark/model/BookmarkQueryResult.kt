package com.yahoo.mobile.client.android.abu.curation.bookmark.model

import org.json.JSONObject

/**
 * The saved state of each asked-for uuid.
 */
data class BookmarkQueryResult(val states: Map<String, BookmarkState>)

/**
 * Reads the confirm-bookmarks answer: data.result lists the asked-for uuids that are saved; the
 * others are not.
 */
fun JSONObject.toBookmarkQueryResult(uuids: Collection<String>): BookmarkQueryResult {
    val saved = HashSet<String>()
    optJSONObject("data")?.optJSONArray("result")?.let { result ->
        for (i in 0 until result.length()) {
            val entry = result.opt(i)
            val uuid = if (entry is JSONObject) entry.optString("uuid") else entry?.toString()
            if (!uuid.isNullOrEmpty()) saved.add(uuid)
        }
    }
    return BookmarkQueryResult(
        uuids.associateWith { if (it in saved) BookmarkState.STATE_SAVED else BookmarkState.STATE_UNSAVED },
    )
}
