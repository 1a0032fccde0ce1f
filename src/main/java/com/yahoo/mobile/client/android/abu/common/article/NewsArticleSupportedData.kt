/*
 * Data an item needs to open as an article: URL, title and video flag.
 */
package com.yahoo.mobile.client.android.abu.common.article

interface NewsArticleSupportedData {
    val articleUrl: String
    val articleTitle: String
    val isVideo: Boolean
}
