/*
 * Maps one argument to a result picked by kind: accepting any pointer change, moving a text
 * selection cursor right, rebuilding a ParagraphStyle from a saved list, parsing a search video
 * from JSON, or wrapping a FragmentManager for a tab fragment. The ParagraphStyle branch reads
 * nine positional entries and restores the nested ones through their savers.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.Savers_androidKt
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit
import androidx.fragment.app.FragmentManager
import com.yahoo.mobile.client.android.abu.tv.search.model.parseSearchVideo
import com.yahoo.mobile.client.android.newsabu.tvtab.TvTabFragment
import org.json.JSONObject

class MiscMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The cast only checks the type; every change is accepted.
            p1 as PointerInputChange
            AnchoredDraggableKt.a
            true
        }
        1 -> {
            (p1 as TextFieldPreparedSelection).moveCursorRight()
            Unit
        }
        2 -> {
            SaversKt.a_6
            // The list must hold at least nine entries in the order textAlign, textDirection,
            // lineHeight, textIndent, platformStyle, lineHeightStyle, lineBreak, hyphens,
            // textMotion. A shorter list throws IndexOutOfBoundsException, and textAlign,
            // textDirection and hyphens are cast directly, so those entries cannot be null.
            p1 as List<Any?>
            // A saved `false` stands for a missing value unless the saver is a non-null value class saver.
            ParagraphStyle(
                    textAlign = p1[0] as TextAlign,
                    textDirection = p1[1] as TextDirection,
                    lineHeight = p1[2].let {
                        // lineHeight must restore to a non-null value: a null entry, or a false
                        // entry with an ordinary saver, makes the !! below throw
                        // NullPointerException.
                        val saver = SaversKt.getSaver(TextUnit.Companion)
                        // && binds tighter than ||, so the test reads (false with an ordinary
                        // saver) or null. With a NonNullValueClassSaver, a stored false is passed
                        // to restore instead.
                        if (it == false && saver !is NonNullValueClassSaver<*, *> || it == null) null else
                            saver.restore(it)
                    }!!,
                    textIndent = p1[3].let {
                        // textIndent is passed as null when its entry is null or, with an ordinary
                        // saver, false.
                        val saver = SaversKt.getSaver(TextIndent.Companion)
                        if (it == false && saver !is NonNullValueClassSaver<*, *> || it == null) null else
                            saver.restore(it)
                    },
                    platformStyle = p1[4].let {
                        val saver = Savers_androidKt.getSaver(PlatformParagraphStyle.Companion)
                        if (it == false && saver !is NonNullValueClassSaver<*, *> || it == null) null else
                            saver.restore(it)
                    },
                    lineHeightStyle = p1[5].let {
                        val saver = SaversKt.getSaver(LineHeightStyle.Companion)
                        if (it == false && saver !is NonNullValueClassSaver<*, *> || it == null) null else
                            saver.restore(it)
                    },
                    lineBreak = p1[6].let {
                        // Like lineHeight, lineBreak is forced non-null, so a missing entry throws
                        // here.
                        val saver = Savers_androidKt.getSaver(LineBreak.Companion)
                        if (it == false && saver !is NonNullValueClassSaver<*, *> || it == null) null else
                            saver.restore(it)
                    }!!,
                    hyphens = p1[7] as Hyphens,
                    textMotion = p1[8].let {
                        val saver = Savers_androidKt.getSaver(TextMotion.Companion)
                        if (it == false && saver !is NonNullValueClassSaver<*, *> || it == null) null else
                            saver.restore(it)
                    }
            )
        }
        // Kind 3 parses; any other kind, 4 or above, wraps the FragmentManager.
        3 -> parseSearchVideo(p1 as JSONObject)
        else -> TvTabFragment.withFragmentManager(p1 as FragmentManager)
    }
}
