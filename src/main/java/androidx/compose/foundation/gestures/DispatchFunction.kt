/*
 * Routes a one-argument call to one of three actions picked by kind, casting the two captured
 * values and the argument to the types that action needs. Kind 0 turns a drag event into movement
 * of an anchored-draggable node. It projects the packed delta onto one axis, then either drags
 * directly when anchored.E is null, or passes the value to applyToScroll on anchored.E with
 * OffsetDispatch kind 0 as the callback that does the drag. Kind 1 forwards a selected index to a
 * view holder, and every other kind adds a button row to a layout.
 */
package androidx.compose.foundation.gestures

import android.widget.LinearLayout
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.node.DelegatableNodeKt
import androidx.compose.ui.unit.LayoutDirection
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.TabNtkViewHolder
import com.yahoo.mobile.client.android.newsabu.notification.NotificationDebuggerActivity

class DispatchFunction(private val kind: Int, private val first: Any?,
                       private val second: Any?) : (Any?) -> Any? {
    /**
     * A mismatched kind and argument fails with ClassCastException at the cast rather than being
     * ignored.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val anchored = first as AnchoredDraggableNode
            val scope = second as AnchoredDragScope
            val delta = (p1 as DragEvent.DragDelta).getDelta_F1C5BW0()
            val reverseDirection = anchored.D
            // An explicit reverseDirection wins. Only when it is null is the drag flipped, and
            // then only for horizontal orientation in a right-to-left layout.
            val rtl = if (reverseDirection == null)
                DelegatableNodeKt.requireLayoutDirection(anchored) == LayoutDirection.Rtl &&
                        anchored.C == Orientation.Horizontal
            else reverseDirection
            val reversed = if (rtl) -1.0f else 1.0f
            // Scaling by -1 mirrors both axes, e.g. delta (12, 0) in RTL becomes (-12, 0) before
            // one axis is picked.
            val raw = Offset.times_tuRUvjQ(delta, reversed)
            // Packed offset: x in the high 32 bits, y in the low 32 bits.
            val vertical = if (anchored.C == Orientation.Vertical) raw and
                0xffffffffL
            else raw shr 32
            val value = Float.fromBits(vertical.toInt())
            val effect = anchored.E
            // The result of either branch is discarded, so this kind always returns Unit.
            if (effect == null) scope.dragTo(anchored.B.`newOffsetForDelta$foundation_release`(value))
            else Offset.box_impl(effect.applyToScroll_Rhakbz0(
                    AnchoredDraggableNode.d(anchored, value), NestedScrollSource.Companion.getUserInput_WNlRxjI(),
                    OffsetDispatch(0, anchored, scope)))
            Unit
        }
        1 -> {
            val holder = first as TabNtkViewHolder
            val listener = second as TabNtkViewHolder.EventListener
            TabNtkViewHolder.dispatchNtkSelected(holder, listener, p1 as Int)
        }
        else -> {
            val owner = first as NotificationDebuggerActivity
            val activity = second as NotificationDebuggerActivity
            val layout = p1 as LinearLayout
            NotificationDebuggerActivity.addButtonRow(owner, activity, layout)
        }
    }
}
