/*
 * Fields a video card item supplies; NewsVideoCardViewHolder plays video.uuid and uses the title
 * for player debug info.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent

interface NewsVideoCardData {
    val id: String
    val provider: String
    val title: String
    val description: String
    val contentType: StreamContent.ContentType
    val video: Video
    val commentCount: Int
}
