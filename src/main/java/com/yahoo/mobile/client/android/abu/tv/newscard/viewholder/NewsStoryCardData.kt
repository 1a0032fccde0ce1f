/*
 * Fields a story-card item supplies to NewsStoryCardViewHolder; a null or empty thumbnailUrl makes
 * the card show description text instead of an image.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent

interface NewsStoryCardData {
    val id: String
    val provider: String
    val title: String
    val description: String
    val contentType: StreamContent.ContentType
    val thumbnailUrl: String?
    val commentCount: Int
}
