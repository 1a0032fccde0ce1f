/*
 * Cue callbacks for the SDK's own Cue type, each a no-op by default so an implementer picks only
 * the events it needs, with a Base that loops over its mListeners for every call. In the shown
 * code, Id3CueManager sends ID3 frames through onCueEnter with the play head as arriveMs.
 * AdMetadataCueListenerAdapter sits in front of another CueListener, keeping only cues with ad
 * metadata and passing nothing when none are left.
 */
package com.dratemex.mobile.client.android.player.listeners;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;
import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue;
import com.dratemex.mobile.client.android.player.cue.CueAnalyticsInformation;
import java.util.List;

/**
 * Cue events of the current media: cues received, removed, entered and exited by the play head.
 * {@link Base} forwards each event to the listeners registered with it.
 */
public interface CueListener {
    default void onCueReceived(List<Cue> cues) {}

    default void onCueRemoved(List<Cue> cues) {}

    /**
     * Id3CueManager calls this with cueIndex -1, so a listener must accept -1 as well as real
     * positions in the item's cue list.
     */
    default void onCueEnter(List<Cue> cues, long arriveMs, int cueIndex) {}

    default void onCueExit(List<Cue> cues, int cueIndex) {}

    default void onCueSkipped(List<Cue> cues, long fromMs, long toMs) {}

    /**
     * CueAnalyticsInformation bundles the enter count, enter and exit play heads, entered and
     * exited indexes, and the item's cue list in one object.
     */
    default void onCueAnalyticsInformation(CueAnalyticsInformation information) {}

    /**
     * Base adds no filtering of its own: each listener receives the same list reference and index
     * as given, and one that throws stops the loop for the rest.
     */
    class Base extends VideoEventListenerDispatcher<CueListener> implements CueListener {
        @Override
        public void onCueReceived(List<Cue> cues) {
            for (CueListener listener : mListeners) listener.onCueReceived(cues);
        }

        @Override
        public void onCueRemoved(List<Cue> cues) {
            for (CueListener listener : mListeners) listener.onCueRemoved(cues);
        }

        @Override
        public void onCueEnter(List<Cue> cues, long arriveMs, int cueIndex) {
            for (CueListener listener : mListeners) listener.onCueEnter(cues, arriveMs, cueIndex);
        }

        @Override
        public void onCueExit(List<Cue> cues, int cueIndex) {
            for (CueListener listener : mListeners) listener.onCueExit(cues, cueIndex);
        }

        @Override
        public void onCueSkipped(List<Cue> cues, long fromMs, long toMs) {
            for (CueListener listener : mListeners) listener.onCueSkipped(cues, fromMs, toMs);
        }

        @Override
        public void onCueAnalyticsInformation(CueAnalyticsInformation information) {
            for (CueListener listener : mListeners) listener.onCueAnalyticsInformation(information);
        }

    }
}
