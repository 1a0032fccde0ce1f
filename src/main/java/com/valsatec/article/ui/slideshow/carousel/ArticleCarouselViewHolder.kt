/*
 * Binds one slideshow item to a carousel cell. Each bind replaces the accessibility label, the
 * Glide image request and the click handler, so a recycled holder shows only its new slide.
 */
package com.valsatec.article.ui.slideshow.carousel

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valsatec.article.ui.databinding.ArticleUiSdkCarouselImageViewBinding
import com.valsatec.article.ui.viewmodel.SlideshowImages.SlideshowItem

/**
 * One carousel slide: its image, and a tap reported with the slide's id.
 */
class ArticleCarouselViewHolder(
    private val binding: ArticleUiSdkCarouselImageViewBinding,
    private val imageClickListener: ArticleCarouselView.CarouselImageClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SlideshowItem) {
        // A blank caption falls back to the headline. ifBlank also treats a caption of only
        // whitespace as blank.
        binding.articleUiSdkCarouselImage.contentDescription = item.caption.ifBlank { item.headline }
        Glide.with(binding.articleUiSdkCarouselImage)
            .load(item.slideshowItemImage.originalUrl)
            .into(binding.articleUiSdkCarouselImage)
        binding.root.setOnClickListener { view -> imageClickListener.onClick(view, item.id) }
    }
}
