/*
 * Feeds slideshow items to the carousel's rows: ListAdapter diffs each submitted list with
 * SlideshowItemDiffCallback.itemCallback, every row is inflated from the carousel image layout
 * with the one shared click listener, and binding passes the item at the row's position.
 */
package com.valsatec.article.ui.slideshow.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsatec.article.ui.databinding.ArticleUiSdkCarouselImageViewBinding
import com.valsatec.article.ui.viewmodel.SlideshowImages.SlideshowItem

class ArticleCarouselViewAdapter(
    private val imageClickListener: ArticleCarouselView.CarouselImageClickListener,
) : ListAdapter<SlideshowItem, RecyclerView.ViewHolder>(SlideshowItemDiffCallback.itemCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder returns only this holder type, so rows created here always pass the
        // check.
        if (holder is ArticleCarouselViewHolder) {
            holder.bind(currentList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = ArticleUiSdkCarouselImageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ArticleCarouselViewHolder(binding, imageClickListener)
    }
}
