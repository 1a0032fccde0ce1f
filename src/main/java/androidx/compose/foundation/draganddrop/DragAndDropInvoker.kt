/*
 * Bridges six one-argument calls through one (Any?) -> Any? object, with kind choosing the arm and
 * receiver holding the captured object. DragAndDropTargetNode builds it with kind 0 and passes it
 * as its drop callback, so that arm forwards each event to the node's onDrop and returns its
 * Boolean.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.`LazyLayoutItemContentFactory$CachedItemContent$createContentLambda$1$invoke$lambda$2$lambda$1$$inlined$onDispose$1`
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.ui.draganddrop.DragAndDropEvent
import com.yahoo.mobile.client.android.newsabu.newstab.follow.FollowTabFragment
import kotlinx.serialization.descriptors.SerialDescriptorImpl

/**
 * Dispatches a single-parameter call to a captured object receiver, selected by [kind].
 *
 * | kind | call shape                                      |
 * | ---- | ----------------------------------------------- |
 * | 0    | `(DragAndDropEvent) -> Boolean`                 |
 * | 1    | `(DisposableEffectScope) -> DisposableEffectResult` |
 * | 2    | `(Any?) -> Boolean`                             |
 * | 3    | `(List<*>) -> Any?`                             |
 * | 4    | `(IntRange) -> String`                          |
 * | else | `(Int) -> String`                               |
 */
class DragAndDropInvoker(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(a0: Any?): Any? = when (kind) {

        0 -> {
            // onDrop is read at call time, so the node's lateinit callback must be assigned before
            // a drop arrives or UninitializedPropertyAccessException is thrown.
            val event = a0 as DragAndDropEvent
            (receiver as DragAndDropTargetNode).onDrop(event)
        }

        1 -> `LazyLayoutItemContentFactory$CachedItemContent$createContentLambda$1$invoke$lambda$2$lambda$1$$inlined$onDispose$1`(
            receiver as LazyLayoutItemContentFactory.a_2
        )

        // Matches the receiver itself or a holder wrapping it.
        2 -> a0 === receiver || (a0 as? RememberObserverHolder)?.wrapped === receiver

        3 -> FollowTabFragment.onItemSelectionInternal(receiver as FollowTabFragment, a0 as List<*>)

        // substring(IntRange) includes the end index, e.g. "compose" with 1..3 gives "omp".
        4 -> (receiver as CharSequence).substring(a0 as IntRange)

        else -> {
            val desc = receiver as SerialDescriptorImpl
            // The index must be a valid element index of the descriptor; the result joins the
            // element name and the element descriptor's serialName with a colon.
            val index = a0 as Int
            "${desc.getElementName(index)}: ${desc.getElementDescriptor(index).serialName}"
        }
    }
}
