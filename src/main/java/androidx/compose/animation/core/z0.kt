package androidx.compose.animation.core

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.sqlite.SQLiteStatement

// Runs one of several single-argument functions, chosen by [a].
class z0(@JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (a) {
            0 -> Dp((p1 as AnimationVector1D).value)
            // b packs two float bit patterns: the high 32 bits and the low 32 bits.
            1 -> (p1 as androidx.compose.foundation.gestures.t).let {
                AnimationVector4D(
                    it.a,
                    Float.fromBits((it.b shr 32).toInt()),
                    Float.fromBits((it.b and 0xffffffffL).toInt()),
                    it.c
                )
            }
            2 -> p1 as Long
            3 -> FontWeight(p1 as Int)
            else -> with(p1 as SQLiteStatement) {
                buildSet {
                    while (step()) {
                        add(getLong(0).toInt())
                    }
                }
            }
        }
    }
}
