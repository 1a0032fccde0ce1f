/*
 * Handles a choice in the audio-language dialog: when the picked row differs from the current one
 * and the player is usable, it stores the new index, sets the player's preferred audio language
 * and logs the change to telemetry.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.DialogInterface;

public final class AudioChoiceClickListener implements DialogInterface.OnClickListener {
    public final MultiAudioControlView audioControl;
    /**
     * One-element array used as a mutable holder; slot 0 is rewritten on a change, so anyone
     * sharing the array sees the new index.
     */
    public final int[] selectedIndex;
    public final String[] languages;


    public AudioChoiceClickListener(MultiAudioControlView audioControl, int[] selectedIndex, String[] languages) {
        this.audioControl = audioControl;
        this.selectedIndex = selectedIndex;
        this.languages = languages;
    }

    @Override
    public final void onClick(DialogInterface dialog, int selection) {
        int[] selectedIndex = this.selectedIndex;
        if (selectedIndex[0] != selection) {
            MultiAudioControlView audioControl = this.audioControl;
            if (audioControl.isValidPlayer(audioControl.player)) {
                // The dialog row position indexes straight into languages, so both must be in the
                // same order.
                String selectedLanguage = this.languages[selection];
                selectedIndex[0] = selection;
                audioControl.player.updatePreferredAudioLanguage(selectedLanguage);
                audioControl.telemetry.logAudioStreamLanguageChange(audioControl.player, audioControl.player.getCurrentMediaItem(), selectedLanguage);
            }
        }
    }
}
