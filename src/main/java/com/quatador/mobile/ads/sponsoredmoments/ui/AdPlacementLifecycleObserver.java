/*
 * Reacts to lifecycle events of the screen hosting a placement's GAM display ad. On resume it
 * either refreshes the ad at once or restarts the refresh timer, choosing from the placement's
 * refreshPending, adClicked and adReady flags and its remaining refresh time. On stop it sets
 * adReady and stops the timer, so the next resume counts as a return to the foreground. On destroy
 * it stops the timer, unregisters itself from its owner and resets the ad view.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quatador.mobile.ads.sponsoredmoments.analytics.AdRefreshTrigger;

/**
 * Listener for lifecycle change triggered on Display ads.
 *
 */
public final class AdPlacementLifecycleObserver implements LifecycleEventObserver {
    public final SMAdPlacement.AttachStateListenerHolder placementCallback;

    public AdPlacementLifecycleObserver(SMAdPlacement.AttachStateListenerHolder placementCallback) {
        super();
        this.placementCallback = placementCallback;
    }

    /**
     * Callback triggered when lifecycle state change is received.
     * @param owner The source LifecycleOwner.
     * @param event lifecycle event.
     */
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        String eventName = event.name();
        SMAdPlacement pl = placementCallback.placement;
        Log.d("SMAdPlacement", "Lifecycle event: " + eventName + " for GAM Display Ad View" + pl.gamOnDemandAdUnit);
        switch(event) {
            case ON_RESUME:
                // The refresh decision runs only while the ad container is attached to a window,
                // but the flags below are cleared either way.
                if (pl.hasDisplayAdContainer() && pl.gamDisplayAdView.getDisplayAdContainer().isAttachedToWindow()) {
                    // The order of these checks sets precedence: pending refresh, then click, then
                    // foregrounding, then leftover time, then a full interval. For example, with
                    // adClicked true but refresh-on-click off, and adReady true with
                    // refresh-on-foregrounding on, the ON_FOREGROUND refresh is chosen.
                    if (pl.refreshPending) {
                        pl.refreshGAMAd(AdRefreshTrigger.DEFAULT);
                    } else if (pl.adClicked && pl.mSMAdPlacementConfig.getAdRefreshOptions().getRefreshOnClick()) {
                        pl.refreshGAMAd(AdRefreshTrigger.ON_CLICK);
                    } else if (pl.adReady && pl.mSMAdPlacementConfig.getAdRefreshOptions().getRefreshOnForegrounding()) {
                        pl.refreshGAMAd(AdRefreshTrigger.ON_FOREGROUND);
                    } else if (pl.refreshTimeLeftMillis > 0L) {
                        pl.startAdRefreshTimer(pl.refreshTimeLeftMillis);
                    } else {
                        pl.startAdRefreshTimer(pl.mSMAdPlacementConfig.getAdRefreshOptions().getValidatedRefreshInterval());
                    }
                }

                // Clearing both flags on every resume means one click or one trip to the
                // background causes at most one refresh.
                pl.adReady = pl.adClicked = false;
                break;
            case ON_STOP:
                // Any later resume now counts as a return from the background.
                pl.adReady = true;
                pl.stopAdRefreshTimer();
                break;
            case ON_DESTROY:
                pl.stopAdRefreshTimer();
                LifecycleOwner lifecycleOwner = placementCallback.owner;
                if (lifecycleOwner != null) {
                    // Unregistering stops further events from reaching this observer after the
                    // owner is gone.
                    lifecycleOwner.getLifecycle().removeObserver(placementCallback.lifecycleObserver);
                    // With owner cleared, a repeated destroy skips the removal.
                    placementCallback.owner = null;
                }

                pl.resetGamDisplayAdView();
        }

    }
}
