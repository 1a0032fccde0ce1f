/*
 * Forwards each page list to the fragment's pager adapter with a new PagerLayoutAction for that
 * fragment.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

internal class PagerSubmitAction(
    private val fragment: NewsArticlePagerFragment
) : (List<NewsArticlePage>) -> Unit {
    override fun invoke(list: List<NewsArticlePage>) {
        fragment.pagerAdapter.submit(
            list,
            PagerLayoutAction(fragment),
        )
    }
}
