/*
 * Maps or tests one argument by kind. Some kinds only type-check and return true or Unit, while
 * others box an int as a LineBreak, parse JSON, check a stream item for ad data, or test for a
 * digit.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.Savers_androidKt
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.LineBreak
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.breakingnews.parseEditorialHit
import com.yahoo.mobile.client.android.abu.tv.p13n.P13nStreamViewModel
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamAdapterData
import com.yahoo.mobile.client.android.newsabu.newstab.model.WidgetResultParseHelper
import org.json.JSONObject

class ValidatorFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any = when (kind) {
        // Kind 0 ignores its argument and always returns true.
        0 -> { AnchoredDraggableState.Companion
            true }
        // Kinds 1 and 2 only check the argument's type; a wrong type throws ClassCastException.
        1 -> { p1 as Offset
            Unit }
        2 -> { p1 as TextFieldValue
            Unit }
        3 -> { Savers_androidKt.a
            LineBreak.box_impl(LineBreak.constructor_impl(p1 as Int)) }
        4 -> { parseEditorialHit(p1 as JSONObject) }
        5 -> { P13nStreamViewModel.isTaboolaAdData(p1 as VideoStreamAdapterData) }
        6 -> { WidgetResultParseHelper.parseWidgetResult(p1 as JSONObject) }
        else -> {
            val char = p1 as Char
            // ':' directly follows '9' in character codes, so this accepts exactly '0' through
            // '9'; e.g. '7' gives true, while ':' or 'a' gives false.
            char >= '0' && char < ':'
        }
    }
}
