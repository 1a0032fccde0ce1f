/*
 * Turns a main-stream result into adapter rows, one per licensed asset that survives filtering.
 * Each asset's carmot data is mapped to a StreamContent, using the shared helpers for type, link,
 * thumbnail and publish time, then wrapped as a video or story row tagged with the result's expId.
 * Assets are skipped, not failed, when their type is unsupported or no link resolves, so the
 * output can be shorter than the stream while keeping its order.
 */
package com.yahoo.mobile.client.android.newsabu.cg.model.carmot.mainstream

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.mainstream.CGMainStreamResult
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.abu.tv.provider.model.parseToVideo
import com.yahoo.mobile.client.android.abu.tv.provider.model.toStreamContentType
import com.yahoo.mobile.client.android.newsabu.cg.model.convertDateTimeToEpochSecond
import com.yahoo.mobile.client.android.newsabu.cg.model.getUrlByContentType
import com.yahoo.mobile.client.android.newsabu.cg.model.toNCPThumbnail
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

/**
 * CGMainStreamResult => List<StreamAdapterItem>
 */
fun CGMainStreamResult.toStreamAdapterItemList(): List<StreamAdapterItem> {
    val streamAdapterItemList = mutableListOf<StreamAdapterItem>()
    stream.forEach { cgLicensedAsset ->
        val cgContent = cgLicensedAsset.carmotData
        // Content with an unsupported content type is ignored.
        val contentType = cgContent.contentType.toStreamContentType() ?: return@forEach
        val id = cgContent.id
        val title = cgContent.title
        val providerName = cgContent.provider?.displayName
        val thumbnail = cgContent.thumbnail?.toNCPThumbnail()
        // If no link for the content can be found, the content is ignored.
        val contentUrl = getUrlByContentType(
            type = contentType,
            clickThroughUrl = cgContent.clickThroughUrl,
            canonicalUrl = cgContent.canonicalUrl,
            providerContentUrl = cgContent.providerContentUrl
        ) ?: return@forEach
        // A missing or unparseable pubDate leaves publishTime null instead of dropping the item.
        val pubTimestamp = cgContent.pubDate?.convertDateTimeToEpochSecond()
        val canvassCount = cgContent.canvassCount
        val isHosted = cgContent.isHosted
        // A null summary becomes an empty string, so StreamContent always gets a non-null summary.
        val description = cgContent.summary.orEmpty()
        val streamContent = StreamContent(
            id = id,
            title = title,
            summary = description,
            provider = providerName,
            url = contentUrl,
            publishTime = pubTimestamp,
            commentCount = canvassCount,
            contentType = contentType,
            thumbnail = thumbnail,
            isHosted = isHosted
        )
        // Video content also carries the video model parsed from the same StreamContent; every
        // other supported type, including webpages, becomes a plain story row.
        val adapterItem = when (streamContent.contentType) {
            StreamContent.ContentType.VIDEO -> StreamAdapterItem.VideoItem(streamContent, streamContent.parseToVideo())
            else -> StreamAdapterItem.StoryItem(streamContent)
        }.apply { expId = this@toStreamAdapterItemList.expId }
        streamAdapterItemList.add(adapterItem)
    }
    return streamAdapterItemList
}
