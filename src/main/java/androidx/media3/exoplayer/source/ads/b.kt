/*
 * Runs one of two tasks chosen by a. With a of 0, it applies a new map of ad playback states to a
 * server-side ad insertion source and publishes a rebuilt timeline. Any other a fetches a consent
 * record for an account and reports it through a callback, taking a different route depending on
 * whether the account already has a valid cookie. Both branches cast b, c and d without checks, so
 * the caller must pass matching types.
 */
package androidx.media3.exoplayer.source.ads

import androidx.media3.common.AdPlaybackState
import androidx.media3.common.Timeline
import com.google.common.collect.ImmutableMap
import com.quatador.mobile.privacy.ConsentRecordCallback
import com.quatador.mobile.privacy.GetConsentRecordConsentCheckCallback
import com.quatador.mobile.privacy.IPrivacyAccount
import com.quatador.mobile.privacy.PrivacyTrapsManager
import java.io.IOException

class b(@JvmField val b: Any, @JvmField val a: Int, @JvmField val c: Any?, @JvmField val d: Any) :
    Runnable {
    override fun run() {
        var success: Boolean
        // a selects which of the bundled tasks runs
        when (a) {
            0 -> {
                val serverSideAdInsertionMediaSource = b as ServerSideAdInsertionMediaSource
                val immutableMap = c as ImmutableMap<Any, AdPlaybackState>
                val response = d as Timeline
                // Each period in i whose key d appears in the new map takes that map's state.
                // Periods with no entry keep their old state, so a partial map only updates the
                // keys it names.
                val it = (serverSideAdInsertionMediaSource.i.values() as Collection<ServerSideAdInsertionMediaSource.d>).iterator()
                while (it.hasNext()) {
                    val period = it.next()
                    val adPlaybackState = immutableMap[period.d]
                    if (adPlaybackState != null) {
                        period.e = adPlaybackState
                    }
                }
                // n is updated apart from the i collection, and only when it is non-null. It
                // follows the same rule: its state is replaced only if the map holds its key.
                if (serverSideAdInsertionMediaSource.n != null) {
                    val adPlaybackState = immutableMap[serverSideAdInsertionMediaSource.n.d]
                    if (adPlaybackState != null) {
                        serverSideAdInsertionMediaSource.n.e = adPlaybackState
                    }
                }
                // o is set to the new map before refreshSourceInfo, so the stored map and the
                // published timeline come from the same states and the incoming Timeline.
                serverSideAdInsertionMediaSource.o = immutableMap
                serverSideAdInsertionMediaSource.refreshSourceInfo(ServerSideAdInsertionMediaSource.c(immutableMap, response))
            }
            else -> {
                val privacyTrapsManager = b as PrivacyTrapsManager
                val account = c as IPrivacyAccount?
                val consentRecordCallback = d as ConsentRecordCallback
                if (privacyTrapsManager.hasValidGUCCookie(account)) {
                    // On the valid cookie path, the record is fetched right here. success is
                    // forced to false so the block below does not fetch and report a second time.
                    success = false
                    if (privacyTrapsManager.fetchConsentRecordAndRefreshGUCIfNeeded(account)) {
                        consentRecordCallback.success(privacyTrapsManager.getConsentRecordByGuid(account?.getGUID()))
                    } else {
                        // A failed fetch is reported as an IOException through failure rather than
                        // as a null record.
                        consentRecordCallback.failure(IOException("Failed to get response"))
                    }
                } else {
                    // A one-element array gives the consent check callback a slot it can write
                    // into, which a local var would not allow from another object. The slot is
                    // read as soon as the request call returns, so only a value written before
                    // that return is seen.
                    val booleanArray = booleanArrayOf(false)
                    privacyTrapsManager.makeSyncConsentCheckRequest(account, null, GetConsentRecordConsentCheckCallback(privacyTrapsManager, account, booleanArray, consentRecordCallback))
                    success = booleanArray[0]
                }
                // Only the no-cookie path with a check that wrote true reaches the fetch. On any
                // other outcome, this method makes no further call on consentRecordCallback.
                if (success) {
                    if (privacyTrapsManager.fetchConsentRecordAndRefreshGUCIfNeeded(account)) {
                        consentRecordCallback.success(privacyTrapsManager.getConsentRecordByGuid(account?.getGUID()))
                    } else {
                        consentRecordCallback.failure(IOException("Failed to get response"))
                    }
                }
            }
        }
    }
}
