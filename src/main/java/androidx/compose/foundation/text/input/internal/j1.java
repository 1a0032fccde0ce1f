/*
 * Edit applied to a TextFieldBuffer that deletes a given number of characters after the selection
 * end, then before the selection start, leaving the selected text itself in place. Both counts
 * must be non-negative. A range that would run past either end of the buffer is clipped to that
 * end.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.ui.text.TextRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class j1 implements Function1 {

    public final int a;
    public final int b;

    public j1(int lengthBeforeCursor, int lengthAfterCursor) {
        this.a = lengthBeforeCursor;
        this.b = lengthAfterCursor;
    }

    @Override
    public final Object invoke(Object obj) {
        TextFieldBuffer withMutation = (TextFieldBuffer) obj;
        int lengthBeforeCursor = this.a;
        int lengthAfterCursor = this.b;
        // Negative counts are rejected through throwIllegalArgumentException before anything is
        // deleted.
        if (lengthBeforeCursor < 0 || lengthAfterCursor < 0) {
            InlineClassHelperKt.throwIllegalArgumentException("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were "
                    + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
        }
        // The after-cursor range is removed first, so that deletion cannot shift the start offset
        // that the second step uses.
        int endCursor = TextRange.getEnd_impl(withMutation.getSelection_d9O1mEE());
        // The xor test is negative only when sum's sign differs from both operands, meaning the
        // signed add wrapped; e.g. end 5 plus Integer.MAX_VALUE wraps negative.
        int sum = endCursor + lengthAfterCursor;
        // On overflow the deletion runs to the end of the buffer
        int deleteEnd = ((lengthAfterCursor ^ sum) & (endCursor ^ sum)) < 0 ? withMutation.getLength() : sum;
        // Min clips the end to the buffer, e.g. end 5, count 10 and length 8 delete 5..8.
        ImeEditCommand_androidKt.imeDelete(withMutation, TextRange.getEnd_impl(withMutation.getSelection_d9O1mEE()), Math.min(deleteEnd, withMutation.getLength()));
        // Re-read after the first delete rather than reused from before it.
        int startCursor = TextRange.getStart_impl(withMutation.getSelection_d9O1mEE());
        // The same sign test catches a wrapped subtraction; a plain negative difference is raised
        // to 0 by Math.max, e.g. start 3 and count 5 delete 0..3.
        int difference = startCursor - lengthBeforeCursor;
        // On underflow the deletion starts at the beginning of the buffer
        ImeEditCommand_androidKt.imeDelete(withMutation, Math.max(0, ((lengthBeforeCursor ^ startCursor) & (startCursor ^ difference)) < 0 ? 0 : difference), TextRange.getStart_impl(withMutation.getSelection_d9O1mEE()));
        return Unit.INSTANCE;
    }
}
