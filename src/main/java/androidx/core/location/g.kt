/*
 * Runs one of two deferred jobs chosen by [a], casting [b], [c] and [d] to that job's types.
 * Selector 0 hands a GNSS measurement event to a transport's listener. Every other value runs a
 * GDPR jurisdiction check that may report through the optional callback in d.
 */
package androidx.core.location

import android.location.GnssMeasurementsEvent

import com.quatador.mobile.privacy.GDPRStatusCallback
import com.quatador.mobile.privacy.IPrivacyAccount
import com.quatador.mobile.privacy.IsGdprConsentCheckCallback
import com.quatador.mobile.privacy.PrivacyCache
import com.quatador.mobile.privacy.PrivacyTrapsManager

import java.io.IOException
import java.util.concurrent.Executor

// Runs one of several deferred tasks; [a] selects the task, [b], [c] and [d] are its inputs.
class g(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : Runnable {
    override fun run() {
        when (a) {
            // The event is delivered only while the transport's executor is the very same instance
            // (===) as the one in c. If the executor has since changed, the event is dropped.
            0 -> {
                (b as LocationManagerCompat.g).also { gnssMeasurementsTransportEx ->
                    if (gnssMeasurementsTransportEx.b === c as Executor) {
                        gnssMeasurementsTransportEx.a.onGnssMeasurementsReceived(d as GnssMeasurementsEvent)
                    }
                }
            }

            else -> {
                val privacyTrapsManager = b as PrivacyTrapsManager
                val iPrivacyAccount = c as IPrivacyAccount
                val gdprStatusCallback = d as GDPRStatusCallback?
                val isGdprJurisdictionFromGUCcookie = privacyTrapsManager.hasValidGUCCookie(iPrivacyAccount)
                val context = privacyTrapsManager.context
                // With a valid GUC cookie, no consent check request is made and the consent record
                // is fetched directly.
                if (isGdprJurisdictionFromGUCcookie) {
                    val isSuccess: Boolean =
                        privacyTrapsManager.fetchConsentRecordAndRefreshGUCIfNeeded(iPrivacyAccount)
                    // The fetch runs even without a callback. With a callback, success reports the
                    // jurisdiction read from the cached consent record, and failure reports an
                    // IOException.
                    gdprStatusCallback?.let {
                        if (isSuccess) {
                            it.success(PrivacyCache.isGdprJurisdictionFromConsentRecord(context, iPrivacyAccount))
                        } else {
                            it.failure(IOException("Failed to get response"))
                        }
                    }
                } else {
                    // The one-element array starts as false and is read right after
                    // makeSyncConsentCheckRequest returns. Unless it holds true by then, no fetch
                    // happens and this branch calls no callback itself.
                    val localConsentCheckCheck = booleanArrayOf(false)
                    privacyTrapsManager.makeSyncConsentCheckRequest(iPrivacyAccount, null, IsGdprConsentCheckCallback(
                        privacyTrapsManager, iPrivacyAccount, localConsentCheckCheck, gdprStatusCallback
                    )
                    )
                    if (localConsentCheckCheck[0]) {
                        val isSuccess: Boolean =
                            privacyTrapsManager.fetchConsentRecordAndRefreshGUCIfNeeded(iPrivacyAccount)
                        gdprStatusCallback?.let {
                            if (isSuccess) {
                                it.success(PrivacyCache.isGdprJurisdictionFromConsentRecord(context, iPrivacyAccount))
                            } else {
                                it.failure(IOException("Failed to get response"))
                            }
                        }
                    }
                }
            }
        }
    }
}
