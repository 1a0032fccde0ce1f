/*
 * Responds to a tap on an ad's more-info control by notifying the Embrace click instrumentation,
 * logging a tap event with the player's current media and break items, and then opening the
 * captured URL through an ACTION_VIEW intent.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratemex.mobile.client.android.analytics.events.player.AdMoreInfoButtonTapEvent;

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.OnClickBytecodeEntrypoint;

public final class MoreInfoClickListener implements View.OnClickListener {
    public final MoreInfoView moreInfoView;
    public final String url;

    public MoreInfoClickListener(MoreInfoView moreInfoView, String url) {
        this.moreInfoView = moreInfoView;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        OnClickBytecodeEntrypoint.onClick(view);
        MoreInfoView infoView = this.moreInfoView;
        AdMoreInfoButtonTapEvent event = new AdMoreInfoButtonTapEvent(infoView.player.getCurrentMediaItem(), infoView.player.getCurrentBreakItem());
        // Logged before the activity launch, so the tap is recorded even if starting the activity
        // throws.
        infoView.player.logEvent(event);
        view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
