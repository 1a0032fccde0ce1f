package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.media3.session.MediaSession
import androidx.media3.session.v3
import behaviorgraph.ExtentThunk
import com.google.android.gms.measurement.internal.zzic
import com.quatador.mobile.ads.yahooaxidmanager.Global
import com.quatador.mobile.ads.yahooaxidmanager.LiveIntentExtent
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.DERSequence

class c : DoubleFunction, v3.f, ExtentThunk {

    /**
     * This is an identity transfer function.
     */
    override fun invoke(d: Double): Double = d

    override fun invoke(p: Any) {
        p as LiveIntentExtent

        val app = Global.getInstance()

        // The safe calls make this a no-op when there are no shared preferences. apply() writes
        // asynchronously.
        app.sharedPreferences?.edit()?.remove("com.yahoo.axidManager.li")?.apply()
    }

    override fun c(callback: MediaSession.c, seq: Int) =
        callback.onRenderedFirstFrame(seq)

    companion object {
        @JvmStatic
        fun a(companion: com.quatador.mobile.ads.sponsoredmoments.Global.Companion): Long =
            companion.shared.timeProvider.currentTimeMillis()

        @JvmStatic
        fun b(lanugaoCount: Int, headWidth: Int, str: String): String =
            str.substring(headWidth, str.length - lanugaoCount)

        @JvmStatic
        fun d(cls: Class<*>?, str: String): String =
            str + cls

        @JvmStatic
        fun e(vector: ASN1EncodableVector, vec: ASN1EncodableVector): ASN1EncodableVector {
            // This wraps vector as one DER sequence inside vec. It returns a new empty vector for
            // the next group.
            vec.add(DERSequence(vector))

            return ASN1EncodableVector()
        }

        @JvmStatic
        fun f(index: Int, composer: Composer, code: Int, blk: Function2<Any?, Any?, Unit>) {
            composer.updateRememberedValue(index)
            composer.apply(code, blk)
        }

        @JvmStatic
        fun g(source: zzic, str: String) {
            source.zzaV().zzb().zza(str)
        }
    }
}
