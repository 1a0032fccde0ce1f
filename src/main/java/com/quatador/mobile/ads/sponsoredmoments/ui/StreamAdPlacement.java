package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher;
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaNativeAd;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMAdViewFactory;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaClassicAdView;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdView;

import java.lang.ref.WeakReference;

/**
 * Defines the display/logic for instream ad
 */
public class StreamAdPlacement extends AbstractBaseAdPlacement {

    /**
     * This member is used to store SMAdPlacementOptions which are used to initialize Taboola
     * Placement options
     */
    public SMAdPlacementOptions adPlacementOptions;

    /**
     * This member is used to store view's state on how fetched was performed
     */
    public SMAdFetcher.AdFetchedStatus adFetchedStatus = SMAdFetcher.AdFetchedStatus.LOADING;


    /**
     * This member is used to store list position
     */
    public int position = -1;

    /**
     * This member is used as link for Taboola native ads
     */
    public SMTaboolaNativeAdView nativeAdView;

    /**
     * This member is used as link for classic or graphical large ad view
     */
    public SMTaboolaClassicAdView classicAdView;


    /**
     * This member is to store reference to the Context
     */
    public WeakReference<Context> contextRef;


    /**
     * This member is used as reference link for adView
     */
    public View adView;

    /**
     * Left null by the shorter constructors. Once set, get() may still return null, and that null
     * is passed on to the classic ad view.
     */
    public WeakReference<StreamAdPlacementCallback> callbackRef;

    /**
     * This member is used as callback link for StreamAdPlacement
     */
    public interface StreamAdPlacementCallback {

        /**
         * Called when the ad is hidden.
         */
        void onAdHide(int sequenceNumber);
    }

    /**
     * The config must be non-null; it is read here for the placement options and callback.
     */
    public StreamAdPlacement(Context context, SMAd smAd, SMAdPlacementConfig mSMAdPlacementConfig, StreamAdPlacementCallback adPlacementCallback, int position) {
        super(context);
        this.contextRef =  new WeakReference<>(context);
        this.mCurrentSMAd = smAd;
        this.mSMAdPlacementConfig = mSMAdPlacementConfig;
        this.position = position;
        this.adPlacementOptions =  new SMAdPlacementOptions(mSMAdPlacementConfig.getEnableGAMAdLabel(), mSMAdPlacementConfig.getEnableGamAdPlaceholder(), mSMAdPlacementConfig.getTaboolaAdPlaceholderOptions(), mSMAdPlacementConfig.getTaboolaFeedbackButtonOptions());
        this.mSMAdPlacementCallback = new WeakReference<>(mSMAdPlacementConfig.getSMAdPlacementCallback());
        this.callbackRef = new WeakReference<StreamAdPlacementCallback>(adPlacementCallback);
    }

    /**
     * Leaves contextRef, config, callbacks and position unset.
     */
    public StreamAdPlacement(Context context) {
        super(context);
    }

    public StreamAdPlacement(Context context, SMAd smAd) {
        super(context);
        this.contextRef =  new WeakReference<>(context);
        this.mCurrentSMAd = smAd;
    }

    /**
     * Same as the full constructor, without a StreamAdPlacementCallback.
     */
    public StreamAdPlacement(Context context, SMAd smAd, SMAdPlacementConfig smPlacementConfig, int itemPosition) {
        this(context, smAd, smPlacementConfig, null, itemPosition);
    }

    public StreamAdPlacement(Context context, SMAdPlacementConfig smPlacementConfig, int itemPosition) {
        this(context, null, smPlacementConfig, null, itemPosition);
    }

    /**
     * No convertView; layout id 0 selects the default layout.
     */
    public View loadAdForContainer(ViewGroup taboolaAdsContainer, SMAd smAd) {
        return this.loadAdForContainer(taboolaAdsContainer, smAd, false, null, 0);
    }

    /**
     * This method will be used to check and depending check visibility and fire impression.
     * @param placement passed in placement
     * @param lastVisibleTimes time
     * @param wasVisible visiblity boolean
     */
    public static void trackVisibility(StreamAdPlacement placement, long[] lastVisibleTimes, boolean[] wasVisible) {
        // Visible means getGlobalVisibleRect succeeds and at least half of adView's height shows.
        // With height 301, 301/2 = 150 rows suffice. adView must be set before this runs.
        Rect rect = new Rect();
        boolean isVisible = placement.adView.getGlobalVisibleRect(rect) && rect.height() >= (placement.adView.getHeight() / 2);
        if (isVisible) {
            if (!wasVisible[0]) {
                wasVisible[0] = true;
                lastVisibleTimes[0] = androidx.compose.animation.c.currentTimeMillis(Global.Companion);
            } else {
                long currentTime = androidx.compose.animation.c.currentTimeMillis(Global.Companion);
                // An impression fires after 1000 ms of continuous visibility. The time is then
                // restamped, so another fires every further 1000 ms while the ad stays visible.
                // Only SMTaboolaNativeAd fires; other ads keep the old stamp.
                if (currentTime - lastVisibleTimes[0] >= 1000) {
                    if (placement.mCurrentSMAd instanceof SMTaboolaNativeAd){
                        ((SMTaboolaNativeAd) placement.mCurrentSMAd).fireImpression();
                        lastVisibleTimes[0] = Global.Companion.getShared().getTimeProvider().currentTimeMillis();
                    }
                }
            }
        } else {
            // Leaving the screen restarts the 1000 ms window.
            wasVisible[0] = false;
            lastVisibleTimes[0] = 0;
        }
    }

