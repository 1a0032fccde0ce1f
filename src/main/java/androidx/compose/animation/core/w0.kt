/*
 * Each instance fixes its selector when it is built and sends every call to the matching
 * conversion. Selectors 0 to 3 have their own branches, and any other value falls to the JSON
 * entry formatter.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.sqlite.SQLiteStatement
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.printQuoted

// Runs one of several single-argument functions, chosen by [a].
class w0(@JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (a) {
            0 -> AnimationVector1D((p1 as Int).toFloat())
            1 -> AnchoredDraggableState(p1)
            2 -> (p1 as SQLiteStatement).step()
            3 -> (p1 as Iterable<*>).iterator()
            else -> {
                val entry = p1 as Map.Entry<String, JsonElement>
                // Writes the key as a quoted JSON string, then a colon and the value's text, so
                // key x with value 1 gives "x":1.
                StringBuilder().apply { printQuoted(entry.key) }
                    .append(':').append(entry.value).toString()
            }
        }
    }
}
