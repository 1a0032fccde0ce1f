package androidx.compose.foundation.gestures

import kotlinx.coroutines.BuildersKt

/**
 * Handles a two-axis scroll semantics request by launching a coroutine in the node's scope that
 * carries dx and dy. It returns true at once, without waiting for that coroutine to run.
 */
class ScrollSemanticsAction(private val node: Scrollable2DNode) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val dx = p1 as Float
        val dy = p2 as Float
        BuildersKt.`launch$default`(
                node.getCoroutineScope(),
                null,
                null,
                `Scrollable2DNode$setScrollSemanticsActions$1$1`(node, dx, dy, null),
                3,
                null
        )
        return true
    }
}
