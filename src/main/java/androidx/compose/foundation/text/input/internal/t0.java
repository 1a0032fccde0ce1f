/*
 * Returns new, unconfigured builders for AdSelectionConfig and CustomAudience, leaving every field
 * for the caller to set before building.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.customaudience.CustomAudience;

public final class t0 {

    public static AdSelectionConfig.Builder newAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static CustomAudience.Builder newCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }
}
