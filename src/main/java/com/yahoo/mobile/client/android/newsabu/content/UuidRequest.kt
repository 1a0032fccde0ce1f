/*
 * A content request for one article, given directly by uuid and video flag.
 */
package com.yahoo.mobile.client.android.newsabu.content

import kotlinx.parcelize.Parcelize

@Parcelize
class UuidRequest(
    override val uuid: String,
    override val isVideo: Boolean
) : NewsContentRequest(isVideo = isVideo)
