/*
 * Forwards audio attribute changes (kind 0) and media metadata changes (kind 1) to an
 * AnalyticsListener; any other kind restores a cached LiveIntent id set. The restore waits until
 * the SDK is initialized and a consent record exists. It then sets cachedIdsChecked before looking
 * at storage, so later invocations skip the work even when local storage is denied or nothing is
 * cached.
 */
package androidx.media3.exoplayer.analytics

import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.ListenerSet

import behaviorgraph.ExtentThunk

import com.google.gson.Gson
import com.quatador.mobile.ads.yahooaxidmanager.Global
import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.ads.yahooaxidmanager.LiveIntentExtent
import com.quatador.mobile.ads.yahooaxidmanager.event.LiveIntentCachedIdParsingFailureEvent
import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentIdSet

import kotlin.Pair

class r(val kind: Int, val first: Any?, val second: Any?) : ListenerSet.Event<Any>, ExtentThunk<Any>
{
    override fun invoke(listener: Any)
    {
        when (kind)
        {
            0    -> (listener as AnalyticsListener).onAudioAttributesChanged(first as AnalyticsListener.EventTime, second as AudioAttributes)
            1    -> (listener as AnalyticsListener).onMediaMetadataChanged(first as AnalyticsListener.EventTime, second as MediaMetadata)
            else ->
            {
                val globalExtent = first as GlobalExtent
                val liveIntentExtent = second as LiveIntentExtent
                val liveIntentThunk = liveIntentExtent
                if (globalExtent.sdkInitialized.value())
                {
                    val cachedIdsChecked = liveIntentThunk.cachedIdsChecked
                    val consentRecordHash = liveIntentThunk.consentRecordHash
                    if (cachedIdsChecked.value().not())
                    {
                        val currentConsentRecord = globalExtent.currentUserConsentRecord.value()
                        if (currentConsentRecord != null)
                        {
                            // Set before the storage permission check, so a denied record still
                            // counts as checked and is not retried.
                            cachedIdsChecked.update(true)
                            if (currentConsentRecord.isLocalStorageAccessAllowed)
                            {
                                // Without a stored consent hash there is nothing to match a cached
                                // entry against, so nothing is restored.
                                if (consentRecordHash.value().isNullOrEmpty().not())
                                {
                                    // Restore the cached id set only when it was stored for the current hash
                                    val currentHash = consentRecordHash.value()
                                    val json = Global.getInstance().sharedPreferences?.getString("com.yahoo.axidManager.li", null).orEmpty()
                                    // A parse exception is captured instead of thrown, leaving
                                    // cachedIdSet null. Gson also returns null for an empty
                                    // string, so a missing preference lands in the same branch.
                                    val (cachedIdSet, e) = try { Pair(Gson().fromJson(json, LiveIntentIdSet::class.java), null) } catch (e: Exception) { Pair(null, e) }
                                    if (cachedIdSet == null)
                                    {
                                        // Only a non-empty string that failed to parse is logged.
                                        // An absent entry produces no event.
                                        if (json.isNotEmpty()) Global.getInstance().analytics.logEvent(LiveIntentCachedIdParsingFailureEvent(json, e))
                                        cachedIdsChecked.update(true)
                                    } else if (cachedIdSet.hashDigest == currentHash)
                                    {
                                        // On a hash mismatch cachedIdSet is not updated, so
                                        // downstream checks of cachedIdSet.justUpdated stay false.
                                        liveIntentThunk.cachedIdSet.update(cachedIdSet)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
