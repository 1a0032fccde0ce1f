/*
 * Declares the suspend contract for fetching one page of provider stream data, either by channel
 * or by content provider; either call may yield null.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.repository

import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.tv.provider.model.ProviderStreamData

public interface ProviderStreamRepository {

    /**
     * Callers page by passing the start index as offset; pageSize defaults to 20 here and in the
     * provider variant.
     */
    suspend fun fetchChannelStream(uuid: String, offset: Int, pageSize: Int = 20): ProviderStreamData?

    suspend fun fetchProviderStream(
        uuid: String,
        offset: Int,
        pageSize: Int = 20,
        imageSizes: String = "${ThumbnailResolution.STORY_THUMBNAIL.resolution},${ThumbnailResolution.STORY_LIST.resolution}"
    ): ProviderStreamData?
}
