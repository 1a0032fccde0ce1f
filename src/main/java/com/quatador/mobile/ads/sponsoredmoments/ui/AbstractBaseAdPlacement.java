package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher;
import com.quatador.mobile.ads.sponsoredmoments.listener.helper.ListenScrollChangesHelper;
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * What the ad placements share: the view they are, the ad they show, their config, the callbacks
 * the app hands them and the container it binds them into.
 */
public abstract class AbstractBaseAdPlacement extends FrameLayout {

    /** The ad the placement shows (null until it has one). */
    public SMAd mCurrentSMAd;

    public SMAdPlacementConfig mSMAdPlacementConfig;

    /** The app's container the ad is bound into. */
    public ViewGroup mMainContainer;

    /** The config's placement callback, held weakly (set by init or the constructor taking a config). */
    public WeakReference<SMAdPlacementConfig.ISMAdPlacementCallback> mSMAdPlacementCallback;

    /** The config's click callback, held weakly. */
    public WeakReference<SMAdFetcher.ISMAdClickListener> mSMAdClickCallback;

    /** The scroll listeners of the placement's ad views (visibility tracking). */
    public final ListenScrollChangesHelper mScrollChangesHelper = new ListenScrollChangesHelper();

    /** Cleared whenever a new ad view is made for the placement. */
    public boolean isNotifyShown;
    public boolean isNotifyAdView;

    public AbstractBaseAdPlacement(Context context) {
        super(context);
    }

    public AbstractBaseAdPlacement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractBaseAdPlacement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract String getAdUnitString();

    /** The config's ad unit, or the ad manager's default unit when the config names none. */
    public String getAdUnitStringOrDefault() {
        String adUnit = mSMAdPlacementConfig != null ? mSMAdPlacementConfig.getAdUnitString() : null;
        return adUnit == null || adUnit.isEmpty() ? SMAdManager.getInstance().getDefaultAdUnitString() : adUnit;
    }

    /** Logs a telemetry event of this placement. */
    public void logTelemetryEvent(Analytics.EventNames event, Map<String, ?> params) {
        Global.Companion.getShared().getAnalytics().logTelemetryEvent(event, params);
    }
}
