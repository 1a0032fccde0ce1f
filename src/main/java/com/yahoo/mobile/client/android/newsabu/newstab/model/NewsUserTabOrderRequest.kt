/*
 * Wraps the tab ids that toJSON turns into a tab order request body.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model

data class NewsUserTabOrderRequest(
    val tabIdList: List<String>
)
