package com.dratemex.mobile.client.android.mediaitemprovider.data;

import java.util.List;

/** An ad break of a media item: the break items played in it, in order. */
public interface Break {
    List<BreakItem> getBreakItems();

    /** Throws IndexOutOfBoundsException for a position outside the break. */
    default BreakItem getBreakItem(int position) {
        return getBreakItems().get(position);
    }
}
