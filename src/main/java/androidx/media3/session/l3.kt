/*
 * Runs one of two tasks chosen by a. Mode 0 finishes attaching a notification listener to a media
 * session's controller. Any other value starts ad placement on a sponsored-moments view, using the
 * article config, the content and the slot's ad unit, position and location. In mode 0 the task is
 * added as a listener on the controller future, so by the time it runs that future is done.
 */
package androidx.media3.session

import androidx.media3.common.Player
import com.google.common.util.concurrent.ListenableFuture
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.sections.compose.ads.ArticleSponsoredMomentsAdComposeView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.SlotInfo
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class l3(
    val a: Int,
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?
) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val mediaNotificationManager = b as o3
                val controllerFuture = c as ListenableFuture<*>
                val notificationListener = d as o3.b
                val session = e as MediaSession

                try {
                    // A zero timeout returns at once. If the future were somehow not done, the
                    // TimeoutException path below would remove the session.
                    var controller: MediaController =
                        controllerFuture.get(0L, TimeUnit.MILLISECONDS) as MediaController

                    val currentController = mediaNotificationManager.a(session)
                    // The notification call runs only when a controller exists, its timeline is
                    // non-empty and it is not idle. The listener is added in either case, so later
                    // changes are still seen.
                    val shouldShowNotification = currentController != null &&
                            !currentController.currentTimeline.isEmpty() &&
                            currentController.playbackState != Player.STATE_IDLE
                    if (shouldShowNotification) {
                        notificationListener.a.d(notificationListener.b, false)
                    }
                    controller.addListener(notificationListener)
                } catch (e: CancellationException) {
                    mediaNotificationManager.a.removeSession(session)
                } catch (e: ExecutionException) {
                    mediaNotificationManager.a.removeSession(session)
                } catch (e: InterruptedException) {
                    mediaNotificationManager.a.removeSession(session)
                } catch (e: TimeoutException) {
                    mediaNotificationManager.a.removeSession(session)
                }
            }
            else -> {
                val sponsoredMomentsAd = b as ArticleSponsoredMomentsAdComposeView
                val articleConfig = c as FeatureConfig
                val articleContent = d as ArticleContent
                val slotInfo = e as SlotInfo

                // Logs a debug timing marker just before the ad placement begins.
                ViewUtils.logDebug("ViewLoadTime", "SM Ads init")
                sponsoredMomentsAd.initAdPlacement(
                    articleConfig,
                    articleContent,
                    slotInfo.adUnitName,
                    slotInfo.adPosition,
                    slotInfo.adLocation
                )
            }
        }
    }
}
