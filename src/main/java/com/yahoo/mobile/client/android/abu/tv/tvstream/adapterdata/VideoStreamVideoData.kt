/*
 * Video row that builds its card view model from a context and entity at construction, then
 * exposes that model's video and the video's uuid.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata

import android.content.Context

import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.model.stream.TvEntity
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model.TvVideoCardViewModel

class VideoStreamVideoData(context: Context,
                           entity: TvEntity,
                           val insertLabelText: String? = null)
    : VideoStreamAdapterData() {

    val streamCardViewModel: TvVideoCardViewModel = TvVideoCardViewModel(context, entity)
    /**
     * videoId and video are read once at construction and are not re-read from the card model
     * later.
     */
    val videoId: String = streamCardViewModel.video.uuid
    val video: Video = streamCardViewModel.video

    /**
     * Combines the uuid and the insert label; uuid abc with no label gives video:abc-by-null, so
     * the same video under different labels makes distinct rows.
     */
    override val adapterDataId: String
        get() = "video:$videoId-by-$insertLabelText"
}
