/*
 * Holds a fixed selector and maps each call's argument through the branch it picks, from vector
 * and range conversions to rebuilding a TextIndent from saved state; selectors without a branch
 * hand the argument back unchanged.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.text.isNullOrEmpty
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit

// Runs one of several single-argument functions, chosen by [a].
class x0(@JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (a) {
            // Drops the fraction toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
            0 -> (p1 as AnimationVector1D).value.toInt()
            1 -> {
                // Only the cast runs; a non-Long argument throws ClassCastException.
                p1 as Long
                Unit
            }
            // A link that carries styles yields two ranges over the same span: the original range
            // and one for its style, falling back to a default SpanStyle.
            2 -> if ((p1 as AnnotatedString.Range<*>).item is LinkAnnotation &&
                !(p1.item as LinkAnnotation).styles.isNullOrEmpty()
            ) {
                arrayListOf(
                    p1,
                    AnnotatedString.Range(
                        (p1.item as LinkAnnotation).styles?.style ?: SpanStyle(),
                        p1.start,
                        p1.end
                    )
                )
            } else {
                arrayListOf(p1)
            }

            // Restores a TextIndent from its saved first-line and rest-line values.
            3 -> {
                val list = p1 as List<Any?>
                val firstLine = list[0]
                val firstLineSaver = TextUnit.Saver
                val firstLineUnit: TextUnit? =
                    if (firstLine == false && firstLineSaver !is NonNullValueClassSaver<*, *> || firstLine == null) {
                        null
                    } else {
                        firstLineSaver.restore(firstLine)
                    }
                val restLine = list[1]
                val restLineSaver = TextUnit.Saver
                val restLineUnit: TextUnit? =
                    if (restLine == false && restLineSaver !is NonNullValueClassSaver<*, *> || restLine == null) {
                        null
                    } else {
                        restLineSaver.restore(restLine)
                    }
                // Throws NullPointerException if either side restored to null.
                TextIndent(firstLineUnit!!, restLineUnit!!)
            }

            else -> p1
        }
    }
}
