/*
 * Forwards each AsyncListDiffer list commit to the adapter's listChangedCallback, without looking
 * at either list.
 */
package com.valsatec.article.ui.swipe

import androidx.recyclerview.widget.AsyncListDiffer

internal class PagerAdapterListListener(val adapter: ArticleSwipePagerAdapter) :
    AsyncListDiffer.ListListener<ArticleSwipeItem> {
    override fun onCurrentListChanged(
        previousList: MutableList<ArticleSwipeItem>,
        currentList: MutableList<ArticleSwipeItem>
    ) {
        adapter.apply {
            listChangedCallback.invoke()
        }
    }
}
