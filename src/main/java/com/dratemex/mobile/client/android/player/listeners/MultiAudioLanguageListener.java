/*
 * The one callback here has no default body, so every direct implementer must write it, while
 * VDMSPlayerListener supplies a no-op. Base hands the same sorted set and selected language,
 * unchanged, to each listener in its mListeners.
 */
package com.dratemex.mobile.client.android.player.listeners;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;

import java.util.SortedSet;

/** The audio languages a stream offers and the one selected. */
public interface MultiAudioLanguageListener {
    void onMultiAudioLanguageAvailable(SortedSet<String> languages, String selectedLanguage);

    class Base extends VideoEventListenerDispatcher<MultiAudioLanguageListener> implements MultiAudioLanguageListener {
        @Override
        public void onMultiAudioLanguageAvailable(SortedSet<String> languages, String selectedLanguage) {
            for (MultiAudioLanguageListener listener : mListeners) listener.onMultiAudioLanguageAvailable(languages, selectedLanguage);
        }
    }
}
