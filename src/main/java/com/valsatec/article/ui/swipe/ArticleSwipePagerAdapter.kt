package com.valsatec.article.ui.swipe

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valsatec.article.ui.fragment.ArticleContentFragment
import com.valsatec.article.ui.interfaces.IArticleViewConfigProvider

/**
 * Pages of the article swipe pager: one article fragment per swipe item, by uuid when the item has
 * one and by url otherwise. The list is diffed off the main thread; listChangedCallback runs after
 * each committed list.
 */
internal class ArticleSwipePagerAdapter(
    fragment: Fragment,
    private val launchAnimationEnabled: Boolean,
    private val articleViewConfigProvider: IArticleViewConfigProvider,
    private val articleParamsBundle: Bundle?,
    listChangeCallback: () -> Unit
) : FragmentStateAdapter(fragment) {

    val listChangedCallback: () -> Unit = listChangeCallback

    private val listListener = PagerAdapterListListener(this)

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<ArticleSwipeItem>() {
        override fun areItemsTheSame(oldItem: ArticleSwipeItem, newItem: ArticleSwipeItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ArticleSwipeItem, newItem: ArticleSwipeItem) = oldItem == newItem
    }).apply {
        addListListener(listListener)
    }

    fun updateItems(items: List<ArticleSwipeItem>) {
        differ.submitList(items)
    }

    fun getItem(position: Int): ArticleSwipeItem? = differ.currentList.getOrNull(position)

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemId(position: Int): Long = differ.currentList[position].id

    override fun containsItem(itemId: Long): Boolean = differ.currentList.any { it.id == itemId }

    override fun createFragment(position: Int): Fragment {
        val item = differ.currentList[position]
        // Positions are passed 1-based, as the fragment's defaults are.
        val fragment = if (item.articleUuid.isNotBlank()) {
            ArticleContentFragment.createFragmentByUUIDForSwipe(item.articleUuid, articleViewConfigProvider,
                item.next, position + 1, itemCount, articleParamsBundle)
        } else {
            ArticleContentFragment.createFragmentByUrlForSwipe(item.articleUrl, articleViewConfigProvider,
                item.next, position + 1, itemCount, articleParamsBundle)
        }
        // Only the page the pager opens on may play the launch animation.
        fragment.arguments?.putBoolean("ARTICLE_ALLOW_LAUNCH_ANIMATION", launchAnimationEnabled && position == 0)
        return fragment
    }

    /**
     * Drops the list listener so the adapter no longer calls back into the destroyed view.
     */
    fun onDestroyView() {
        differ.removeListListener(listListener)
    }
}
