package com.valsatec.article.ui.slideshow.carousel

import androidx.recyclerview.widget.DiffUtil
import com.valsatec.article.ui.viewmodel.SlideshowImages.SlideshowItem

object SlideshowItemDiffCallback {
    /**
     * Slides are the same item when their ids match, and unchanged when all fields are equal.
     */
    val itemCallback = object : DiffUtil.ItemCallback<SlideshowItem>() {
        override fun areItemsTheSame(oldItem: SlideshowItem, newItem: SlideshowItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: SlideshowItem, newItem: SlideshowItem) = oldItem == newItem
    }
}
