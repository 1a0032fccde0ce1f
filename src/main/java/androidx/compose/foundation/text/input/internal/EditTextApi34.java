/*
 * Marks the given EditText as a handwriting delegate, always setting the flag to true.
 */
package androidx.compose.foundation.text.input.internal;

import android.widget.EditText;

public final class EditTextApi34 {

    public static void setIsHandwritingDelegate(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }
}
