package androidx.compose.foundation.gestures

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.room.coroutines.AndroidSQLiteDriverPooledConnection
import androidx.sqlite.driver.AndroidSQLiteConnection

/**
 * Produces a value on demand, picked by kind: an attachment flag for a Scrollable2DNode, an IME
 * action dispatch that reports true, a TextForegroundStyle returned unchanged, a pooled connection
 * around a newly opened SQLite connection, or an iterator over an IntArray. The captured source
 * must have the type its kind expects, or the cast throws.
 */
class LazyProvider(private val source: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any = when (kind) {
        0 -> (source as Scrollable2DNode).isAttached
        1 -> {
            val node = source as CoreTextFieldSemanticsModifierNode
            // The action is boxed because invoke on a function object takes its argument as an
            // object.
            node.s.onImeActionPerformed.invoke(
                    ImeAction.box_impl(node.z.getImeAction_eUduSuo()))
            // Reports handled whatever the handler did.
            true
        }
        2 -> {
            val style = source as TextForegroundStyle
            TextForegroundStyle.Companion
            style
        }
        3 -> {
            val pool = source as AndroidSQLiteDriverConnectionPool
            // Each call opens a new connection, and the cast throws if open returns anything other
            // than an AndroidSQLiteConnection.
            pool.a.open(pool.b).let {
                AndroidSQLiteDriverPooledConnection(it as
                        AndroidSQLiteConnection)
            }
        }
        else -> (source as IntArray).iterator()
    }
}
