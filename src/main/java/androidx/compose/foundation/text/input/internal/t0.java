package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.customaudience.CustomAudience;

public final class t0 {

    /**
     * Each call returns a fresh builder.
     */
    public static AdSelectionConfig.Builder b() {
        return new AdSelectionConfig.Builder();
    }

    /**
     * Each call returns a fresh builder.
     */
    public static CustomAudience.Builder c() {
        return new CustomAudience.Builder();
    }
}
