package com.dratemex.mobile.client.android.mediaitemprovider.data;

/** One ad played in a {@link Break}. */
public interface BreakItem {
    String getId();

    /**
     * Where the ad of this item plays from; its streaming URL identifies the item's segments.
     */
    Source getSource();

    /**
     * A deactivated item failed to load and is not played or reported again.
     */
    boolean isDeactivated();

    void deactivate();

    /** How the user may interact with this ad (skip, more info); null when it says nothing. */
    @androidx.annotation.Nullable
    InteractionConfig getConfig();
}
