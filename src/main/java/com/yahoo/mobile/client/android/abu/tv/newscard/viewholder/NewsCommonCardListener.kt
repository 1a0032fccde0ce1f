/*
 * Listener type for news cards that adds nothing beyond BookmarkButton's event listener contract.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import com.yahoo.mobile.client.android.abu.curation.bookmark.view.BookmarkButton

interface NewsCommonCardListener : BookmarkButton.EventListener
