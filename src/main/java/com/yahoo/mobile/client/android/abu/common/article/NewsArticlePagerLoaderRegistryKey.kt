package com.yahoo.mobile.client.android.abu.common.article

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Key for [NewsArticlePagerLoaderRegistry.Loader]'s.
 * Current keys include:
 * [BookmarkLoaderRegistryKey]
 * [BreakingNewsLoaderRegistryKey]
 * [FollowStreamLoaderRegistryKey]
 * [CategoryStreamLoaderRegistryKey]
 */
@Parcelize
sealed class NewsArticlePagerLoaderRegistryKey (val id: String) : Parcelable
