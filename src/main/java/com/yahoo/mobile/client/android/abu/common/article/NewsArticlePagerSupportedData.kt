package com.yahoo.mobile.client.android.abu.common.article

/**
 * The interface contains common properties required for pager data to work
 */
interface NewsArticlePagerSupportedData {
  val articleUUID: String?
  val isVideo: Boolean
  val articleTitle: String

  /**
   * Only items with a non-null, non-empty UUID can be opened in the pager.
   */
  val isValidForNewsArticlePager: Boolean
    get() = !articleUUID.isNullOrEmpty()
}
