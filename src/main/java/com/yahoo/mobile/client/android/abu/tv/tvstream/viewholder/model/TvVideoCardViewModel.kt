/*
 * Video card model that always shows the header and takes its title and viewer line from the
 * entity's Video payload.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model

import android.content.Context

import com.yahoo.mobile.client.android.abu.common.utils.StringFormatUtils
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.model.stream.TvEntity

class TvVideoCardViewModel(val context: Context, streamItem: TvEntity) : TvCardViewModel(streamItem, true) {

    /**
     * Cast at construction, so building this model for an entity whose data is not a Video throws
     * ClassCastException.
     */
    val video = streamItem.data as Video

    override val miscText: String get() =
        StringFormatUtils.formatViewers(context, video.viewCount, video.isLive, true)

    override val title get() = video.title
}
