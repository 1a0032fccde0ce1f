/*
 * Does float bookkeeping along ScrollingLogic's axis. It subtracts what consumed already holds,
 * maps the remainder through reverseIfNeeded and toOffset, and scrolls it as user input. It then
 * converts the consumed offset back to a float with the same reversal and adds it to consumed. p2
 * is only type-checked.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.jvm.internal.Ref

class NestedScrollLambda(private val consumed: Ref.FloatRef,
                         private val logic: ScrollingLogic,
                         private val scope: NestedScrollScope) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        p1 as Float
        p2 as Float
        val delta = p1 - consumed.element
        val reversed = logic.reverseIfNeeded(delta)
        val vec = logic.toOffset_tuRUvjQ(reversed)
        val source = NestedScrollSource.Companion.getUserInput_WNlRxjI()
        // Reversing again restores the caller's sign, so consumed stays in the same direction as
        // p1.
        val consumedFloat = logic.reverseIfNeeded(
                logic.toFloat_k_4lQ0M(scope.scrollBy_OzD1aCk(vec, source)))
        consumed.element = consumed.element + consumedFloat
        return Unit
    }
}
