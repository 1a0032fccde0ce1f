package com.yahoo.mobile.client.android.newsabu.notification.mbox

import android.content.Context
import android.widget.ImageView
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.mbox.listener.MboxImageLoader as CommonMboxImageLoader

class MboxImageLoader(context: Context) : CommonMboxImageLoader {
    private val imageRadius: Int = context.resources.getDimensionPixelSize(
        R.dimen.mbox_img_round_rect_radius
    )

    override fun loadImage(url: String?, imageView: ImageView) {
        ImageLoader.load(url).fitCenter().roundCorner(imageRadius).dontAnimate().into(imageView)
    }

    override fun loadRoundedImage(url: String?, imageView: ImageView) {
        ImageLoader.load(url).circleCrop().dontAnimate().into(imageView)
    }
}
