package com.dratemex.mobile.client.android.player.listeners;

import androidx.annotation.NonNull;

import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue;

import java.util.List;

/** Cues of the playing item that the play head enters and leaves. */
public interface CueListener {
    default void onCueEnter(@NonNull List<Cue> cues, long arriveMs, int durationMs) {}

    default void onCueExit(@NonNull List<Cue> cues, int durationMs) {}
}
