/*
 * Turns the stream of an editorial-list result into adapter items for two uses: a flat list of
 * NtkItem rows, or story and video items built around a StreamContent. Both functions walk
 * result.stream in order and read each entry's carmotData. They map its raw content type with
 * toStreamContentType and resolve a click URL with getUrlByContentType. An entry is dropped when
 * either step yields null, so the output keeps input order, can be shorter than the stream, and is
 * empty for an empty stream.
 */
package com.yahoo.mobile.client.android.newsabu.cg.model.carmot.tweditoriallist

import android.text.SpannableString
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.tweditoriallist.CGTwEditorialListResult
import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.abu.tv.provider.model.parseToVideo
import com.yahoo.mobile.client.android.abu.tv.provider.model.toStreamContentType
import com.yahoo.mobile.client.android.newsabu.cg.model.convertDateTimeToEpochSecond
import com.yahoo.mobile.client.android.newsabu.cg.model.getUrlByContentType
import com.yahoo.mobile.client.android.newsabu.cg.model.toNCPThumbnail
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.model.WidgetResultParseHelper

fun CGTwEditorialListResult.toNtkItemList(): List<StreamAdapterItem.NtkItem> {

    val ntkItemList: MutableList<StreamAdapterItem.NtkItem> = mutableListOf()

    this.stream.forEach { item ->

        val data = item.carmotData
        // A content type that toStreamContentType cannot map gives null here, and that drops the
        // entry.
        val contentType = data.contentType.toStreamContentType()
        val ntkItem = if (contentType != null) {
            val subtitle = WidgetResultParseHelper.concatProviderAndCommentCount(data.provider?.displayName, data.canvassCount)

            // Thumbnail URL is null when the entry has no thumbnail; otherwise the image tagged
            // with the NTK resolution is taken.
            val thumbnailUrl = data.thumbnail?.getImageUrlByTag(ThumbnailResolution.NTK.resolution)
            val title = SpannableString(data.title)

            // Which URL field is used depends on the content type; a null result drops the entry
            // even though its type was recognised.
            val url = getUrlByContentType(
                type = contentType,
                clickThroughUrl = data.clickThroughUrl,
                canonicalUrl = data.canonicalUrl,
                providerContentUrl = data.providerContentUrl
            )

            if (url != null) {
                // Arguments are positional: data.id fills both the first and the eighth slot, the
                // boolean is true only for VIDEO, and the enum name and the fixed "CONTENT" string
                // are passed as they are.
                StreamAdapterItem.NtkItem(
                    data.id,
                    thumbnailUrl,
                    title,
                    url,
                    subtitle,
                    contentType == StreamContent.ContentType.VIDEO,
                    contentType.name,
                    data.id,
                    "CONTENT",
                    data.isHosted
                )
            } else null
        } else null

        ntkItem?.let {
            ntkItemList.add(it)
        }
    }

    return ntkItemList
}

/**
 * Builds full stream items; unlike toNtkItemList, each also carries publish time, comment count,
 * tags, summary and the result's expId.
 */
fun CGTwEditorialListResult.toStreamAdapterItemList(): List<StreamAdapterItem> {

    val itemList: MutableList<StreamAdapterItem> = mutableListOf()

    this.stream.forEach { item ->

        val data = item.carmotData
        val contentType = data.contentType.toStreamContentType()

        val adapterItem = if (contentType != null) {
            when (contentType) {
                // These four types share the same build steps; only the item class chosen further
                // down differs.
                StreamContent.ContentType.STORY, StreamContent.ContentType.VIDEO, StreamContent.ContentType.SLIDESHOW, StreamContent.ContentType.WEBPAGE -> {

                    val id = data.id
                    val title = data.title
                    val providerName = data.provider?.displayName
                    val thumbnail = data.thumbnail?.toNCPThumbnail()

                    val url = getUrlByContentType(
                        type = contentType,
                        clickThroughUrl = data.clickThroughUrl,
                        canonicalUrl = data.canonicalUrl,
                        providerContentUrl = data.providerContentUrl
                    )

                    if (url != null) {

                        // modifiedTime is preferred; if it is missing or its conversion yields
                        // null, pubDate is tried, and the time stays null when both fail.
                        val pubTimeInSec = (data.modifiedTime?.convertDateTimeToEpochSecond() ?: data.pubDate?.convertDateTimeToEpochSecond())

                        val canvassCount = data.canvassCount
                        val tags = data.tags
                        // A missing summary becomes an empty string, so StreamContent never
                        // receives a null summary.
                        val summary = data.summary ?: ""
                        val isHosted = data.isHosted

                        val streamContent = StreamContent(
                            id,
                            title,
                            summary,
                            providerName,
                            url,
                            pubTimeInSec,
                            canvassCount,
                            contentType,
                            thumbnail,
                            tags,
                            isHosted
                        )

                        // VIDEO entries also get a video model from parseToVideo; every other
                        // accepted type becomes a StoryItem.
                        if (streamContent.contentType == StreamContent.ContentType.VIDEO) {
                            StreamAdapterItem.VideoItem(streamContent, streamContent.parseToVideo())
                        } else {
                            StreamAdapterItem.StoryItem(streamContent)
                        }.apply {
                            // The labelled this is the result, not the item, so every item from
                            // one call gets the same expId.
                            this.expId = this@toStreamAdapterItemList.expId
                        }
                    } else null
                }
            }
        } else null

        adapterItem?.let {
            itemList.add(it)
        }
    }

    return itemList
}
