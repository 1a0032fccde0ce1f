package com.yahoo.mobile.client.android.newsabu.content.pager

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valsatec.article.ui.fragment.ArticleContentFragment
import com.yahoo.mobile.client.android.newsabu.content.ArticleViewConfigProvider

/**
 * The pages of the news article pager: an article fragment per UUID page, an ad fragment per ads
 * page. Pages are told apart by value, so a page keeps its fragment when the list grows.
 */
internal class NewsArticlePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<NewsArticlePage>() {
        override fun areItemsTheSame(oldItem: NewsArticlePage, newItem: NewsArticlePage) = oldItem == newItem

        override fun areContentsTheSame(oldItem: NewsArticlePage, newItem: NewsArticlePage) = oldItem == newItem
    })

    val pages: List<NewsArticlePage>
        get() = differ.currentList

    /** Shows the list; [onCommitted] runs once the pager holds it. */
    fun submit(list: List<NewsArticlePage>, onCommitted: () -> Unit) {
        differ.submitList(list) { onCommitted() }
    }

    override fun getItemCount(): Int = pages.size

    override fun getItemId(position: Int): Long = pages[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = pages.any { it.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment = when (val page = pages[position]) {
        is UUIDPage -> ArticleContentFragment.createFragmentByUUID(page.uuid, ArticleViewConfigProvider())
        is AdsPage -> AdsPageFragment.newInstance(page)
    }
}
