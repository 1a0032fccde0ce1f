@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import behaviorgraph.ExtentThunk
import com.quatador.mobile.ads.yahooaxidmanager.Global
import com.quatador.mobile.ads.yahooaxidmanager.LiveIntentExtent
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.DERSequence

class c : DoubleFunction, ExtentThunk<LiveIntentExtent> {

    /**
     * This is an identity transfer function.
     */
    override fun invoke(d: Double): Double = d

    override fun invoke(p: LiveIntentExtent) {
        val app = Global.instance

        // The safe calls make this a no-op when there are no shared preferences. apply() writes
        // asynchronously.
        app.sharedPreferences?.edit()?.remove("com.yahoo.axidManager.li")?.apply()
    }

    // c (media3's first-frame task for a session controller) and g (a play-services-measurement log
    // call) are left to those libraries: one implemented a package-private media3 interface, the
    // other read a library that is not on the class path, and nothing here calls either.

    companion object {
        @JvmStatic
        fun currentTimeMillis(companion: com.quatador.mobile.ads.sponsoredmoments.Global.Companion): Long =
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
        fun h(key: String?, value: String?): HashMap<String?, String?> = hashMapOf(key to value)
    }
}