    /**
     * Runs after each bind with new state arrays, so a rebind starts a fresh visibility window.
     */
    public final void startVisibilityTracking() {
        this.mScrollChangesHelper.clear();

        // a. Use arrays so the listeners below can update the shared state
        final long[] lastVisibleTimes = {0};
        final boolean[] wasVisible = {false};

        // b. Scroll Change
        this.mScrollChangesHelper.addViewToListen(adView, new ScrollVisibilityListener(this, lastVisibleTimes, wasVisible));

        // c. Poll 10 times a second
        final Handler handler = new Handler();
        // The task reschedules itself every 100 ms.
        final VisibilityPollTask pollTask = new VisibilityPollTask(this, lastVisibleTimes, wasVisible, handler);

        // Polling starts only on the next attach event. If adView is already attached now, only
        // scroll changes drive tracking until it detaches and reattaches.
        adView.addOnAttachStateChangeListener(new HandlerAttachListener(handler, pollTask));
    }

    /**
     * This method will be used to bind Taboola Native Ad
     *
     * @param taboolaAdsContainer parent view
     * @param convertView item View
     * @param taboolaAdLayoutId layout id
     * @return an inflated view
     */
    public View bindTaboolaNativeAd(ViewGroup taboolaAdsContainer, View convertView, @LayoutRes int taboolaAdLayoutId) {
        this.mMainContainer = taboolaAdsContainer;
        // Layout id 0 means use the default pencil card layout.
        if (taboolaAdLayoutId == 0) {
            taboolaAdLayoutId = R.layout.pencil_ad_card_v1;
        }

        View taboolaAdRootView = null;

        try {

            if (mCurrentSMAd != null && mCurrentSMAd.getTaboolaAdLatencyMetric() != null) {
                mCurrentSMAd.getTaboolaAdLatencyMetric().setAd_render_start(Global.Companion.getShared().getTimeProvider().currentTimeMillis());
            }

            Context context = contextRef.get();
            View itemView;
            if (convertView == null) {
                // convertView is null, hence inflate the layout.
                itemView = LayoutInflater.from(context).inflate(taboolaAdLayoutId, this.mMainContainer, false);
            } else {
                // Recycle the old view because it's not null.
                itemView = convertView;
            }

            nativeAdView = SMAdViewFactory.Companion.createTaboolaNativeAdView(context, adFetchedStatus, adPlacementOptions);

            taboolaAdRootView = nativeAdView.bind(this.mMainContainer, this.mCurrentSMAd, itemView);

            //Add Scroll changed listener for Taboola Feeds
            adView = taboolaAdRootView;
            startVisibilityTracking();
        } catch (Exception e) {
            Log.e("SMAdPlacement", "Error in inflating view " + e.getMessage());
        }
        return taboolaAdRootView;
    }

    public View bindTaboolaClassicAd(ViewGroup taboolaAdsContainer, View convertView, @LayoutRes int taboolaAdLayoutId) {
        this.mMainContainer = taboolaAdsContainer;
        if (taboolaAdLayoutId == 0) {
            taboolaAdLayoutId = R.layout.display_ad_card_v0;
        }

        View taboolaAdRootView = null;

        try {
            Context context = contextRef.get();
            View itemView;
            if (convertView == null) {
                // convertView is null, hence inflate the layout.
                itemView = LayoutInflater.from(context).inflate(taboolaAdLayoutId, this.mMainContainer, false);
            } else {
                // Recycle the old view because it's not null.
                itemView = convertView;
            }

            if (mCurrentSMAd != null && mCurrentSMAd.getTaboolaAdLatencyMetric() != null) {
                mCurrentSMAd.getTaboolaAdLatencyMetric().setAd_render_start(Global.Companion.getShared().getTimeProvider().currentTimeMillis());
            }

            classicAdView = SMAdViewFactory.Companion.createTaboolaClassicAdView(context, adFetchedStatus, adPlacementOptions, this.position, callbackRef != null ? callbackRef.get() : null);

            // An existing graphical large card is detached before binding. The new root is then
            // appended to that same parent, at the end rather than at the old index.
            ViewGroup taboolaAdDisplayRootLayout = (ViewGroup) this.mMainContainer.findViewById(R.id.graphical_large_card_layout);
            ViewGroup parent = null;

            if (taboolaAdDisplayRootLayout != null) {
                parent = (ViewGroup) taboolaAdDisplayRootLayout.getParent();
                if (parent != null) {
                    parent.removeView(taboolaAdDisplayRootLayout);
                }
            }

            taboolaAdRootView = classicAdView.bind(this.mMainContainer, this.mCurrentSMAd, itemView);

            if (parent != null) {
                parent.addView(taboolaAdRootView);
            }

        } catch (Exception e) {
            Log.e("SMAdPlacement", "Error in inflating view " + e.getMessage());
        }
        return taboolaAdRootView;
    }

