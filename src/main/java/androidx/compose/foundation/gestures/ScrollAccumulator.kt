/*
 * Applies cumulative scroll targets incrementally. Kind 0 works on packed two-dimensional offsets
 * through a Scroll2DScope, and any other kind works on floats through a LazyLayoutScrollScope.
 * Both keep the consumed total in the captured ref, scroll only the gap to the new target and add
 * back what was consumed, so an unconsumed part is asked for again on the next call. The second
 * argument is only type-checked.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.ui.geometry.Offset
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ScrollAccumulator(private val payload: Serializable, private val target: Any,
                        private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val ref = payload as Ref.LongRef
            val scope = target as Scroll2DScope
            p1 as Offset
            p2 as Offset
            ref.element = Offset.plus_MK_Hz9U(
                    ref.element,
                    scope.scrollBy_MK_Hz9U(Offset.minus_MK_Hz9U(p1.unbox_impl(), ref.element))
            )
            Unit
        }
        else -> {
            val ref = payload as Ref.FloatRef
            val scope: ScrollScope = target as LazyLayoutScrollScope
            p1 as Float
            p2 as Float
            PagerStateKt.a
            // E.g. ref 40 and p1 100 scroll 60; if 50 is consumed, ref becomes 90.
            val remaining = p1 - ref.element
            val consumed = scope.scrollBy(remaining)
            ref.element += consumed
            Unit
        }
    }
}
