/*
 * Runnable whose action code picks one of five unrelated tasks, each casting first and second to
 * its own types. The tasks are reporting a released video decoder, stopping work for a token,
 * syncing floating module sizes into an article web view, loading a message image at its measured
 * width, and clearing a finished span export. The casts happen at run time, so a mismatched action
 * and argument pair throws ClassCastException.
 */
package androidx.media3.exoplayer.video

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.media3.common.util.Util
import androidx.work.impl.StartStopToken
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.background.systemalarm.c
import com.valsatec.article.ui.utils.ActivityUtils
import com.valsatec.article.ui.view.rubix.ArticleViewWithFloatingModules
import com.valsatec.article.ui.view.rubix.ArticleWebViewWithFloatingModules
import com.yahoo.canvass.stream.data.entity.message.ImageMessageDetail
import com.yahoo.canvass.stream.ui.view.viewholder.ImageMessageViewHolder
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor
import java.util.logging.Level

class n(@JvmField val action: Int, @JvmField val first: Any, @JvmField val second: Any) : Runnable {

    override fun run() {
        when(action) {
            0 -> {
                val eventDispatcher = first as VideoRendererEventListener.EventDispatcher
                val message = second as String
                // castNonNull does not check the listener, so the dispatcher must have one set
                // before this runs.
                Util.castNonNull(eventDispatcher.listener).onVideoDecoderReleased(message)
            }
            1 -> {
                val timeLimiter = first as TimeLimiter
                val startStopToken = second as StartStopToken
                timeLimiter.launcher.stopWork(startStopToken, 3)
            }
            2 -> {
                val articleWebView = first as ArticleWebViewWithFloatingModules
                val layoutChangeListener = second as ArticleViewWithFloatingModules.LayoutChangeListener

                // get() on hostRef may return null, and every use of it below goes through safe
                // calls.
                val hostView = layoutChangeListener.hostRef

                // Both the size sync and the delayed follow-up post are skipped unless the page
                // has finished and its commit was visible.
                if (articleWebView.hasWebContentPageFinished && articleWebView.wasPageCommitVisible) {
                    val activity = ActivityUtils.ensureValidActivity(articleWebView.context)
                    if (activity != null) {
                        val articleView = hostView.get() as ArticleViewWithFloatingModules?
                        val floatingModuleMgr = articleView?.floatingModuleMgr
                        val modulesMap = floatingModuleMgr?.floatingModules

                        // any stops at the first module whose size changed. A null map, manager or
                        // host yields null, which the == true check below treats as unchanged.
                        val moduleHeightChanged = modulesMap
                                ?.any {
                                    val oldWidth = it.value.view.measuredWidth
                                    val oldHeight =
                                        // A GONE module with zero layout height counts as zero height.
                                        if (it.value.view.visibility == View.GONE && it.value.view.layoutParams.height == 0)
                                            0
                                        else
                                            it.value.view.measuredHeight
                                    // Each module is compared against the web view's current
                                    // measured size, not its own, so the same width and height go
                                    // with every module.
                                    val currentWidth = articleWebView.articleWebView.measuredWidth
                                    val currentHeight = articleWebView.articleWebView.measuredHeight

                                    // The host is read again for each module, and only the first
                                    // element of the returned pair is used; a missing host counts
                                    // as unchanged.
                                    val host = hostView.get() as ArticleViewWithFloatingModules?
                                    host?.floatingModuleMgr?.hasTheModuleSizeChangedSinceLastUpdate(it.key, oldWidth, oldHeight, currentWidth, currentHeight)
                                            ?.first ?: false
                                }

                        // Push the module sizes to the HTML only if any module size changed.
                        if (moduleHeightChanged == true) {
                            articleWebView.updateModuleViewSizeToHtml()
                        }
                    }
                    // Posted whenever the page flags hold, even when the activity was invalid or
                    // no size changed, so c always runs 10 ms later.
                    Handler(Looper.getMainLooper())
                            .postDelayed(
                                    c(articleWebView, 2),
                                    10L
                            )
                }
            }
            3 -> {
                with (first as ImageMessageViewHolder) {
                    val new = first as ImageMessageViewHolder
                    val mediaDetails = second as ImageMessageDetail
                    // The measured width is stored on the holder before loading, so the image is
                    // sized to the view as laid out now; a view not yet measured gives 0.
                    new.imageWidth = new.imageView.measuredWidth
                    ViewBindingUtils.loadImage(new.imageView, mediaDetails, new.imageWidth)
                }
            }
            else -> {
                val simpleSpanProcessor = first as SimpleSpanProcessor
                val tmp = second as CompletableResultCode
                // The result leaves the pending exports whether or not it succeeded, and a failure
                // is only logged at FINE level.
                simpleSpanProcessor.pendingExports.remove(tmp)
                if (!tmp.isSuccess()) {
                    SimpleSpanProcessor.logger.log(Level.FINE, "Exporter failed")
                }
            }
        }
    }
}
