/*
 * Runs one of two tasks chosen by a. Mode 0 answers a legacy browse request for a parent's
 * children, and any other value performs a consent check over REST. Mode 0 sends a null result
 * when helper.l.k rejects the controller for code 50003. Otherwise it requests children through
 * helper.n.H, converts the result asynchronously with u2.d, and hands the future and the legacy
 * result to a t2 listener. The other mode reports through the callback and then opens the
 * condition variable so a waiting thread can continue.
 */
package androidx.media3.session

import android.os.BadParcelableException
import android.os.Bundle
import android.os.ConditionVariable
import androidx.media3.common.util.Util
import androidx.media3.session.legacy.MediaBrowserServiceCompat
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.quatador.mobile.privacy.IPrivacyAccount
import com.quatador.mobile.privacy.PrivacyTrapsManager
import org.json.JSONObject

class o2(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?,
    val f: Any?,
    val a: Int
) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
            val helper = b as u2
            val controller = c as MediaSession.ControllerInfo
            @Suppress("UNCHECKED_CAST")
            val result = d as MediaBrowserServiceCompat.Result<Any?>
            val options = e as Bundle?
            val parentId = f as String?

            val sessionImpl: v3 = helper.n
            if (!helper.l.k(controller, 50003)) {
                result.sendResult(null)
                return
            }

            if (options != null) {
                // The class loader is set before any read so that parcelable extras in the bundle
                // can be unparcelled; a BadParcelableException is caught below.
                options.classLoader = sessionImpl.f.classLoader
                try {
                    // Missing keys read as 0, so a bundle without a page size fails the check
                    // below and falls through to the unpaged request.
                    val page: Int = options.getInt("android.media.browse.extra.PAGE")
                    val pageSize: Int = options.getInt("android.media.browse.extra.PAGE_SIZE")

                    // For example, page 2 with size 20 is passed on unchanged, while page -1 or
                    // size 0 drops to the unpaged request.
                    if (page >= 0 && pageSize > 0) {
                        val params: MediaLibraryService.LibraryParams? =
                            LegacyConversions.j(sessionImpl.f, options)
                        val future: ListenableFuture<*> =
                            Util.transformFutureAsync(helper.n.H(
                                controller,
                                parentId,
                                page,
                                pageSize,
                                params
                            )
                            ) { libraryResult ->
                                return@transformFutureAsync u2.d(helper, libraryResult)
                            }
                        future.addListener(
                            t2(0, future, result), MoreExecutors.directExecutor()
                        )
                        // Returning here keeps the unpaged request below from also running.
                        return
                    }
                } catch (e: BadParcelableException) {
                    // Falls back to the unpaged request below.
                }
            }

            // The unpaged fallback asks for page 0 with Int.MAX_VALUE as the page size and no
            // library params, so every child comes back in one page.
            val future: ListenableFuture<*> =
                Util.transformFutureAsync(helper.n.H(
                    controller,
                    parentId,
                    /* page= */ 0,
                    /* pageSize= */ Int.MAX_VALUE,
                    /* params= */ null
                )
                ) { libraryResult -> u2.d(helper, libraryResult) }
            future.addListener(
                t2(0, future, result), MoreExecutors.directExecutor()
            )
        }
            else -> {
                val manager = b as PrivacyTrapsManager
                val account = c as IPrivacyAccount?
                val requestBody = d as Map<*, *>?
                val callback = e as PrivacyTrapsManager.ConsentCheckCallback
                val condition = f as ConditionVariable

                try {
                    val output: JSONObject = manager.executeRestAPI(
                        manager.getGuceServiceUrl(PrivacyTrapsManager.CONSENT_CHECK_PATH),
                        account,
                        requestBody
                    )
                    callback.success(
                        manager.context, PrivacyTrapsManager.Response.from(output)
                    )
                    manager.refreshDPoPAccessTokenIfNeeded(account)
                    // The condition is opened on both the success path and the exception path, so
                    // a waiting thread is released even when the request throws.
                    condition.open()
                } catch (e: Exception) {
                    callback.failure(manager.context, e)
                    condition.open()
                }
            }
        }
    }
}
