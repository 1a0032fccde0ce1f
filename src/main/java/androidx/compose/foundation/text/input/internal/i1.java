/*
 * Edit applied to a TextFieldBuffer: it replaces the composing range, or the selection when
 * nothing is composing, with a stored string. It then collapses the cursor to a position derived
 * from a stored offset. Unlike kind 0 of h1, it marks no new composition afterwards.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.TextRangeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class i1 implements Function1 {

    public final String a;
    public final int b;

    public i1(String str, int cursor) {
        this.a = str;
        this.b = cursor;
    }

    @Override
    public final Object invoke(Object obj) {
        TextFieldBuffer withMutation = (TextFieldBuffer) obj;
        TextRange textRange = withMutation.getComposition_MzsxiRA$foundation_release();
        String str = this.a;
        // An active composition takes priority over the selection as the range to replace.
        if (textRange != null) {
            ImeEditCommand_androidKt.imeReplace(withMutation, TextRange.getStart_impl(textRange.unbox_impl()), TextRange.getEnd_impl(textRange.unbox_impl()), str);
        } else {
            ImeEditCommand_androidKt.imeReplace(withMutation, TextRange.getStart_impl(withMutation.getSelection_d9O1mEE()), TextRange.getEnd_impl(withMutation.getSelection_d9O1mEE()), str);
        }
        // Read from the buffer's selection after the replace, not before.
        int start = TextRange.getStart_impl(withMutation.getSelection_d9O1mEE());
        int cursor = this.b;
        // A positive offset lands offset minus 1 past the start; zero or a negative one counts
        // back from the start by the text length. E.g. start 5 and text "hi": 2 gives 6, 0 gives
        // 3. Results are clamped to 0..length.
        withMutation.setSelection_5zc_tL8(TextRangeKt.TextRange(kotlin.ranges.h.coerceIn(cursor > 0 ? (start + cursor) - 1 : (start + cursor) - str.length(), 0, withMutation.getLength())));
        return Unit.INSTANCE;
    }
}
