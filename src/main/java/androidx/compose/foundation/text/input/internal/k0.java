package androidx.compose.foundation.text.input.internal;

import android.app.ActivityOptions;

public final class k0 {

    /**
     * The mode is passed to setPendingIntentBackgroundActivityStartMode unchanged.
     */
    public static void h(ActivityOptions activityOptions, int mode) {
        activityOptions
                .setPendingIntentBackgroundActivityStartMode(mode);
    }
}
