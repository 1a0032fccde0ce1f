package androidx.compose.foundation.gestures

import kotlin.jvm.internal.Ref

/**
 * Scrolls by the gap between the new total delta and what consumedDelta already holds, then adds
 * the amount actually consumed. Velocity is only type-checked.
 */
class ScrollByLambda(private val consumedDelta: Ref.FloatRef,
                     private val scrollScope: ScrollScope) : (Any?, Any?) -> Any? {
    override fun invoke(value: Any?, velocity: Any?): Any? {
        val totalDelta = value as Float
        velocity as Float
        val current = consumedDelta.element
        val consumed = scrollScope.scrollBy(totalDelta - current)
        consumedDelta.element = current + consumed
        return Unit
    }
}
