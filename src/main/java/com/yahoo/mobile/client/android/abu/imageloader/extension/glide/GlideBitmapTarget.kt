/*
 * Adapts a Glide bitmap load to a LoadOptions.OnResourceLoadListener. A ready bitmap goes straight
 * to the listener, and any transition is ignored. A failure becomes a RuntimeException with a
 * fixed message, and the error drawable is dropped. Clearing the load does nothing.
 */
package com.yahoo.mobile.client.android.abu.imageloader.extension.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yahoo.mobile.client.android.abu.imageloader.LoadOptions

class GlideBitmapTarget(
        private val listener: LoadOptions.OnResourceLoadListener
) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        listener.onResourceFail(RuntimeException("load failed"))
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        listener.onResourceReady(resource)
    }
}
