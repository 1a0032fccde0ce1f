/*
 * Sends a custom session command to a controller callback. In invoke it either reports an audio
 * sink error to analytics listeners (kind 0), or saves a LiveIntent id set to SharedPreferences
 * when consent allows it.
 */
package androidx.media3.exoplayer.analytics

import android.os.Bundle
import android.os.RemoteException
import androidx.media3.common.util.ListenerSet
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.v3
import behaviorgraph.ExtentThunk
import com.google.gson.Gson
import com.quatador.mobile.ads.yahooaxidmanager.Global
import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentIdSet

class LiveIntentPersistThunk(
    // Selects which of the bundled callbacks this instance runs.
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : ExtentThunk<Any>, ListenerSet.Event<Any>, v3.f {
    @Throws(RemoteException::class)
    override fun c(callback: MediaSession.c, seq: Int) {
        callback.e(seq, first as SessionCommand, second as Bundle)
    }

    override fun invoke(extent: Any) {
        when (kind) {
            0 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val error = second as Exception
                (extent as AnalyticsListener).onAudioSinkError(eventTime, error)
            }
            else -> {
                val firstCapture = first as GlobalExtent
                val secondCapture = second as LiveIntentIdSet

                val consentRecord = firstCapture.currentUserConsentRecord.value()

                // Nothing is written when there is no consent record or it denies local storage,
                // and any value saved earlier is left in place.
                if (consentRecord != null && consentRecord.isLocalStorageAccessAllowed) {
                    // Persist the LiveIntent id set in SharedPreferences
                    Global.instance.sharedPreferences?.edit()?.putString(
                        "com.yahoo.axidManager.li",
                        Gson().toJson(secondCapture).toString()
                    )?.apply()
                }
            }
        }
    }
}
