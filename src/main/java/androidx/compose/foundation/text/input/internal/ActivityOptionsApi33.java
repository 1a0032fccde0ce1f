/*
 * Forwards a pending-intent background activity start mode to the given ActivityOptions in one
 * static call, passing the int unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.ActivityOptions;

public final class ActivityOptionsApi33 {

    public static void setPendingIntentBackgroundActivityStartMode(ActivityOptions activityOptions, int mode) {
        activityOptions
                .setPendingIntentBackgroundActivityStartMode(mode);
    }
}
