/*
 * Read-only fields that a list-row news item supplies; NewsListViewHolder reads all of them except
 * id and description.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent

interface NewsListData {
    val id: String
    val provider: String
    val title: String
    val description: String
    val contentType: StreamContent.ContentType
    val isVideo: Boolean
    /**
     * A null or empty value hides the row thumbnail.
     */
    val listThumbnailUrl: String?
    val commentCount: Int
}
