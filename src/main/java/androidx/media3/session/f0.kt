/*
 * Packs two untyped values into one object that serves three callbacks, and each callback casts a
 * and b to its own types: a media item sent to a session at an index, a custom command and its
 * arguments handed to a command receiver, or a global consent record hashed into a live-intent
 * extent. The constructor arguments must therefore match the callback that is later invoked.
 */
package androidx.media3.session

import android.os.Bundle
import androidx.media3.common.MediaItem
import behaviorgraph.ExtentThunk
import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.ads.yahooaxidmanager.LiveIntentExtent
import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils
import com.quatador.mobile.privacy.ConsentRecord

class f0(
    val a: Any?,
    val b: Any?
) : t1.c, v3.f, ExtentThunk {

    override fun a(iMediaSession: IMediaSession, i: Int) {
        val controller = a as t1
        val mediaItem = b as MediaItem
        iMediaSession.setMediaItem(controller.c, i, mediaItem.toBundleIncludeLocalConfiguration())
    }
    override fun c(commandReceiver: MediaSession.c, i: Int) {
        commandReceiver.e(
            i,
            a as SessionCommand?,
            b as Bundle?
        )
    }
    override fun invoke(extent: Any?) {
        val globalExtent = a as GlobalExtent
        val liveIntentExtent = b as LiveIntentExtent

        // A missing consent record produces a null hash, and that null is still passed to update
        // below rather than skipped.
        val consentRecord = globalExtent.currentUserConsentRecord.value() as ConsentRecord?
        val consentRecordHash = consentRecord?.let {
            YahooAxidUtils.getConsentRecordHash(it)
        }
        extent as LiveIntentExtent
        liveIntentExtent.consentRecordHash.update(consentRecordHash)
    }
}
