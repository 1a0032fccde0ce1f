/*
 * Runs one of six deferred tasks chosen by [a], casting [b] and [c] to that task's types; any a
 * outside 0 to 4 goes to the result-copying branch. Most branches forward both inputs to one call.
 * Selector 4 loads a carousel image, and the last branch copies one completion outcome onto
 * another.
 */
package androidx.core.location

import android.location.Location

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.quatador.mobile.platform.phoenix.core.IdentityNotificationAuthInfo
import com.quatador.mobile.platform.phoenix.core.IdentityNotificationHandler
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.ImageMessageDetailsImage
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import com.yahoo.canvass.widget.carousel.ui.view.viewholder.CarouselImageMessageViewHolder

import io.opentelemetry.sdk.common.CompletableResultCode

// Runs one of several deferred tasks; [a] selects the task, [b] and [c] are its inputs.
class j(
    @JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?
) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val singleUpdateListener = b as LocationManagerCompat.k
                val location = c as Location
                // Nothing is delivered while singleUpdateListener.a is null.
                singleUpdateListener.a?.also {
                    it.b.onLocationChanged(location)
                }
            }
            1 -> {
                RemovalListeners.a(b as RemovalListener<Any, Any>, c as RemovalNotification<Any, Any>)
            }
            2 -> {
                CrashlyticsCore.d(b as CrashlyticsCore, c as String)
            }
            3 -> {
                val handler = b as IdentityNotificationHandler
                val authInfo = c as IdentityNotificationAuthInfo
                handler.handleClearNotification(authInfo.guid)
            }
            4 -> {
                b as CarouselImageMessageViewHolder
                c as ImageMessageDetailsImage

                // The size passed is the view's measured size, which is 0 by 0until the view has
                // gone through a measure pass. setOf keeps insertion order, so CenterCrop comes
                // before RoundedCorners with the carousel corner-radius dimension.
                ViewBindingUtils.loadImage(
                    b.imageView,
                    c,
                    b.imageView.measuredWidth,
                    b.imageView.measuredHeight,
                    false,
                    setOf(
                        CenterCrop(),
                        RoundedCorners(
                            b.context.resources.getDimensionPixelSize(R.dimen.canvass_carousel_image_corner_radius)
                        )
                    ))
            }
            else -> {
                val toCompletion = b as CompletableResultCode
                val result = c as CompletableResultCode
                // isSuccess is false both for a failed code and for one not yet completed, so
                // running this before toCompletion finishes marks result as failed.
                if (!toCompletion.isSuccess) {
                    result.fail()
                } else {
                    result.succeed()
                }
            }
        }
    }
}
