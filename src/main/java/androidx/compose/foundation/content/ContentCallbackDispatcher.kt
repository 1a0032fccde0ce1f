package androidx.compose.foundation.content

import androidx.compose.foundation.content.internal.dragAndDropRequestPermission
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.geometry.Offset
import com.yahoo.mobile.client.android.newsabu.settings.MySettingFragment
import kotlinx.serialization.KSerializer

/**
 * Dispatches a single-parameter call to a captured receiver, selected by [kind].
 *
 * Arguments are erased to `Any?` and cast inside each `when` arm.
 *
 *  | kind | call shape                                   |
 *  | ---- | -------------------------------------------- |
 *  | 0    | `(DragAndDropEvent) -> Unit`                 |
 *  | 1    | `(Density) -> Offset`                        |
 *  | 2    | `(Float) -> Unit`                            |
 *  | 3    | `(List<*>) -> Any?`                          |
 *  | 4    | `(Any?) -> Any`, rejecting null elements     |
 *  | else | `(List<*>) -> KSerializer`                   |
 */
class ContentCallbackDispatcher(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Each arm casts receiver and a0 to that kind's types, so a receiver built with the wrong kind
     * throws ClassCastException only when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(a0: Any?): Any? = when (kind) {

        0 -> {
            dragAndDropRequestPermission(receiver as ReceiveContentNode, a0 as DragAndDropEvent)
            // Unit is returned explicitly so a Unit-returning callback still fits the erased Any?
            // result.
            Unit
        }

        // a0 is ignored; the Offset comes only from the captured lambda.
        1 -> (receiver as () -> Offset).invoke()

        2 -> {
            (receiver as SnapshotMutableFloatStateImpl).floatValue = a0 as Float
            Unit
        }

        3 -> MySettingFragment.setList(receiver as MySettingFragment, a0 as List<*>)

        // A non-null a0 is returned unchanged; null throws IllegalArgumentException naming the
        // receiver.
        4 -> requireNotNull(a0) { "null element found in $receiver." }

        else -> receiver as KSerializer<*>
    }
}
