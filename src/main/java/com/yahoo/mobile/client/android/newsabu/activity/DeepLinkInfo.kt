/*
 * Pairs a deep link with the analytics type logged for it.
 */
package com.yahoo.mobile.client.android.newsabu.activity

data class DeepLinkInfo(
    val i13nType: String,
    val link: String
)
