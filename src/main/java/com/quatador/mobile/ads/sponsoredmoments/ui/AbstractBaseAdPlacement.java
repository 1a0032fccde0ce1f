package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;

import java.util.Map;

/**
 * What the ad placements share: the view they are, the ad they show, their config and the
 * container the app hands them. A placement hears about its ad unit's queue as a fetch listener.
 */
public abstract class AbstractBaseAdPlacement extends FrameLayout
        implements SMAdFetcher.ISMAdFetchListener, SMAdFetcher.ISMAdClickListener {

    /** The ad the placement shows (null until it has one). */
    public SMAd mCurrentSMAd;

    public SMAdPlacementConfig mSMAdPlacementConfig;

    /** The app's container the ad is bound into. */
    public ViewGroup mMainContainer;

    public AbstractBaseAdPlacement(Context context) {
        super(context);
    }

    public AbstractBaseAdPlacement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractBaseAdPlacement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public abstract String getAdUnitString();

    /** Logs a telemetry event of this placement. */
    public void logTelemetryEvent(Analytics.EventNames event, Map<String, ?> params) {
        Global.Companion.getShared().getAnalytics().logTelemetryEvent(event, params);
    }
}
