/*
 * Handles a tap on the skip-ad prompt: it forwards the click to the Embrace instrumentation, asks
 * the bound player to skip the ad, then logs a skip-tap event.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.view.View;

import com.dratemex.mobile.client.android.analytics.events.player.AdSkipButtonTapEvent;
import com.dratemex.mobile.client.android.player.VDMSPlayer;

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.OnClickBytecodeEntrypoint;

public final class SkipClickListener implements View.OnClickListener {
    public final PlayTimeListener listener;

    public SkipClickListener(PlayTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        OnClickBytecodeEntrypoint.onClick(view);
        PlayTimeListener listener = this.listener;
        VDMSPlayer player = listener.view.player;
        if (player != null) {
            player.skipAd();
            // The event is built after skipAd, so the media and break items it records are those
            // the player reports once the skip call has returned.
            player = listener.view.player;
            AdSkipButtonTapEvent event = new AdSkipButtonTapEvent(player.getCurrentMediaItem(), listener.view.player.getCurrentBreakItem());
            listener.view.player.logEvent(event);
        }
    }
}
