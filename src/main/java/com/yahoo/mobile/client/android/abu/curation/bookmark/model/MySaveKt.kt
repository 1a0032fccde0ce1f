/*
 * Converts a JSON response into a MySave model. toMySave reads data.searchBookmark, builds the
 * pagination, and hands the bookmarks array to toItemList, which picks one of two item builders
 * for each element by its __typename. Fields read with get* are required and throw JSONException
 * when missing, while opt* fields fall back to an empty string or null. Unsupported type values
 * throw IllegalArgumentException.
 */
@file:JvmName("MySaveKt")

package com.yahoo.mobile.client.android.abu.curation.bookmark.model

import com.yahoo.mobile.client.android.abu.common.utils.mapSafely
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.toBookmarkType

import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.toItemList(): List<MySave.Item> {
    // Each element goes through mapSafely, and its __typename selects the builder.
    return mapSafely {
        when (val typename = it.getString("__typename")) {
            "BookmarkGeneralItem" -> {
                it.toCompactedBookmarkGeneralItem()
            }
            "Content" -> {
                it.toBookmarkContentItem()
            }
            else -> throw IllegalArgumentException("unsupported __typename: $typename")
        }
    }
}

fun JSONObject.toPagination(): MySave.Pagination {
    // All three fields are required, and getInt throws JSONException if one is missing or not
    // numeric.
    return MySave.Pagination(
        getInt("resultsTotal"),
        getInt("offset"),
        getInt("count")
    )
}

fun JSONObject.toCompactedBookmarkGeneralItem(): MySave.Item.CompactedBookmarkGeneralItem {
    val typeName = getString("type")
    // toBookmarkType returns null for a name it does not recognise, so that case becomes an
    // exception instead of an item.
    val type = typeName.toBookmarkType()
        ?: throw IllegalArgumentException("unsupported general item type: $typeName")

    // Only type and uuid come from JSON here; title and url are left empty and thumbnail is
    // left null.
    return MySave.Item.CompactedBookmarkGeneralItem(
        type = type,
        uuid = getString("uuid"),
        title = "",
        thumbnail = null,
        url = ""
    )
}

fun JSONObject.toBookmarkContentItem(): MySave.Item.BookmarkContentItem {
    // For example, "STORY" becomes ARTICLE, and any value outside these three throws.
    val type = when (val contentType = getString("contentType")) {
        "STORY" -> {
            BookmarkType.ARTICLE
        }
        "VIDEO" -> {
            BookmarkType.VIDEO
        }
        "SLIDESHOW" -> {
            BookmarkType.SLIDESHOW
        }
        else -> {
            throw IllegalArgumentException("unsupported contentType: $contentType")
        }
    }

    return MySave.Item.BookmarkContentItem(
        type = type,
        uuid = getString("uuid"),
        title = optString("title"),
        thumbnail = optJSONObject("thumbnail")?.toImages(),
        url = optJSONObject("canonicalUrl")?.optString("url") ?: "",
        provider = optJSONObject("provider")?.optString("displayName") ?: ""
    )
}

fun JSONObject.toMySave(): MySave {
    // Both nesting levels must exist, or getJSONObject throws JSONException.
    val data = getJSONObject("data").getJSONObject("searchBookmark")
    val pagination = data.getJSONObject("pagination").toPagination()
    val items = data.getJSONArray("bookmarks").toItemList()
    return MySave(
        pagination = pagination,
        items = items
    )
}
