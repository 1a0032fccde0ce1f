/*
 * Pages of the lightbox pager, one per slideshow item. Each bind loads the item's image with
 * Glide, sets its accessibility label and hooks the shared scale and zoom-stop listeners into the
 * zoomable view. The saved zoom is used once: the first bind clears pendingZoom, so only that page
 * gets it back.
 */
package com.valsatec.article.ui.slideshow.lightbox.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valsatec.article.ui.databinding.ArticleUiSdkLightboxImageViewBinding
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IScaleChangedListener
import com.valsatec.article.ui.slideshow.lightbox.core.interfaces.IZoomStoppedListener
import com.valsatec.article.ui.viewmodel.SlideshowImages

/**
 * Lightbox pages: one zoomable image a slide. savedZoom holds the scale and focus point (x, y)
 * restored after recreation; they are applied to the first page bound.
 */
internal class ImageLightboxAdapter(
    slideItems: List<SlideshowImages.SlideshowItem>,
    private val scaleChangedListener: IScaleChangedListener,
    private val zoomStoppedListener: IZoomStoppedListener,
    savedZoom: List<Float?>
) : RecyclerView.Adapter<ImageLightboxAdapter.ImageViewHolder>() {

    /**
     * A new list this adapter owns, so updateSlideItemList can replace its contents in place.
     */
    private val slideItems = slideItems.toMutableList()
    private var pendingZoom: List<Float?>? = savedZoom

    class ImageViewHolder(val binding: ArticleUiSdkLightboxImageViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Only swaps the data and sends no change notification, so the caller must tell the adapter
     * what changed.
     */
    fun updateSlideItemList(items: List<SlideshowImages.SlideshowItem>) {
        slideItems.clear()
        slideItems.addAll(items)
    }

    override fun getItemCount(): Int = slideItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(ArticleUiSdkLightboxImageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageView = holder.binding.articleUiSdkLightboxImage
        val item = slideItems[position]
        imageView.contentDescription = item.caption.ifBlank { item.headline }
        imageView.setOnScaleChangedListener(scaleChangedListener)
        imageView.setOnZoomStoppedListener(zoomStoppedListener)
        Glide.with(imageView).load(item.slideshowItemImage.originalUrl).into(imageView)
        pendingZoom?.let { zoom ->
            pendingZoom = null
            // Missing entries read as 0, and a scale of 1 or less means there is no zoom to
            // restore.
            val scale = zoom.getOrNull(0) ?: 0f
            if (scale > 1f) {
                // Posted so the zoom runs after the view is laid out and has a size. It is applied
                // without animation.
                imageView.post { imageView.setZoomLevel(scale, zoom.getOrNull(1) ?: 0f, zoom.getOrNull(2) ?: 0f, false) }
            }
        }
    }
}
