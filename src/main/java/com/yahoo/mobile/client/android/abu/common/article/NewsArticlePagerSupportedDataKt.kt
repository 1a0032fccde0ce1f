/*
 * Builds article pager launch info from a clicked item and the list it sits in. The list is
 * narrowed to NewsArticlePagerSupportedData items with non-empty UUIDs, and the clicked item's
 * place in that narrowed sequence becomes the start index, so skipped entries never shift it.
 */
@file:JvmName("NewsArticlePagerSupportedDataKt")

package com.yahoo.mobile.client.android.abu.common.article

import kotlin.ranges.IntRange

fun createNewsArticlePagerLaunchInfo(
    clicked: NewsArticlePagerSupportedData,
    list: Iterable<*>,
    loaderRegistryKey: NewsArticlePagerLoaderRegistryKey,
    ntkItemRange: IntRange = IntRange.EMPTY
): NewsArticlePagerLaunchInfo? {
  if (!clicked.isValidForNewsArticlePager) return null
  // Use original object reference to search
  // since NewsArticlePagerSupportedData.equals is used in this search
  val supportedDataList = list.toValidNewsArticlePagerSupportedDataSeq()
  // For example, with the list [header, A without a UUID, B, C] and C clicked, the sequence is [B,
  // C] and the index is 1; an item that is not in the sequence gives null.
  val indexOfClicked = supportedDataList.indexOf(clicked)
  return if (indexOfClicked == -1) {
    null
  } else {
    NewsArticlePagerLaunchInfo(
        uuidList = supportedDataList.map { requireNotNull(it.articleUUID) }.toList(),
        index = indexOfClicked,
        isVideo = clicked.isVideo,
        loaderRegistryKey = loaderRegistryKey,
        ntkItemRange = ntkItemRange
    )
  }
}

fun Iterable<*>.toValidNewsArticlePagerSupportedDataSeq(): Sequence<NewsArticlePagerSupportedData> {
  return this.asSequence().filterIsInstance<NewsArticlePagerSupportedData>().filter { it.isValidForNewsArticlePager }
}

fun Iterable<*>.toValidNewsArticleUUIDs(): Sequence<String> {
  return this.toValidNewsArticlePagerSupportedDataSeq()
      .map { requireNotNull(it.articleUUID) } // has been filtered as valid when created
}
