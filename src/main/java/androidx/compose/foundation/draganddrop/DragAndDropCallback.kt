/*
 * Adapts eight unrelated one-argument calls into one (Any?) -> Any? function object: kind picks
 * the when arm, and receiver is the captured object that arm casts and calls or updates.
 * Unit-returning arms return Unit explicitly, so every arm yields a value. A kind paired with the
 * wrong receiver or argument type fails with ClassCastException only when invoke runs.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.foundation.internal.throwIllegalStateExceptionForNullCheck
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow
import androidx.compose.foundation.text.SecureTextFieldController
import androidx.compose.foundation.text.contextmenu.modifier.translateRootToDestination
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.sqlite.SQLiteConnection
import com.yahoo.mobile.client.android.abu.curation.bookmark.db.BookmarkDbItemDao_Impl
import com.yahoo.mobile.client.android.abu.tv.live.LiveActivity
import com.yahoo.mobile.client.android.abu.tv.live.`LiveActivity$initPlayerView$1`
import com.yahoo.mobile.client.android.newsabu.tabpreference.TabPreferenceSegmentFragment
import kotlin.jvm.internal.Ref

/**
 * Dispatches a single-parameter call to a captured receiver, selected by [kind].
 *
 * | kind | call shape                                     |
 * | ---- | ---------------------------------------------- |
 * | 0    | `(Offset) -> Unit`                             |
 * | 1    | `(Placeable) -> Unit`                          |
 * | 2    | `(List<Number>) -> LazyListState`              |
 * | 3    | `(FocusState) -> Unit`                         |
 * | 4    | `(LayoutCoordinates) -> Rect`                  |
 * | 5    | `(SQLiteConnection) -> Any?`                   |
 * | 6    | `(Boolean) -> Any?`                            |
 * | else | `(Int) -> Any?`                                |
 */
class DragAndDropCallback(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Casts on generic types such as Ref.ObjectRef<Placeable> or List<*> check only the outer
     * class, so a wrong element type surfaces later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(a0: Any?): Any? = when (kind) {

        0 -> {
            (receiver as DragAndDropStartDetectorScope).requestDragAndDropTransfer(a0 as Offset)
            Unit
        }

        1 -> {
            (receiver as Ref.ObjectRef<Placeable>).element = a0 as Placeable
            Unit
        }

        2 -> {
            // Only the first two entries are read, so the list needs at least two Numbers; toInt
            // truncates, e.g. [2.9, 40L] gives the integers 2 and 40.
            val list = a0 as List<*>
            LazyListState(
                receiver as LazyLayoutCacheWindow,
                (list[0] as Number).toInt(),
                (list[1] as Number).toInt(),
            )
        }

        3 -> {
            val controller = receiver as SecureTextFieldController
            val focus = a0 as FocusState
            // Only losing focus acts; a FocusState with isFocused true leaves the controller
            // untouched.
            if (!focus.isFocused) controller.b.hide()
            Unit
        }

        4 -> {
            val node = receiver as TextFieldCoreModifierNode
            val coords = a0 as LayoutCoordinates
            // Missing visible bounds fall back to Rect.Zero instead of failing, while missing text
            // layout coordinates throw IllegalStateException on the next line.
            val rect = node.v.derivedVisibleContentBounds ?: Rect.Zero
            val textLayoutCoords = node.s.textLayoutNodeCoordinates
                ?: throwIllegalStateExceptionForNullCheck("Required value was null.")
            // Maps the rect from root coordinates into the space of the LayoutCoordinates
            // argument, which becomes the returned Rect.
            translateRootToDestination(rect, textLayoutCoords, coords)
        }

        5 -> BookmarkDbItemDao_Impl.queryOnConnection(receiver as BookmarkDbItemDao_Impl, a0 as SQLiteConnection)

        6 -> `LiveActivity$initPlayerView$1`.applyFullscreenOrientation(receiver as LiveActivity, a0 as Boolean)

        else -> TabPreferenceSegmentFragment.TabEditorAdapter.onItemClick(
            receiver as TabPreferenceSegmentFragment.TabEditorAdapter,
            a0 as Int,
        )
    }
}
