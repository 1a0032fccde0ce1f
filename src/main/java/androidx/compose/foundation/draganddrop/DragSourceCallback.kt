/*
 * Packs seven one-argument calls into one (Any?) -> Any?, selected by kind, with receiver as the
 * captured object: drag shadow drawing, pointer drag deltas, transition tracking, image lookup,
 * adapter and view model updates, and string collection. Each arm casts receiver and argument
 * unchecked, and Unit-returning arms return Unit explicitly.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.animation.core.Transition
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.tooling.animation.AnimationSearch
import coil3.Image
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.NewsTabStreamAdapter
import com.yahoo.mobile.client.android.newsabu.tabpreference.TabPreferenceSegmentViewModel

/**
 * Dispatches a single-parameter call to a captured receiver, selected by [kind].
 *
 * Arguments are erased to `Any?` and cast inside each `when` arm.
 *
 *  | kind | call shape                          |
 *  | ---- | ----------------------------------- |
 *  | 0    | `(DrawScope) -> Unit`               |
 *  | 1    | `(PointerInputChange) -> Unit`      |
 *  | 2    | `(Transition<*>) -> Unit`           |
 *  | 3    | `(ImageRequest) -> Image`           |
 *  | 4    | `(Int) -> Any?`                     |
 *  | 5    | `(Result<*>) -> Any?`               |
 *  | else | `(String) -> Unit`                  |
 */
class DragSourceCallback(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a0: Any?): Any? =
        when (kind) {
            0 -> {
                (receiver as DragSourceNodeWithDefaultPainter).q.drawDragShadow(a0 as DrawScope)
                Unit
            }
            1 -> {
                // The delta is computed before consume() runs, because positionChange reports
                // Offset.Zero for a consumed change; a change that arrives already consumed
                // therefore passes a zero delta.
                val change = a0 as PointerInputChange
                (receiver as (PointerInputChange, Offset) -> Any?)(
                    change,
                    change.positionChange()
                )
                // Consuming after the callback marks the event as handled for any pointer handlers
                // that see it later.
                change.consume()
                Unit
            }
            2 -> {
                (receiver as AnimationSearch).a.invoke().trackTransition(a0 as Transition<*>)
                Unit
            }
            // Ignores the argument and returns the same captured Image on every call.
            3 -> receiver as Image
            4 -> NewsTabStreamAdapter.notifyItemChangedAt(receiver as NewsTabStreamAdapter, a0 as Int)
            5 -> TabPreferenceSegmentViewModel.handleResult(receiver as TabPreferenceSegmentViewModel, a0 as Result<*>)
            else -> {
                (receiver as ArrayList<String>).add(a0 as String)
                Unit
            }
        }
}
