package com.yahoo.mobile.client.android.mbox.listener

import android.widget.ImageView

/** Loads the rows' remote images; the host app brings its image library. */
interface MboxImageLoader {
    fun loadImage(url: String?, imageView: ImageView)

    fun loadRoundedImage(url: String?, imageView: ImageView)
}
