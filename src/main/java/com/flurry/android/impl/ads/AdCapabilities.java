package com.flurry.android.impl.ads;

import java.util.List;

/**
 * The capabilities enabled and disabled for some ad units, as ids.
 */
public final class AdCapabilities {
    public final List<String> adUnits;
    public final List<Integer> enabled;
    public final List<Integer> disabled;

    public AdCapabilities(List<String> adUnits, List<Integer> enabled, List<Integer> disabled) {
        this.adUnits = adUnits;
        this.enabled = enabled;
        this.disabled = disabled;
    }
}
