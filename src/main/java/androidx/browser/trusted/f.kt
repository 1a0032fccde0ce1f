package androidx.browser.trusted

import android.os.Bundle
import behaviorgraph.ExtentThunk
import com.google.android.datatransport.Transformer
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.quatador.mobile.ads.yahooaxidmanager.Global
import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import java.util.HashMap
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

class f : Transformer<Any, Any>, ExtentThunk<GlobalExtent> {

    override fun apply(t: Any): Any =
        (t as MessagingClientEventExtension).toByteArray()

    override fun invoke(p: GlobalExtent) {
        // p is not used. The work acts on the Global singleton.
        Global.instance.schedulePeriodicTimer()
    }

    companion object {
        // a and b (protobuf size sums of the IMA and TV-ads libraries) are left to those libraries:
        // they called obfuscated members that the served IMA jar does not have and a library that
        // is not on the class path, and nothing here calls them.

        @JvmStatic
        fun stringBundle(key: String?, value: String?) = Bundle().apply {
            // Bundle accepts both a null key and a null value.
            putString(key, value)
        }

        @JvmStatic
        fun prefixedNumber(number: Int, prefix: String?): String = "$prefix$number"

        @JvmStatic
        fun addAlgorithmForIdentifier(
            value: String?,
            nextPrefix: String?,
            builder: StringBuilder,
            identifier: ASN1ObjectIdentifier?,
            configurableProvider: ConfigurableProvider
        ): StringBuilder {
            // A null identifier appends "null". With builder "X." and identifier 1.2.3, the name
            // registered is "X.1.2.3".
            builder.append(identifier)
            configurableProvider.addAlgorithm(builder.toString(), value)

            // This returns a fresh builder seeded with nextPrefix, so the next entry does not
            // inherit this name.
            return StringBuilder().append(nextPrefix)
        }

        @JvmStatic
        fun putCounts(
            code: Int,
            map: HashMap<String?, Int>?,
            counts: String?,
            errorCount: Int,
            errors: String?
        ) {
            // map must be non-null or this throws NullPointerException. If counts equals errors,
            // errorCount overwrites code.
            map!![counts] = code
            map[errors] = errorCount
        }
    }
}
