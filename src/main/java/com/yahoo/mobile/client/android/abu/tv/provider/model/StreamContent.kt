/*
 * Turns a JSON stream item into a StreamContent, dropping the item when its id or title is missing
 * or empty, its content type is flagged invalid, or it has no usable URL for its type. The
 * ContentType enum decides bookmark and comment support. toStreamContentType maps a raw type
 * string onto ContentType; during parsing, an absent or unrecognised type becomes STORY.
 * parseToVideo then converts an already parsed item into a Video.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.model

import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import com.yahoo.mobile.client.android.abu.tv.ncp.model.NCPThumbnail
import com.yahoo.mobile.client.android.abu.common.utils.StringFormatUtils
import com.yahoo.mobile.client.android.abu.common.utils.isInvalidContentType
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import com.yahoo.mobile.client.android.abu.common.utils.toStringList
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.ncp.model.toImage
import com.yahoo.mobile.client.android.abu.tv.ncp.model.toNCPThumbnail
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent.ContentType
import com.yahoo.mobile.client.share.logging.Log
import org.json.JSONObject

data class StreamContent(
    val id: String,
    val title: String,
    val summary: String,
    val provider: String?,
    val url: String,
    val publishTime: Long?,
    val commentCount: Int? = null,
    val contentType: ContentType = ContentType.STORY,
    val thumbnail: NCPThumbnail? = null,
    val tags: List<String>? = null,
    val isHosted: Boolean = true
) {
    enum class ContentType {
        STORY,
        VIDEO,
        SLIDESHOW,
        WEBPAGE;

        /**
         * Only WEBPAGE maps to null, so web pages get no bookmark type.
         */
        fun bookmarkType(): BookmarkType? {
            return when (this) {
                STORY -> BookmarkType.ARTICLE
                VIDEO -> BookmarkType.VIDEO
                SLIDESHOW -> BookmarkType.SLIDESHOW
                else -> null
            }
        }

        /**
         * Both support checks match bookmarkType: true exactly for the three types that have a
         * BookmarkType.
         */
        fun canSupportBookmark(): Boolean {
            return when (this) {
                STORY,
                VIDEO,
                SLIDESHOW -> true
                else -> false
            }
        }

        fun canSupportComment(): Boolean {
            return when (this) {
                STORY,
                VIDEO,
                SLIDESHOW -> true
                else -> false
            }
        }
    }
}

fun JSONObject.parseToStreamContent(): StreamContent? {
    val id = optStringNullable("id")?.takeIf { it.isNotEmpty() } ?: return null
    val title = optStringNullable("title")?.takeIf { it.isNotEmpty() } ?: return null
    val summary = optStringNullable("summary") ?: ""
    // A non-empty modifiedTime wins over pubDate, and an empty modifiedTime falls through to
    // pubDate.
    val publishDate = optStringNullable("modifiedTime")?.takeIf { it.isNotEmpty() }
        ?: optStringNullable("pubDate")?.takeIf { it.isNotEmpty() }
    // The parsed value's millisecond time is divided by 1000 into whole seconds, so 1700000000500
    // becomes 1700000000, and publishTime stays null when neither date string is present.
    val publishTime = publishDate
        ?.let { StringFormatUtils.transformZonedDateTimeToData(it) }
        ?.let { it.time / 1000 }

    // The return inside let exits the whole function and drops items whose type is flagged
    // invalid, while an absent or unrecognised type becomes STORY.
    val streamContentType = optStringNullable("contentType").let { contentType ->
        if (contentType?.isInvalidContentType() == true) return null
        contentType?.toStreamContentType() ?: ContentType.STORY
    }
    // WEBPAGE reads a flat providerContentUrl string, while the other types read url from a nested
    // object, trying clickThroughUrl first; a missing URL discards the item.
    val url = when (streamContentType) {
        ContentType.STORY, ContentType.SLIDESHOW, ContentType.VIDEO -> {
            // Prefer the clickThrough URL, fall back to the canonical URL
            optJSONObject("clickThroughUrl")?.optStringNullable("url")
                ?: optJSONObject("canonicalUrl")?.optStringNullable("url")
                ?: return null
        }

        ContentType.WEBPAGE -> {
            optStringNullable("providerContentUrl") ?: return null
        }
    }

    val tags = optJSONArray("tags")?.toStringList()
    val providerName = optJSONObject("provider")?.optStringNullable("displayName")
    // A thumbnail that throws during conversion is logged and left null rather than failing the
    // whole item.
    val thumbnail: NCPThumbnail? = try {
        optJSONObject("thumbnail")?.toNCPThumbnail()
    } catch (e: Exception) {
        Log.e("StreamContent", "toNCPThumbnail failed: with exception: $e")
        null
    }
    // commentCount stays null without a canvass object but becomes 0 when canvass has no count.
    val commentCount = optJSONObject("canvass")?.optInt("count")
    val isHosted = optBoolean("isHosted", true)

    return StreamContent(
        id,
        title,
        summary,
        providerName,
        url,
        publishTime,
        commentCount,
        streamContentType,
        thumbnail,
        tags,
        isHosted
    )
}

/**
 * Every converted video is typed CAVIDEO, and a missing publishTime becomes 0.
 */
public fun StreamContent.parseToVideo(): Video =
    Video(
        id,
        Video.VideoType.CAVIDEO.fieldValue,
        title,
        url,
        publishTime ?: 0L,
        image = thumbnail?.toImage()

    )

/**
 * Matching ignores case, so "Video" and "VIDEO" both give VIDEO, and a string with no match gives
 * null.
 */
fun String.toStreamContentType(): StreamContent.ContentType? {
    return StreamContent.ContentType.entries.find {
        it.name.lowercase() == this.lowercase()
    }
}
