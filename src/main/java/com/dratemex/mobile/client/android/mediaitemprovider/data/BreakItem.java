package com.dratemex.mobile.client.android.mediaitemprovider.data;

/** One ad played in a {@link Break}. */
public interface BreakItem {
    String getId();
}
