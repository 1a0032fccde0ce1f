/*
 * Singleton registry key whose id is always "follow".
 */
package com.yahoo.mobile.client.android.abu.common.article

import kotlinx.parcelize.Parcelize

@Parcelize
object FollowStreamLoaderRegistryKey : NewsArticlePagerLoaderRegistryKey("follow")
