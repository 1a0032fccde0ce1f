package com.quatador.mobile.ads.sponsoredmoments.ui.composables

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target that puts the loaded bitmap, or the placeholder or failure drawable, into the
 * compose states, and tells when the image is ready or the load was cleared.
 */
internal fun customTarget(
    placeholderState: MutableState<Drawable?>,
    failureState: MutableState<Drawable?>,
    onReady: () -> Unit,
    imageState: MutableState<Bitmap?>,
    onCancel: () -> Unit,
): CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
    override fun onLoadStarted(placeholder: Drawable?) {
        placeholderState.value = placeholder
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageState.value = resource
        onReady()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        failureState.value = errorDrawable
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        onCancel()
    }
}
