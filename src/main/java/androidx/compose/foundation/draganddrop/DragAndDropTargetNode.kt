/*
 * A modifier node that, while attached, hands drag-and-drop target handling to a
 * DragAndDropTargetModifierNode built from target and a kind 0 DragAndDropInvoker that routes
 * drops to onDrop.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.draganddrop.DragAndDropTargetModifierNode
import androidx.compose.ui.node.DelegatingNode

class DragAndDropTargetNode : DelegatingNode {
    lateinit var onDrop: (DragAndDropEvent) -> Boolean
    lateinit var target: DragAndDropTarget
    @JvmField
    var targetDelegate: DragAndDropTargetModifierNode? = null

    // Always throws; usable instances come from the Int constructor.
    constructor() : super() {
        throw NullPointerException()
    }

    constructor(@Suppress("UNUSED_PARAMETER") marker: Int) : super()

    @Suppress("UNCHECKED_CAST")
    override fun onAttach() {
        // target is read here, so it must be set before attach; the delegate is stored so onDetach
        // removes that same instance.
        targetDelegate = delegate(
            DragAndDropTargetModifierNode(
                DragAndDropInvoker(this, 0) as (DragAndDropEvent) -> Boolean,
                target,
            )
        )
    }

    override fun onDetach() {
        // The !! throws NullPointerException if detach runs without onAttach having set
        // targetDelegate.
        undelegate(targetDelegate!!)
    }
}
