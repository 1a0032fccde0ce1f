package com.dratemex.mobile.client.android.mediaitemprovider.data;

import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue;

import java.util.List;

/** Descriptive data of a media item. */
public interface MetaData {
    String getTitle();

    String getDescription();

    String getPosterUrl();

    List<Cue> getCues();

    /** A copy of this metadata holding the given cues instead of its own. */
    MetaData copyWithCues(List<Cue> cues);
}
