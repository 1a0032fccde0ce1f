/*
 * Serves as the body of a Compose DisposableEffect that loads a bitmap with Glide into imageState.
 * Each run resets the image and starts one request through a target built from the shared states
 * and callbacks. It returns a disposal handle that clears that same target, so the request lives
 * only as long as the effect.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.composables

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

internal class RequestImageDisposable(
    private val imageState: MutableState<Bitmap?>,
    private val requestManager: RequestManager,
    private val imageUrl: String,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val placeholderState: MutableState<Drawable?>,
    private val failureState: MutableState<Drawable?>,
    private val onReady: () -> Unit,
    private val onCancel: () -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Reset first so a bitmap from an earlier URL or size is not shown while the new request
        // is pending.
        imageState.value = null
        val target = customTarget(placeholderState, failureState, onReady, imageState, onCancel)
        // override asks Glide to decode at targetWidth by targetHeight rather than at the source
        // size, so a 300 by 250 slot gets a 300 by 250 bitmap.
        requestManager
            .asBitmap()
            .load(imageUrl)
            .apply(RequestOptions().override(targetWidth, targetHeight))
            .into(target)
        // Release the pending request when the effect leaves the composition
        return scope.onDispose { requestManager.clear(target) }
    }
}
