package com.yahoo.canvass.stream.utils.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

/** Loads pictures into the stream's views through the row's Glide [requestManager]. */
class GlideWrapperImpl(private val requestManager: RequestManager) {

    /** Loads [url] into [imageView] with [requestOptions] (placeholder, size); [listener] is told how it went. */
    fun load(url: String, imageView: ImageView, requestOptions: RequestOptions?, listener: RequestListener<Drawable>?) {
        var request = requestManager.load(url)
        if (requestOptions != null) {
            request = request.apply(requestOptions)
        }
        request.listener(listener).into(imageView)
    }
}
