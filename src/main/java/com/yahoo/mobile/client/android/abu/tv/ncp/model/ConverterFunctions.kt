/*
 * Extension functions that map NCP network models to the app's TV display models. toEntityVideo
 * picks a host, then embeds the Video built by toVideo, which converts the thumbnail through
 * toImage. toP13nStream applies toEntityVideo to every video in a stream. Dates become epoch
 * seconds, and a null parse result gives 0.
 */
package com.yahoo.mobile.client.android.abu.tv.ncp.model

import android.content.Context
import com.yahoo.mobile.client.android.abu.common.utils.StringFormatUtils
import com.yahoo.mobile.client.android.abu.tv.model.Image
import com.yahoo.mobile.client.android.abu.tv.model.ImageResolution
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.model.stream.CanvassInfo
import com.yahoo.mobile.client.android.abu.tv.model.stream.TvEntity
import com.yahoo.mobile.client.android.abu.tv.model.stream.TvEntityHost
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStream
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamVideoData
import kotlin.math.roundToInt

fun NCPCanvass.toCanvassInfo(): CanvassInfo {
    return CanvassInfo(id, commentsCount = count, namespace = namespace)
}

fun NCPVideo.toEntityVideo(): TvEntity {
    val entity = entity
    val channel = channel
    val provider = provider
    // Host precedence is entity, then channel, then provider, then an all-blank host typed
    // tv-channel; the entity host takes its thumbnail from the first avatar or falls back to
    // blank.
    val tvEntityHost: TvEntityHost = entity?.let {
        TvEntityHost(
            "", name = entity.title,
            thumbnail = entity.avatarList?.firstOrNull()?.url ?: "",
            type = entity.type, entityId = entity.id, keyword = entity.alias
        )
    } ?: channel?.let {
        // The channel host uses dockLogoUrl as its thumbnail, and its keyword is empty.
        TvEntityHost("", name = channel.name,
            thumbnail = channel.dockLogoUrl ?: "",
            type = "tv-channel",
            entityId = channel.id,
            keyword = "")
    } ?: provider?.let {
        // The provider host keeps only the name, so the entity id passed to TvEntity is blank.
        TvEntityHost("", name = provider.name,
            thumbnail = "",
            type = "tv-channel",
            entityId = "",
            keyword = "")
    } ?: TvEntityHost("", name = "", thumbnail = "", type = "tv-channel", entityId = "", keyword = "")
    // Parsed milliseconds are divided by 1000 to give seconds, so 5500 ms becomes 5.
    val pubDate = (StringFormatUtils.transformZonedDateTimeToData(pubDate)?.time ?: 0L) / 1000L
    // Canvass info is attached only when comments are allowed, and message prefers summary over
    // description.
    return TvEntity(
        id,
        tvEntityHost.entityId,
        tvEntityHost,
        type = "cavideo",
        source = "ca",
        createTime = pubDate,
        canvassInfo = if (isCommentsAllowed) canvass?.toCanvassInfo() else null,
        message = summary ?: description,
        data = toVideo(),
        link = canonicalUrl
    )
}

fun NCPThumbnail.toImage(): Image {
    // The original-size resolution always comes first
    val original = ImageResolution(url, width, height, "original")
    return Image(
        "", "", original.width, original.height,
        resolutionList.toMutableList().apply {
            // The thumbnail's own URL and size go to index 0, ahead of the listed resolutions, and
            // toMutableList copies the list so resolutionList is unchanged.
            add(0, original)
        }
    )
}

/**
 * The context is passed into each wrapped video, and loadMoreUuidList passes through unchanged.
 */
fun NCPP13nStream.toP13nStream(context : Context): VideoStream = VideoStream(
    videoList.map { VideoStreamVideoData(context, it.toEntityVideo()) },
    loadMoreUuidList
)

fun NCPVideo.toVideo(): Video {
    // modifiedTime is preferred, and a null or empty value falls back to pubDate.
    val pubDate = modifiedTime?.ifEmpty { null } ?: pubDate
    var timeStamp = (StringFormatUtils.transformZonedDateTimeToData(pubDate)?.time ?: 0L) / 1000L
    // Only the first aspect ratio is used, and a missing list or entry yields 0.
    val aspectRatio = aspectRatios?.firstOrNull() ?: 0F
    // The ratio becomes a width over a fixed height of 100, so 1.78 gives 178x100, and a ratio of
    // zero or less gives 0x0.
    val (ratioWidth, ratioHeight) = if (aspectRatio > 0) {
        (aspectRatio * 100).roundToInt() to 100
    } else {
        0 to 0
    }
    return Video(
        uuid = id,
        type = Video.VideoType.CAVIDEO.fieldValue,
        title = title,
        link = canonicalUrl,
        publishedAt = timeStamp,
        publisher = channel?.name ?: "",
        image = thumbnail.toImage(),
        summary = summary,
        liveState = liveVideo?.status ?: "",
        viewCount = viewerCount,
        duration = duration.toLong(),
        provider = provider?.id,
        channel = channel,
        width = ratioWidth,
        height = ratioHeight
    )
}
