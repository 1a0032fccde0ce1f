package androidx.core.text;

import android.view.View;

/**
 * API 28 call kept apart from its caller: marks the view as an accessibility heading.
 */
public final class b {
    public static void c(View view) {
        view.setAccessibilityHeading(true);
    }
}
