/*
 * Runnable that runs one of four unrelated calls chosen by action. Each branch casts first and
 * second to the types it needs, so a wrong pairing throws ClassCastException when run.
 */
package androidx.media3.exoplayer.video

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.messaging.FirebaseMessaging
import com.valsatec.article.ui.view.ArticleView

class e(@JvmField val action: Int, @JvmField val first: Any, @JvmField val second: Any) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val videoSink = first as CompositingVideoSinkProvider.e
                (second as VideoSink.Listener).onFirstFrameRendered(videoSink)
            }
            1 -> UserMetadata.b(first as UserMetadata, second as List<*>)
            2 -> FirebaseMessaging.e(first as FirebaseMessaging, second as TaskCompletionSource<*>)
            else -> (first as ArticleView).scrollToDiv(second as String)
        }
    }
}
