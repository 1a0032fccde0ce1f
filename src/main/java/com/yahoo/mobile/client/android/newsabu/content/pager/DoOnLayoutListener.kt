package com.yahoo.mobile.client.android.newsabu.content.pager

import android.view.View

/** Waits for the pager's list to be laid out once, then lets the fragment place the pages. */
internal class DoOnLayoutListener(
    private val fragment: NewsArticlePagerFragment
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.onPagesLaidOut()
    }
}
