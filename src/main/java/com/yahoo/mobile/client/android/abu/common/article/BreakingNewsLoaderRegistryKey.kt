/*
 * Registry key per breaking-news category, e.g. categoryId "top" gives id "breaking:top".
 */
package com.yahoo.mobile.client.android.abu.common.article

import kotlinx.parcelize.Parcelize

@Parcelize
class BreakingNewsLoaderRegistryKey(
    private val categoryId: String,
) : NewsArticlePagerLoaderRegistryKey("breaking:$categoryId")
