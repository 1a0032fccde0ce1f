/*
 * Decides text inclusion by requiring one rectangle to lie wholly inside a non-empty other, and
 * pads a view by its system-bar insets before consuming them. A companion of static helpers does
 * small arithmetic, string building and map filling, and none of them keeps state.
 */
package androidx.compose.animation

import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import java.util.HashMap
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters

class f : TextInclusionStrategy, OnApplyWindowInsetsListener {

    /**
     * Edges may touch, so r1 equal to r2 counts as included; an empty r2 such as Rect(0, 0, 0, 0)
     * rejects every r1.
     */
    override fun isIncluded(r1: Rect, r2: Rect): Boolean =
        if (r2.isEmpty) false else {
            r1.left >= r2.left
                && r1.right <= r2.right
                && r1.top >= r2.top
                && r1.bottom <= r2.bottom
        }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // Returning CONSUMED keeps children from applying these insets again, since the padding
        // already absorbs them.
        return WindowInsetsCompat.CONSUMED
    }

    companion object {
        /**
         * Integer division runs first: a(7, 2, 3, 1) is 7/2 = 3, times 3 is 9, plus 1 gives 10. A
         * divisor of 0 throws ArithmeticException.
         */
        @JvmStatic
        fun a(dividend: Int, divisor: Int, factor: Int, addend: Int): Int = dividend / divisor * factor + addend

        /**
         * With divisor 2 this centres the placeable: total 100 and width 40 give 30. The result is
         * negative when the placeable is wider than total.
         */
        @JvmStatic
        fun b(placeable: Placeable, total: Int, divisor: Int): Int = (total - placeable.width) / divisor

        @JvmStatic
        fun c(prefix: String, suffix: String?, list: List<*>?): String =
            StringBuilder(prefix).append(list).append(suffix).toString()

        @JvmStatic
        fun d(builder: StringBuilder, z: Boolean, ch: Char): String {
            builder.append(z)
            builder.append(ch)
            return builder.toString()
        }

        @JvmStatic
        fun e(c1: Char, map: HashMap<String?, Char>?, str: String?, c2: Char, str2: String?) {
            map!![str] = c1
            map[str2] = c2
        }

        @JvmStatic
        fun f(
            height: Int,
            treeHeight: Int,
            obj: ASN1ObjectIdentifier?,
            map: HashMap<Int?, XMSSMTParameters>?,
            winternitz: Int?
        ) {
            // winternitz is the key, so an existing entry for the same value is replaced; a null
            // map throws NullPointerException.
            map!!.put(winternitz, XMSSMTParameters(height, treeHeight, obj))
        }
    }
}