    /**
     * Native versus classic is decided by the ad unit string, not by the ad object.
     */
    public boolean isTaboolaAdUnitNative() {
        return SMAdManager.getInstance().isTaboolaNativeUnitType(getAdUnitString());
    }

    /**
     * This method will get Unit String
     * @return String for adunit(slot)
     */
    @Override
    public String getAdUnitString() {
        return getAdUnitStringOrDefault();
    }

    /**
     * This method will be used to load a Taboola ad into the container
     *
     * @param taboolaAdsContainer parent view
     * @param smAd          ad object
     * @param convertView         item View
     * @param taboolaAdLayoutId   layout id
     * @param asyncFetchTaboolaAd whether to store the passed ad as the current ad
     * @return an inflated view
     */
    public View loadAdForContainer(ViewGroup taboolaAdsContainer, SMAd smAd, boolean asyncFetchTaboolaAd, View convertView, @LayoutRes int taboolaAdLayoutId) {
        this.mMainContainer = taboolaAdsContainer;

        // With no ad, only Taboola units with placeholder options continue. They use the ad cached
        // for this position, or register a listener that swaps the placeholder later. Either way
        // they bind now with the current mCurrentSMAd.
        if (smAd == null) {
            if (SMAdManager.getInstance().isTaboolaUnitType(this.getAdUnitString())
                    && mSMAdPlacementConfig.getTaboolaAdPlaceholderOptions() != null) {
                this.mMainContainer = taboolaAdsContainer;

                SMAd streamAd = Global.Companion.getShared().getAdsServiceFetcher().getTaboolaStreamAdFromPosition(getAdUnitString(), this.position);

                if (streamAd == null) {
                    StreamPlaceholderListener streamPlaceholderListener = new StreamPlaceholderListener(this);
                    Global.Companion.getShared().getAdsServiceFetcher().setTaboolaStreamPlaceholderListener(this.position, getAdUnitString(), streamPlaceholderListener);
                } else {
                    this.mCurrentSMAd = streamAd;
                }

                if (isTaboolaAdUnitNative()){
                    adView = bindTaboolaNativeAd(taboolaAdsContainer, convertView, taboolaAdLayoutId);
                } else {
                    adView = bindTaboolaClassicAd(taboolaAdsContainer, convertView, taboolaAdLayoutId);
                }
                return adView;
            }
            Log.w("SMAdPlacement", "loadAdForContainer must be called with valid SMAd, is null");
            return null;
        }
        // Stores the ad even when it is not a Taboola ad.
        if (asyncFetchTaboolaAd) {
            this.mCurrentSMAd = smAd;
        }
        if (smAd.isTaboolaAd()) {
            this.mCurrentSMAd = smAd;
            this.adFetchedStatus = SMAdFetcher.AdFetchedStatus.SUCCESS;
            // Display ads always use the default classic layout without convertView, ignoring the
            // passed ones. Taboola ads that are neither display ads nor large cards, and all
            // non-Taboola ads, return null.
            if (mCurrentSMAd.isDisplayAd()) {
                return bindTaboolaClassicAd(taboolaAdsContainer,null,0);
            } else if (mCurrentSMAd.getIsLargeCard()) {
                return adView = bindTaboolaNativeAd(taboolaAdsContainer, convertView, taboolaAdLayoutId);
            }
        }
        return null;
    }

    /**
     * This method will be used to remove Taboola Ad PlaceHolder view
     *
     * @param smAd       taboola ads object
     * @param fetchState fetched state
     */
    public void removeTaboolaPlaceholderAdView(SMAd smAd, SMAdFetcher.AdFetchedStatus fetchState) {
        try {
            // The status is stored first, so later binds use it even if removal throws.
            this.adFetchedStatus = fetchState;
            if (isTaboolaAdUnitNative() && nativeAdView != null) {
                nativeAdView.removeAdPlaceholderView(this.mMainContainer, smAd, fetchState);
            }

            if (!isTaboolaAdUnitNative() && classicAdView != null) {
                classicAdView.removeAdPlaceholderView(this.mMainContainer, smAd, fetchState);
            }
        } catch (Exception e) {
            Log.e("SMAdPlacement", "Exception when remove taboola placeholder view on StreamAdPlacementManager");
        }

    }

}
