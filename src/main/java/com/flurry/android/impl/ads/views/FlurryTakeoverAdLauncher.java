/*
 * Starts a takeover for one ad object. When the ad's controller reports a full-screen ad already
 * showing, it posts an ActivityEvent carrying the ad, no URL and its close flag set. Otherwise it
 * launches the full-screen activity for the ad with no URL.
 */
package com.flurry.android.impl.ads.views;

import android.content.Context;

import com.flurry.android.impl.ads.adobject.IAdObject;
import com.flurry.android.impl.ads.util.LaunchUtils;

public final class FlurryTakeoverAdLauncher extends TakeoverAdLauncher {
    public FlurryTakeoverAdLauncher(Context context, IAdObject adObject) {
        super(context, adObject);
    }

    @Override
    public void launchTakeover() {
        IAdObject adObject = this.getAdObject();
        if (adObject.getAdController().isShowingFullScreenAd()) {
            ActivityEvent event = new ActivityEvent();
            event.fAdObject = adObject;
            event.fUrlString = null;
            event.fCloseAd = true;
            event.post();
        } else {
            LaunchUtils.launchFlurryFullScreenActivity(this.getContext(), adObject, null, true);
        }

    }
}
