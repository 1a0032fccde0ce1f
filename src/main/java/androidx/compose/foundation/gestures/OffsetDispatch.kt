/*
 * Dispatches a one-argument call by kind to one of four actions built from two captured values.
 * Kind 0 is the callback DispatchFunction kind 0 hands to applyToScroll. It projects an offset
 * onto one axis, computes a new anchored offset, drags there and returns d's result for that
 * movement as a boxed Offset. Kind 1 submits a list to a search result fragment, kind 2 collects a
 * tab from JSON into a map and a list, and any other kind sets up a scroll view.
 */
package androidx.compose.foundation.gestures

import android.widget.ScrollView
import androidx.compose.ui.geometry.Offset
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SearchResultFragment
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SearchResultViewModel
import com.yahoo.mobile.client.android.newsabu.newstab.model.collectTab
import com.yahoo.mobile.client.android.newsabu.notification.NotificationDebuggerActivity
import java.util.ArrayList
import java.util.LinkedHashMap
import org.json.JSONObject

class OffsetDispatch(private val kind: Int, private val first: Any?,
                     private val second: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val node = first as AnchoredDraggableNode
            val scope = second as AnchoredDragScope
            p1 as Offset
            val state = node.B
            val raw1 = p1.unbox_impl()
            // Same axis pick as DispatchFunction: vertical reads y from the low 32 bits, anything
            // else reads x from the high 32 bits.
            val vertical = if (node.C == Orientation.Vertical) raw1 and
                0xffffffffL
            else raw1 shr 32
            val offset = state.`newOffsetForDelta$foundation_release`(
                    Float.fromBits(vertical.toInt()))
            // The difference is taken before dragTo runs, so it is the movement this call is about
            // to make; e.g. current 100 and new 130 give 30.
            val deltaOffset = AnchoredDraggableNode.d(node, offset - node.B.requireOffset())
            scope.dragTo(offset)
            // This boxed Offset is the value applyToScroll in DispatchFunction gets back from the
            // callback.
            Offset.box_impl(deltaOffset)
        }
        1 -> {
            val fragment = first as SearchResultFragment
            val vm = second as SearchResultViewModel
            SearchResultFragment.submit(fragment, vm, p1 as List<*>)
        }
        2 -> {
            first as LinkedHashMap<*, *>
            second as ArrayList<*>
            p1 as JSONObject
            collectTab(first, second, p1)
        }
        else -> {
            val owner = first as NotificationDebuggerActivity
            val activity = second as NotificationDebuggerActivity
            val layout = p1 as ScrollView
            NotificationDebuggerActivity.setupScrollView(owner, activity, layout)
        }
    }
}
