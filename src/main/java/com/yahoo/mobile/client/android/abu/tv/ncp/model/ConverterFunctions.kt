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
    return CanvassInfo(id, num = count, namespace = namespace)
}

fun NCPVideo.toEntityVideo(): TvEntity {
    val entity = entity
    val channel = channel
    val provider = provider
    // Host fallback order is entity, then channel, then provider, then an all-empty host. Channel
    // and provider hosts use the position "tv-channel".
    val tvEntityHost: TvEntityHost = entity?.let {
        TvEntityHost(
            "", title = entity.title,
            iconUrl = entity.avatarList?.firstOrNull()?.url ?: "",
            position = entity.type, entityId = entity.id, alias = entity.alias
        )
    } ?: channel?.let {
        TvEntityHost("", title = channel.name,
            iconUrl = channel.dockLogoUrl ?: "",
            position = "tv-channel",
            entityId = channel.id,
            alias = "")
    } ?: provider?.let {
        // A provider host has no icon or entity id, so the TvEntity id passed alongside it is
        // empty.
        TvEntityHost("", title = provider.name,
            iconUrl = "",
            position = "tv-channel",
            entityId = "",
            alias = "")
    } ?: TvEntityHost("", title = "", iconUrl = "", position = "tv-channel", entityId = "", alias = "")
    // Epoch seconds, not milliseconds. An unparseable date gives 0.
    val pubDate = (StringFormatUtils.transformZonedDateTimeToData(pubDate)?.time ?: 0L) / 1000L
    return TvEntity(
        id,
        tvEntityHost.entityId,
        tvEntityHost,
        type = "cavideo",
        scope = "ca",
        date = pubDate,
        canvass = if (isCommentsAllowed) canvass?.toCanvassInfo() else null,
        summary = summary ?: description,
        video = toVideo(),
        canonicalUrl = canonicalUrl
    )
}

fun NCPThumbnail.toImage(): Image {
    // The original-size resolution always comes first
    val original = ImageResolution(url, width, height, "original")
    return Image(
        "", "", original.width, original.height,
        resolutionList.toMutableList().apply {
            add(0, original)
        }
    )
}

/**
 * Each video goes through toEntityVideo. The load-more ids pass through unchanged.
 */
fun NCPP13nStream.toP13nStream(context : Context): VideoStream = VideoStream(
    videoList.map { VideoStreamVideoData(context, it.toEntityVideo()) },
    loadMoreUuidList
)

fun NCPVideo.toVideo(): Video {
    // modifiedTime wins over pubDate unless it is null or empty.
    val pubDate = modifiedTime?.ifEmpty { null } ?: pubDate
    var timeStamp = (StringFormatUtils.transformZonedDateTimeToData(pubDate)?.time ?: 0L) / 1000L
    val aspectRatio = aspectRatios?.firstOrNull() ?: 0F
    // The ratio is stored as integers over 100, so 1.78 becomes 178:100. A missing or non-positive
    // ratio gives 0:0.
    val (ratioWidth, ratioHeight) = if (aspectRatio > 0) {
        (aspectRatio * 100).roundToInt() to 100
    } else {
        0 to 0
    }
    return Video(
        id = id,
        source = Video.VideoType.CAVIDEO.fieldValue,
        title = title,
        url = canonicalUrl,
        timestamp = timeStamp,
        filmName = channel?.name ?: "",
        thumbnail = thumbnail.toImage(),
        content = summary,
        liveStatus = liveVideo?.status ?: "",
        views = viewerCount,
        duration = duration.toLong(),
        providerId = provider?.id,
        channel = channel,
        ratioWidth = ratioWidth,
        ratioHeight = ratioHeight
    )
}
