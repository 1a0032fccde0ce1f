/*
 * Holds three receiver-less one-argument calls behind one (Any?) -> Any?, chosen by kind.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.tooling.ViewInfo

/**
 * Dispatches a single-parameter call selected by [kind].
 *
 * | kind | call shape                          |
 * | ---- | ----------------------------------- |
 * | 0    | `(ContentDrawScope) -> Unit`        |
 * | 1    | `(List<Any>) -> LineHeightStyle`    |
 * | else | `(ViewInfo) -> String`              |
 */
class DragDrawDispatcher(@JvmField val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a0: Any?): Any? = when (kind) {

        // Draws only the node's own content, adding nothing before or after it.
        0 -> (a0 as ContentDrawScope).drawContent()

        1 -> {
            // Expects at least three entries, in the order alignment, trim, mode; a null entry
            // fails its !! with NullPointerException and a wrong type fails with
            // ClassCastException.
            val list = a0 as List<Any>
            LineHeightStyle(
                (list[0] as LineHeightStyle.Alignment?)!!,
                (list[1] as LineHeightStyle.Trim?)!!,
                (list[2] as LineHeightStyle.Mode?)!!,
            )
        }

        else -> (a0 as ViewInfo).fileName
    }
}
