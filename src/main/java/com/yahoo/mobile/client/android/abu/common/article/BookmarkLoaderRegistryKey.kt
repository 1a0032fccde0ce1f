/*
 * Singleton registry key whose id is always "bookmark".
 */
package com.yahoo.mobile.client.android.abu.common.article

import kotlinx.parcelize.Parcelize

@Parcelize
object BookmarkLoaderRegistryKey : NewsArticlePagerLoaderRegistryKey("bookmark")
