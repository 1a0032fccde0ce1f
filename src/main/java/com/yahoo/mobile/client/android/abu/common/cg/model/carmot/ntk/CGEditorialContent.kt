/*
 * Holds one editorial item: title, link, optional thumbnail and its required news content.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.ntk

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.CGImage

data class CGEditorialContent(
    val title: String,
    val linkUrl: String,
    val thumbnail: CGImage?,
    val content: CGNewsStreamContent
)
