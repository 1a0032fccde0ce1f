package androidx.core.text;

import android.view.View;

/**
 * API 28 call kept apart from its caller: marks the view as an accessibility heading.
 */
public final class ViewApi28 {
    public static void setAccessibilityHeading(View view) {
        view.setAccessibilityHeading(true);
    }
}
