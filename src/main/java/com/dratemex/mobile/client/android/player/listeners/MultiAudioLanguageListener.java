package com.dratemex.mobile.client.android.player.listeners;

import java.util.SortedSet;

/** The audio languages a stream offers and the one selected. */
public interface MultiAudioLanguageListener {
    void onMultiAudioLanguageAvailable(SortedSet<String> languages, String selectedLanguage);
}
