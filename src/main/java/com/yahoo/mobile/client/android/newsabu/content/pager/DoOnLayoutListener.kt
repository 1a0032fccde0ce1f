package com.yahoo.mobile.client.android.newsabu.content.pager

import android.view.View
import androidx.appcompat.app.ConfigChangeListener

/**
 * Waits for the pager's list to be laid out once, then posts the fragment's placing of the pages, as
 * PagerLayoutAction posts it when the list is laid out already (placed within the layout pass, the pager's own
 * update after it took its first page again).
 */
internal class DoOnLayoutListener(
    private val fragment: NewsArticlePagerFragment
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        view.post(ConfigChangeListener(fragment, 10))
    }
}
