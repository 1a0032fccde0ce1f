/*
 * Turns cumulative offsets into incremental nested scrolls. Each call asks the scope to scroll
 * only the part of p1 not yet consumed, as user input, and adds what was actually consumed to
 * accumulated. For example, with accumulated (0, 10) and p1 (0, 25) it requests (0, 15); if only
 * (0, 12) is consumed, accumulated becomes (0, 22). p2 is only type-checked.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.jvm.internal.Ref

class NestedScrollAccumulator(private val accumulated: Ref.LongRef,
                              private val scope: NestedScrollScope) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        p1 as Offset
        p2 as Offset
        val offset1 = p1.unbox_impl()
        val remaining = Offset.minus_MK_Hz9U(offset1, accumulated.element)
        val source = NestedScrollSource.Companion.getUserInput_WNlRxjI()
        val consumed =
                scope.scrollBy_OzD1aCk(remaining, source)
        accumulated.element = Offset.plus_MK_Hz9U(accumulated.element,
                consumed)
        return Unit
    }
}
