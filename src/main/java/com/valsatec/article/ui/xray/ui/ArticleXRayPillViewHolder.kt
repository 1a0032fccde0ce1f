/*
 * Binds an x-ray pill row: the name text, a click callback and an optional circular image loaded
 * by Glide. The constructor prepares one circular placeholder bitmap per holder, and every later
 * bind reuses it while the image loads.
 */
package com.valsatec.article.ui.xray.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.valsatec.article.ui.R
import com.valsatec.article.ui.databinding.ArticleUiSdkXrayPillBinding

internal class ArticleXRayPillViewHolder(private val binding: ArticleUiSdkXrayPillBinding): RecyclerView.ViewHolder(binding.root) {

    private val placeholderDrawable : BitmapDrawable?

    init {
        with(binding.root.context) {
            val res = this.resources
            val circleDrawable =
                ColorDrawable(ContextCompat.getColor(this, R.color.article_ui_sdk_xray_pill_image_placeholder_color))
            val size = res.getDimensionPixelSize(R.dimen.article_ui_sdk_xray_pill_image_size)
            // Fills a square bitmap with the placeholder color, sized from the pill image
            // dimension, so it can be circle-cropped like loaded images.
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                circleDrawable.setBounds(0, 0, size, size)
                circleDrawable.draw(this)
            }
            val bitmapResource = BitmapResource.obtain(bitmap, Glide.get(this).bitmapPool)
            placeholderDrawable = bitmapResource?.let {
                val transformed = CircleCrop().transform(this, it, size, size)
                // When the crop produced a new bitmap, the uncropped source is recycled back to
                // Glide's pool.
                if (it != transformed) it.recycle()
                BitmapDrawable(res, transformed.get())
            }
        }
    }

    fun bind(item: ArticleXRayItem) {
        // The listener is replaced on each bind, so a recycled holder calls only the current
        // item's callback.
        itemView.setOnClickListener { item.onItemClicked() }
        val imageUrl = item.imageUrl
        // Null or blank URLs hide the image view, so the pill shows only the name.
        if (!imageUrl.isNullOrBlank()) {
            binding.articleUiSdkXrayPillImage.visibility = View.VISIBLE
            Glide.with(itemView.context)
                .load(imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(placeholderDrawable)
                .into(binding.articleUiSdkXrayPillImage)
        } else {
            binding.articleUiSdkXrayPillImage.visibility = View.GONE
        }
        binding.articleUiSdkXrayPillName.text = item.displayName
    }
}
