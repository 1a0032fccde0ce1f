package androidx.compose.foundation.gestures

import kotlin.jvm.internal.Ref

/**
 * Forwards each (target, velocity) pair to dragTo and then stores the target in lastOffset, so
 * code sharing that ref sees the last offset dragged to.
 */
class DragToLambda(private val scope: AnchoredDragScope,
                   private val lastOffset: Ref.FloatRef) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val target = p1 as Float
        val velocity = p2 as Float
        AnchoredDraggableKt.a
        scope.dragTo(target, velocity)
        lastOffset.element = target
        return Unit
    }
}
