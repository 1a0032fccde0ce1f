/*
 * Combines three callback roles in one class: a listener-set event, a session task and an extent
 * thunk. The session-task method ignores the selector and always treats the captured value as a
 * t1. invoke uses the selector: 0 and 1 notify a player or analytics listener, and any other value
 * merges the current consent record into the extent's records.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.media3.exoplayer

import android.os.RemoteException
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.session.IMediaSession
import androidx.media3.session.t1
import behaviorgraph.ExtentThunk
import behaviorgraph.TypedMoment
import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.privacy.ConsentRecord

/**
 * Listener event, session task and extent thunk in one; [a] selects what [invoke] does.
 */
class a0(
    val b: Any?,
    val a: Int,
) : ListenerSet.Event<Any?>, t1.c, ExtentThunk<Any?> {
    /**
     * Calls setVideoSurface with t1's field c, the sequence number and null as the last argument;
     * a remote failure propagates to the caller as RemoteException.
     */
    @Throws(RemoteException::class)
    override fun a(session: IMediaSession, seq: Int) {
        session.setVideoSurface((b as t1).c, seq, null)
    }

    override fun invoke(o: Any?) {
        when (a) {
            0 -> {
                // Reports the playing flag returned by k() on the captured object to the listener.
                val playbackState = b as a1
                (o as Player.Listener).onIsPlayingChanged(playbackState.k())
            }
            1 -> {
                val eventTime = b as AnalyticsListener.EventTime
                (o as AnalyticsListener).onDrmKeysLoaded(eventTime)
            }
            else -> {
                val globalExtent = b as GlobalExtent
                val moment: TypedMoment<ConsentRecord> = globalExtent.consentMoment
                val records = globalExtent.consentRecordsByGuid
                val record = moment.value()
                // Nothing changes when the moment holds no record; otherwise the record is stored
                // under its guid, or under the empty key when guid is null, and the current
                // record, guid flag and map are updated in that order.
                if (record != null) {
                    // Copying leaves the map held by the records moment untouched, so update
                    // receives a separate map instance.
                    val map = HashMap(records.value() as Map<String, ConsentRecord>)
                    map[record.guid ?: ""] = record
                    globalExtent.currentConsentRecord.update(record)
                    globalExtent.hasConsentGuid.update(record.guid != null)
                    records.update(map)
                }
            }
        }
    }
}
