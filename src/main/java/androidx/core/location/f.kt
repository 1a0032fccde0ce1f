/*
 * Runs one of four callbacks chosen by [a], casting [b] and [c] to that callback's types; any a
 * other than 0 to 2 goes to the cookie branch. The media-browser branch turns a finished future
 * into an answer on a legacy Result. The cookie branch either replays cookies already in storage,
 * or generates, saves and announces new ones.
 */
package androidx.core.location

import android.location.Location

import androidx.core.util.Consumer
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.session.legacy.MediaBrowserCompat
import androidx.media3.session.legacy.MediaBrowserServiceCompat

import com.google.common.util.concurrent.ListenableFuture
import com.quatador.mobile.privacy.PrivacyLog
import com.vzm.mobile.acookieprovider.ACookieCallback
import com.vzm.mobile.acookieprovider.ACookieData
import com.vzm.mobile.acookieprovider.ACookieProvider

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

// Runs one of several deferred callbacks; [a] selects the callback, [b] and [c] are its inputs.
class f(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                (b as Consumer<Location>).accept(c as Location)
            }

            1 -> {
                val sch = b as DownloadService.a_2
                // currentDownloads is read when this runs, so the service receives the list as it
                // is at run time, not as it was when the task was posted.
                DownloadService.a(c as DownloadService, sch.b.currentDownloads)
            }

            2 -> {
                val future: ListenableFuture<MediaBrowserCompat.MediaItem> =
                    b as ListenableFuture<MediaBrowserCompat.MediaItem>
                val result: MediaBrowserServiceCompat.Result<MediaBrowserCompat.MediaItem?> =
                    c as MediaBrowserServiceCompat.Result<MediaBrowserCompat.MediaItem?>
                try {
                    // Every failure is answered with a null item rather than an error, so the
                    // Result is answered on each of these paths.
                    result.sendResult(future.get())
                } catch (cancelled: CancellationException) {
                    Log.w("MLSLegacyStub", "Library operation failed", cancelled)
                    result.sendResult(null)
                } catch (e: ExecutionException) {
                    Log.w("MLSLegacyStub", "Library operation failed", e)
                    result.sendResult(null)
                } catch (e: InterruptedException) {
                    Log.w("MLSLegacyStub", "Library operation failed", e)
                    result.sendResult(null)
                }
            }

            else -> {
                val acookieProvider = b as ACookieProvider
                val acookieCallback = c as ACookieCallback?
                val storedCookies = acookieProvider.getACookieForAccountFromStorage("device")
                // Stored cookies end the task early. The callback, if any, receives all three
                // strings, and nothing is generated, saved or sent to observers.
                if (storedCookies != null) {
                    // We already have credentials available on the device
                    if (acookieCallback != null) {
                        acookieCallback.onACookieReady(
                            ACookieData(
                                storedCookies.a1CookieString, storedCookies.a3CookieString,
                                storedCookies.pceCookieString
                            )
                        )
                    }
                    return
                }
                // Saving under the same "device" key means the next run takes the stored path
                // above.
                val cookieInfoMap = acookieProvider.generateCookies(true)
                // store cookie info into storage
                acookieProvider.saveCookieDataToStorage("device", cookieInfoMap)

                PrivacyLog.with().logEventWithSample(
                    acookieProvider.context,
                    "privacy_v0_acookie_with_bid"
                )

                // Notify any registered observers
                val a1a3CookieData = ACookieData(
                    cookieInfoMap.a1CookieString,
                    cookieInfoMap.a3CookieString
                )
                // Observers and the callback receive the same object, built from only the A1 and
                // A3 strings, whereas the stored path also passes the PCE string. With a null
                // callback, observers are still notified.
                acookieProvider.notifyACookieDataChange(a1a3CookieData)
                if (acookieCallback != null) {
                    acookieCallback.onACookieReady(a1a3CookieData)
                }
            }
        }
    }
}
