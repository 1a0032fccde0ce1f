/*
 * Runs one ad slot as a view. It takes an ad for the configured unit from the shared SMAdFetcher
 * and binds it into a GAM display or native view, or a Taboola classic or native view. When a new
 * ad replaces the old one, it tears the old view down. init must run first: it stores the config,
 * builds the fetcher options, chooses between a queue fetch and an on-demand fetch, and registers
 * the placement as a queue listener so that onAdEnqueued and onAdError can handle later results.
 * The isLargeCardAd, isGamAd and isTaboolaAd flags are copied from the current ad and pick the
 * bind method in the container, peek and refresh methods. GAM display ads can auto-refresh through
 * a timer that only starts while the display container is attached to a window. Taboola native
 * large cards fire impressions after a second of being at least half visible.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.GamAdPlaceholderListener;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.GamAdStatus;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.GamDynamicCreativeHandler;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.RemoteAdUnitConfig;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils;
import com.quatador.mobile.ads.sponsoredmoments.analytics.AdLatencyMetric;
import com.quatador.mobile.ads.sponsoredmoments.analytics.AdRefreshInstrumentation;
import com.quatador.mobile.ads.sponsoredmoments.analytics.AdRefreshTrigger;
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics;
import com.quatador.mobile.ads.sponsoredmoments.analytics.DwellTracker;
import com.quatador.mobile.ads.sponsoredmoments.analytics.TaboolaAdLatencyMetric;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdUnitConfig;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcherOptions;
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager;
import com.quatador.mobile.ads.sponsoredmoments.models.GraphicalLargeCardAd;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.models.gam.SMGAMDisplayAd;
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaNativeAd;
import com.quatador.mobile.ads.sponsoredmoments.store.SMAdSharedStore;
import com.quatador.mobile.ads.sponsoredmoments.ui.component.SMDisplayAdWebView;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMAdViewFactory;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMGAMDisplayAdView;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaClassicAdView;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdView;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtilsKt;
import com.taboola.android.TBLClassicUnit;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import kotlin.Unit;

/**
 * This class fetches a single ad and binds it to a container.
 * When you are done, call the destroy() API.
 */
public class SMAdPlacement extends AbstractBaseAdPlacement implements GamAdPlaceholderListener,
        SMAdFetcher.ISMAdFetchListener, SMAdFetcher.ISMAdClickListener {

    private static final String TAG = "SMAdPlacement";
    /**
     * Delay between checks in waitForImageDownload while the current ad's images are still
     * downloading; each check that fails reposts itself after this many milliseconds.
     */
    public static final int ASSET_DELAY_MILLIS = 1000;
    public static final double CAROUSEL_CARD_POSITION_OFFSET = 0.45;
    public static final int COUNTDOWN_DIFF_THRESHOLD = 300000;
    /**
     * Number of splits given to the DwellTracker that init creates at its end.
     */
    public static final int DWELL_NUM_SPLITS = 4;

    /**
     * Display height read once at construction. getAdHeight returns it for non-large-card ads, and
     * since it is final, a later change of display size is not seen here.
     */
    public final int screenHeightPixels;
    /**
     * Cleared while a bind is in progress and set once it finishes, so a bind that throws leaves
     * it false. refreshAd and both refreshAdForContainer methods do nothing unless it is true, and
     * the Taboola placeholder listener swaps views only while it is false.
     */
    public boolean adCreated = false;
    /**
     * View returned by the last bind. loadAdForContainer and the SMAd-taking peekAdForContainer
     * bind only while it is null. destroyGamAdWebView and clearTaboolaAdView search inside it, so
     * it must still hold the old view when they run.
     */
    public View adView;
    public boolean isLargeCardAd;
    public boolean isGamAd;
    public boolean isTaboolaAd;
    /**
     * Held weakly so the placement does not keep the context alive; destroy also sets this
     * reference itself to null, after which binds that call contextRef.get() fail.
     */
    public WeakReference<Context> contextRef;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * created the placement. Image-download polling runs on it, and detach, releaseAdView and a
     * finished download remove every callback on it.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Set once onAdError falls back to the secondary unit, so a second error 20 goes to the client
     * instead of retrying; onAdEnqueued clears it again after an ad is obtained.
     */
    public boolean secondaryAdRequested = false;
    /**
     * True while a non-large-card ad is shown through a peek or refreshAdForContainer path;
     * notifyAdClickEvent then forwards clicks on such ads, which it otherwise drops.
     */
    public boolean peekingAd = false;
    /**
     * Created only at the end of init, so it stays null whenever init returns earlier, including
     * the on-demand path and the failed config checks; onDetachedFromWindow checks for null.
     */
    public DwellTracker dwellTracker;

    /**
     * Client hook for clicks; notifyAdClickEvent is the only caller here, reaching it through the
     * weak adEventListener reference.
     */
    public interface onAdEventListener {
        void onAdClicked(AdEvent adEvent);

        void onAdClicked(AdEvent adEvent, SMAd smAd);
    }

    /**
     * Weak, so the client must keep its listener alive; a collected listener is silently skipped.
     */
    public WeakReference<onAdEventListener> adEventListener = null;
    /**
     * Last status reported to removePlaceholderView. Each new GAM display view is created with it,
     * and releaseAdView puts it back to LOADING when the display view is dropped.
     */
    public GamAdStatus gamAdStatus = GamAdStatus.LOADING;
    public SMGAMDisplayAdView gamDisplayAdView;
    /**
     * Created in init only when the config supplies a dynamic creative listener, which is why each
     * use checks it for null.
     */
    public GamDynamicCreativeHandler gamDynamicCreativeHandler;
    public SMAdPlacementOptions placementOptions;
    /**
     * Empty until init builds the per-placement unit for a GAM on-demand placement;
     * getAdUnitString and the refresh paths use it in that case.
     */
    public String gamOnDemandAdUnit = "";
    /**
     * Size string copied from the bound GAM ad each time bindGAMDisplayAd binds an SMGAMDisplayAd.
     */
    public String gamReturnedAdSize;
    /**
     * Set when a GAM refresh is requested. While it is true and a display view exists,
     * onAdEnqueued treats the next enqueued ad as a refresh of the existing display view instead
     * of a normal load.
     */
    public Boolean refreshPending = false;

    public enum AdImageType {
        CARD_IMAGE,
        ROUNDED_IMAGE,
        CIRCULAR_IMAGE
    }

    /**
     * This enum defines the ad layout used.
     */
    public enum AdLayoutType {
        SPONSORED_MOMENTS,
        LARGE_CARD,
        LARGE_CARD_CAROUSEL,
        DISPLAY_AD_CARD
    }

    public enum AdCarouselLayoutType {
        /**
         * The tag string given here is what getAdViewCarouselLayoutTag returns for this layout
         * type.
         */
        LARGE_CARD_CAROUSEL("large_card_carousel");

        private String mAdViewCarouselLayoutTag;

        AdCarouselLayoutType(String adViewCarouselLayoutTag) {
            mAdViewCarouselLayoutTag = adViewCarouselLayoutTag;
        }

        public String getAdViewCarouselLayoutTag() {
            return mAdViewCarouselLayoutTag;
        }
    }

    /**
     * This enum defines the ad event type.
     */
    public enum AdEvent {
        AD_CLICKED,
        AD_EXPAND_BUTTON,
        AD_CTA_BUTTON,
        SPONSORED_PENCIL_AD_CLICKED,
        SPONSORED_AD_CLICKED
    }

    /**
     * Latest fetch status given by the Taboola placeholder listener. It is passed to each new
     * Taboola view and reset to LOADING when releaseAdView drops the classic view.
     */
    public SMAdFetcher.AdFetchedStatus fetchedStatus = SMAdFetcher.AdFetchedStatus.LOADING;
    public SMTaboolaClassicAdView taboolaClassicAdView;
    public SMTaboolaNativeAdView taboolaNativeAdView;

    /**
     * This enum defines adType to fetch ads (GAM or TABOOLA) in SMAdPlacement.
     */
    public enum AdType {
        GAM,
        TABOOLA,
        NONE
    }

    /**
     * Chosen in init from the default unit's type, with GAM checked first. It stays NONE for other
     * units, which getAdUnitString and the on-demand unit naming then treat the same way as
     * Taboola units.
     */
    public AdType adType = AdType.NONE;
    public Boolean adClicked = false;
    public long refreshDeadlineMillis = 0; // deadline in millis, everytime we start a new ad refresh timer
    public long refreshTimeLeftMillis = 0; // time left on ad refresh timer in millis, when timer is stopped save the remaining time
    public Boolean adReady = false;
    /**
     * False by default. In init only a remote config value for an on-demand unit can change it,
     * and bindGAMDisplayAd attaches the refresh listener only when it is true and refresh options
     * exist.
     */
    public boolean autoRefreshEnabled = false;
    /**
     * Raised for each GAM refresh request and sent with its refresh instrumentation, so the first
     * refresh reports 1. refreshAd raises it only when latency metrics are on.
     */
    public int refreshCount = 0; // counter for ad refresh
    /**
     * Set when init stores the config's click callback; the callback is only stored while this is
     * still false.
     */
    public boolean clickCallbackSet = false;
    /**
     * When the timer expires it calls the static onAdRefreshTimerFired with this placement;
     * startAdRefreshTimer starts it and stopAdRefreshTimer stops it.
     */
    public final AdRefreshTimer refreshTimer = new AdRefreshTimer(() -> onAdRefreshTimerFired(this));

    // forwards instrumentation events to the callback of the placement config
    public AdInstrumentationCallback instrumentationCallback = new AdInstrumentationCallback() {
        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick called for " + mCurrentSMAd);
            // The click is recorded on this placement first, then the config's callback is read on
            // each event and told; a config without a callback just skips forwarding.
            adClicked = true;
            AdInstrumentationCallback adInstrumentationCallback = mSMAdPlacementConfig.getAdInstrumentationCallback();
            if (adInstrumentationCallback != null) {
                adInstrumentationCallback.onAdClick();
            }
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed called for " + mCurrentSMAd);
            AdInstrumentationCallback adInstrumentationCallback = mSMAdPlacementConfig.getAdInstrumentationCallback();
            if (adInstrumentationCallback != null) {
                adInstrumentationCallback.onAdClosed();
            }
        }

        @Override
        public void onAdImpression() {
            Log.d(TAG, "onAdImpression called for " + mCurrentSMAd);
            AdInstrumentationCallback adInstrumentationCallback = mSMAdPlacementConfig.getAdInstrumentationCallback();
            if (adInstrumentationCallback != null) {
                adInstrumentationCallback.onAdImpression();
            }
        }
    };

    /**
     * Built in init unless ad fetching is disabled. The refresh, on-demand and Taboola paths use
     * it without a null check, so they need an init that ran with fetching enabled.
     */
    @Nullable
    public SMAdFetcherOptions fetcherOptions;

    /**
     * Constructor needed to implement the View interface
     *
     * @param context - application's context
     */
    public SMAdPlacement(Context context) {
        super(context);

        int screenWidthPixels = MiscUtils.getDisplayMetrics(getContext()).widthPixels;
        // Each constructor reads the display metrics here, so the final screenHeightPixels is set
        // on every construction path.
        screenHeightPixels = MiscUtils.getDisplayMetrics(getContext()).heightPixels;
        contextRef = new WeakReference<>(context);
    }

    public SMAdPlacement(Context context, AttributeSet attrs) {
        super(context, attrs);

        int screenWidthPixels = MiscUtils.getDisplayMetrics(getContext()).widthPixels;
        screenHeightPixels = MiscUtils.getDisplayMetrics(getContext()).heightPixels;
        contextRef = new WeakReference<>(context);
    }

    public SMAdPlacement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int screenWidthPixels = MiscUtils.getDisplayMetrics(getContext()).widthPixels;
        screenHeightPixels = MiscUtils.getDisplayMetrics(getContext()).heightPixels;
        contextRef = new WeakReference<>(context);
    }

    /**
     * Replaces any earlier listener; only a weak reference is kept, so the caller must hold its
     * own strong reference.
     */
    public void setOnAdEventListener(onAdEventListener listener) {
        adEventListener = new WeakReference<>(listener);
    }

    /** A click on the shown ad (e.g. an item of a collections ad): recorded, and the client told. */
    public void markAdClicked() {
        // The flag is set even with no ad bound, but notifyAdClickEvent reads mCurrentSMAd, so the
        // client is only told when an ad exists.
        adClicked = true;
        if (mCurrentSMAd != null) {
            notifyAdClickEvent();
        }
    }

    // region  AdEventListener management
    public void notifyAdClickEvent() {
        // Every click is reported as AD_CLICKED, so the client receives the single-argument
        // onAdClicked.
        AdEvent adEvent = AdEvent.AD_CLICKED;
        // Needs a current ad. Clicks on non-large-card ads reach the client only while peekingAd
        // is set.
        if (mCurrentSMAd.getIsLargeCard() || peekingAd) {
            // Notify client only for large card or peeking ad.
            // If client exists.
            onAdEventListener listener = adEventListener != null ? adEventListener.get() : null;
            if (listener != null) {
                if (adEvent == AdEvent.SPONSORED_PENCIL_AD_CLICKED || adEvent == AdEvent.SPONSORED_AD_CLICKED) {
                    listener.onAdClicked(adEvent, mCurrentSMAd);
                } else {
                    listener.onAdClicked(adEvent);
                }
            }
        }
    }

    public void setExpandedAd(boolean expanded) {
    }

    /**
     * Binds the current ad into the given ad view layout.
     * For large cards the native layout is looked up by its name.
     * @param linearLayout
     * @param adViewLayout - ad view layout to bind the ad into
     * @param layoutName - name of the native layout resource
     * @return
     */
    @Nullable
    public View getAdForContainer(ViewGroup linearLayout, View adViewLayout, String layoutName) {
        // Without an ad, a Taboola unit with placeholder options gets a placeholder view, which
        // the placeholder listener later fills. Any other unit logs a missing-ad telemetry event
        // with its unit string and returns null.
        if (mCurrentSMAd == null) {
            if (shouldUseTaboolaPlaceholder()) {
                mMainContainer = linearLayout;

                if (isTaboolaAdUnitNative()) {
                    // Layout id 0 makes the bind fall back to its default layout if adViewLayout
                    // is null.
                    adView = bindTaboolaNativeAd(adViewLayout, 0);
                } else {
                    adView = bindTaboolaClassicAdSafely();
                }

                // The placeholder listener is registered only when fetching is not on demand;
                // onAdError and destroy remove it under the same condition.
                if (!getSMAdFetcherOptions().getOnDemandFetch()) {
                    registerTaboolaPlaceholderListener();
                }

                return adView;

            } else {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("adUnitString", getAdUnitString());
                logTelemetryEvent(Analytics.EventNames.SPONSORED_MOMENTS_AD_MISSING_IN_AD_VIEW_REQUEST, eventParams);
                Log.d(TAG, "SMAd object is not available when calling getAdForContainer()");
                return null;
            }
        }

        mMainContainer = linearLayout;
        // Cleared before binding, so a bind that throws here leaves the placement marked as not
        // created.
        adCreated = false;

        // The flags are copied from the ad now, because the bind choice below and the teardown in
        // the refresh methods depend on them.
        isLargeCardAd = mCurrentSMAd.getIsLargeCard();
        isGamAd = mCurrentSMAd.isGAMAd();
        isTaboolaAd = mCurrentSMAd.isTaboolaAd();

        if (!isLargeCardAd) {
            if (isGamAd) {
                // Binds the GAM view to the container
                adView = bindGAMDisplayAd(adViewLayout, 0);
            } else if (isTaboolaAd) {
                adView = bindTaboolaClassicAd(adViewLayout, 0);
            }
        } else {
            int layoutId = 0;
            // The layout name is resolved at runtime. An empty name, or one that
            // Resources.getIdentifier cannot find, leaves 0, and the native binds then use their
            // default layout if they must inflate.
            if (!TextUtils.isEmpty(layoutName)) {
                layoutId = getContext().getResources().getIdentifier(layoutName, "layout", getContext().getPackageName());
            }
            if (isGamAd) {
                adView = bindGAMNativeAd(adViewLayout, layoutId);
            } else if (isTaboolaAd) {
                adView = bindTaboolaNativeAd(adViewLayout, layoutId);
                // Impression tracking attaches to adView, so it starts only after adView holds the
                // bound Taboola native card.
                setupScrollImpressionTracking();
            }
        }

        adCreated = true;

        return adView;
    }

    /**
     * Binds the current ad into the given layouts.
     * @param linearLayout
     * @param layoutId - ad view layout for the actual ad (GAM, Taboola)
     * @param nativeLayoutId - layout used when binding Taboola ads
     * @return
     */
    @Nullable
    public View getAdForContainer(ViewGroup linearLayout, @LayoutRes int layoutId, @LayoutRes int nativeLayoutId) {
        if (mCurrentSMAd == null) {
            if (shouldUseTaboolaPlaceholder()) {
                mMainContainer = linearLayout;
                // The placeholder path inflates layoutId itself, detached and with mMainContainer
                // for layout params. Because the bind already has a view, nativeLayoutId is not
                // inflated.
                View ad = LayoutInflater.from(getContext()).inflate(layoutId, mMainContainer, false);

                if (isTaboolaAdUnitNative()) {
                    adView = bindTaboolaNativeAd(ad, nativeLayoutId);
                } else {
                    adView = bindTaboolaClassicAd(ad, nativeLayoutId);
                }

                if (!getSMAdFetcherOptions().getOnDemandFetch()) {
                    registerTaboolaPlaceholderListener();
                }

                return adView;
            } else {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("adUnitString", getAdUnitString());
                logTelemetryEvent(Analytics.EventNames.SPONSORED_MOMENTS_AD_MISSING_IN_AD_VIEW_REQUEST, eventParams);
                Log.d(TAG, "SMAd object is not available when calling getAdForContainer()");
                return null;
            }
        }

        mMainContainer = linearLayout;
        adCreated = false;

        isLargeCardAd = mCurrentSMAd.getIsLargeCard();
        isGamAd = mCurrentSMAd.isGAMAd();
        isTaboolaAd = mCurrentSMAd.isTaboolaAd();

        if (!isLargeCardAd) {
            // Failures on the non-large-card path are caught: the fallback card is inflated into
            // this placement and error code 100 goes through onAdError.
            try {
                if (isGamAd) {
                    // Binds the GAM view to the container
                    adView = bindGAMDisplayAd(null, layoutId);
                } else if (isTaboolaAd) {
                    // The Taboola classic bind here ignores layoutId and uses its default layout.
                    adView = bindTaboolaClassicAdSafely();
                }

                adCreated = true;
            } catch (Exception e) {
                // View.inflate with a root attaches the layout to that root and returns the root,
                // so adView then refers to this placement itself.
                adView = View.inflate(getContext(), R.layout.display_ad_card_v0, this);
                adCreated = false;

                onAdError(100, getAdUnitString());
            }

            return adView;
        } else {
            // A large card needs a real layout. With id 0 the fallback card is shown and adCreated
            // stays false, so the refresh methods then leave this placement alone.
            if (layoutId == 0) {
                adView = View.inflate(getContext(), R.layout.display_ad_card_v0, this);
                adCreated = false;
                return adView;
            }

            // Java exception might happen in:
            // a) Layout inflate needs to match the ids below
            // b) In view binder when finds the matching id, it may fail to typecast the view
            try {
                // Inflated without attaching; mMainContainer only supplies layout params, and a
                // mismatch of ids or view types in the binder lands in the catch below.
                View ad = LayoutInflater.from(getContext()).inflate(layoutId, mMainContainer, false);

                if (isGamAd) {
                    // GAM binds the inflated view directly; layoutId would only matter to
                    // bindGAMNativeAd if it had to inflate.
                    adView = bindGAMNativeAd(ad, layoutId);
                } else if (isTaboolaAd) {
                    adView = bindTaboolaNativeAd(ad, nativeLayoutId);
                    setupScrollImpressionTracking();
                }

                adCreated = true;
            } catch (Exception e) {
                adCreated = false;
                adView = View.inflate(getContext(), R.layout.display_ad_card_v0, this);
                Log.e(TAG, "exception found at getAdForContainer " + e.getMessage());
                onAdError(100, getAdUnitString());
            }
        }

        return adView;
    }

    /**
     * Binds the given ad to the container.
     *
     * @param linearLayout
     * @param smAd
     * @return
     */
    public View loadAdForContainer(ViewGroup linearLayout, SMAd smAd) {
        // Passes isObjectPool false, so a placement that already has a view returns it unchanged
        // instead of swapping ads.
        return loadAdForContainer(linearLayout, smAd, false, null);
    }

    /**
     * Binds the given ad to the container.
     *
     * @param linearLayout
     * @param smAd
     * @param expandedView - ad view layout to bind the ad into.
     * @return
     */
    public View loadAdForContainer(ViewGroup linearLayout, SMAd smAd, View expandedView) {
        return loadAdForContainer(linearLayout, smAd, false, expandedView);
    }

    /**
     * A null layout id leaves the view null, so the bind inflates its default. Inflation here uses
     * mMainContainer as it is before loadAdForContainer may replace it with linearLayout.
     */
    public View loadAdForContainerWithLayoutID(ViewGroup linearLayout, SMAd smAd, @LayoutRes Integer xmlLayoutId) {
        return loadAdForContainer(linearLayout, smAd,
                xmlLayoutId != null ? LayoutInflater.from(getContext()).inflate(xmlLayoutId.intValue(), mMainContainer, false)
                        : null);
    }

    public View peekAdForContainer(ViewGroup linearLayout, @LayoutRes int layoutId, @LayoutRes int nativeLayoutId) {
        return peekAdForContainer(linearLayout, layoutId, nativeLayoutId, null);
    }

    public View peekAdForContainer(ViewGroup linearLayout, @LayoutRes int layoutId, @LayoutRes int nativeLayoutId, Drawable overlayDrawable) {
        // Needs a current ad, since the flags are read from mCurrentSMAd without a check.
        // peekingAd is set first so clicks on a non-large-card peek reach the client; the
        // large-card branch clears it again.
        peekingAd = true;
        mMainContainer = linearLayout;
        adCreated = false;

        isLargeCardAd = mCurrentSMAd.getIsLargeCard();
        isGamAd = mCurrentSMAd.isGAMAd();
        isTaboolaAd = mCurrentSMAd.isTaboolaAd();

        if (!isLargeCardAd) {
            if (isGamAd) {
                // No view is given, so layoutId is what the display bind inflates.
                adView = bindGAMDisplayAd(null, layoutId);
            } else if (isTaboolaAd) {
                adView = bindTaboolaClassicAd(null, layoutId);
            }
        } else {
            peekingAd = false;
            // Large cards ignore the peek: layoutId is inflated detached and bound, with
            // nativeLayoutId passed along as the bind's layout.
            View ad = LayoutInflater.from(getContext()).inflate(layoutId, mMainContainer, false);
            if (isGamAd) {
                adView = bindGAMNativeAd(ad, nativeLayoutId);
            } else if (isTaboolaAd) {
                adView = bindTaboolaNativeAd(ad, nativeLayoutId);
                setupScrollImpressionTracking();
            }
        }

        adCreated = true;
        return adView;
    }

    public View peekAdForContainer(ViewGroup linearLayout, View adViewLayout, String layoutName) {
        peekingAd = true;
        mMainContainer = linearLayout;
        // Stays 0 for non-large-card ads, whose binds use adViewLayout or fall back to their
        // default layouts.
        int layoutId = 0;
        adCreated = false;

        isLargeCardAd = mCurrentSMAd.getIsLargeCard();
        isGamAd = mCurrentSMAd.isGAMAd();
        isTaboolaAd = mCurrentSMAd.isTaboolaAd();

        if (!isLargeCardAd) {
            if (isGamAd) {
                adView = bindGAMDisplayAd(adViewLayout, 0);
            } else if (isTaboolaAd) {
                adView = bindTaboolaClassicAd(adViewLayout, 0);
            }
        } else {
            peekingAd = false;
            if (!TextUtils.isEmpty(layoutName)) {
                layoutId = getContext().getResources().getIdentifier(layoutName, "layout", getContext().getPackageName());
            }
            if (isGamAd) {
                adView = bindGAMNativeAd(adViewLayout, layoutId);
            } else if (isTaboolaAd) {
                adView = bindTaboolaNativeAd(adViewLayout, layoutId);
                setupScrollImpressionTracking();
            }
        }

        adCreated = true;
        return adView;
    }

    public View peekAdForContainer(ViewGroup linearLayout, SMAd smAd, Drawable overlayDrawable) {
        return peekAdForContainer(linearLayout, smAd, false, null, overlayDrawable);
    }

    public View peekAdForContainer(ViewGroup linearLayout, SMAd smAd, View expandedView, Drawable overlayDrawable) {
        return peekAdForContainer(linearLayout, smAd, false, expandedView, overlayDrawable);
    }

    public View peekAdForContainer(ViewGroup linearLayout, SMAd smAd, boolean forceRefresh, View expandedView, Drawable overlayDrawable) {
        // Binds only the first time. Once adView exists, nothing changes unless forceRefresh is
        // set, in which case smAd is swapped in through refreshAdForContainer. A null smAd with no
        // view returns null.
        if (adView == null && smAd != null) {
            mCurrentSMAd = smAd;
            if (linearLayout != null) {
                mMainContainer = linearLayout;
            }

            adCreated = false;

            isLargeCardAd = mCurrentSMAd.getIsLargeCard();
            mCurrentSMAd.isIsNativeUpgrade();
            isGamAd = mCurrentSMAd.isGAMAd();
            isTaboolaAd = mCurrentSMAd.isTaboolaAd();

            if (!isLargeCardAd) {
                if (isGamAd) {
                    adView = bindGAMDisplayAd(expandedView, 0);
                } else if (isTaboolaAd) {
                    adView = bindTaboolaClassicAd(expandedView, 0);
                }
            } else {
                // Large cards never keep peek mode; their clicks are forwarded anyway because they
                // are large cards.
                peekingAd = false;
                if (isGamAd) {
                    adView = bindGAMNativeAd(expandedView, 0);
                } else if (isTaboolaAd) {
                    adView = bindTaboolaNativeAd(expandedView, 0);
                    setupScrollImpressionTracking();
                }
            }

            adCreated = true;
        } else if (forceRefresh) {
            return refreshAdForContainer(smAd, expandedView, overlayDrawable);
        }

        return adView;
    }

    /**
     * Fetches the next ad for this placement and binds it.
     */
    public void refreshAd() {
        // The old ad's type is saved before getAdAndDoCallback can replace mCurrentSMAd and the
        // flags, so the teardown below removes the view that belonged to the old ad.
        boolean isGam = isGamAd;
        boolean isTaboola = isTaboolaAd;

        // Refresh needs a bound ad and enabled fetching. The latter also means init has built
        // fetcherOptions, which the lines below use.
        if (adCreated && !mSMAdPlacementConfig.getDisableAdFetch()) {
            boolean enableLatencyMetrics = SMAdManager.getInstance().getEnableAdLatencyMetric();
            // With latency metrics on, each refresh puts fresh metric objects into the shared
            // fetcher options. GAM refreshes also raise refreshCount and are tagged with the
            // DEFAULT trigger.
            if (enableLatencyMetrics) {
                if (isGamAd) {
                    refreshCount++;
                    fetcherOptions.setAdLatencyMetric(new AdLatencyMetric(androidx.compose.animation.c.currentTimeMillis(Global.Companion), 0, 0, 0, 0, 0, 0, false, true));
                    fetcherOptions.setAdRefreshInstrumentation(new AdRefreshInstrumentation(refreshCount, AdRefreshTrigger.DEFAULT));
                }
                if (isTaboolaAd) {
                    fetcherOptions.setTaboolaAdLatencyMetric(new TaboolaAdLatencyMetric("", androidx.compose.animation.c.currentTimeMillis(Global.Companion), 0, 0, 0, 0, 0, 0, true, false, TaboolaAdLatencyMetric.TaboolaAdType.UNKNOWN));
                }
            }

            // On-demand placements request a new ad, register for its arrival and return without
            // rebinding; onAdEnqueued picks up whatever arrives.
            if (fetcherOptions.getOnDemandFetch()) {
                String adUnit;
                if (adType == AdType.GAM) {
                    adUnit = gamOnDemandAdUnit;
                } else {
                    adUnit = getOnDemandAdUnitString();
                }

                if (isGam) {
                    // The old GAM web view and any pending dynamic creative response are dropped
                    // before the new request goes out.
                    destroyGamAdWebView();
                }

                SMAdFetcher.getInstance().fetchOnDemandAds(adUnit, fetcherOptions);
                SMAdFetcher.getInstance().addAdQueueListenerWithFetcherOptions(this, adUnit, fetcherOptions);
                registerTaboolaAdClickListener();
                return;
            }

            // Queue-based refresh takes the next ad right away if one is available. Otherwise
            // mCurrentSMAd keeps the old ad, and that ad is torn down and bound again below.
            getAdAndDoCallback();

            if (mCurrentSMAd != null) {
                if (isGam) {
                    destroyGamAdWebView();
                }

                if (isTaboola) {
                    clearTaboolaAdView();
                }

                // Cleared so the binds below start fresh and the teardown helpers never see the
                // old view again.
                adView = null;
                adCreated = false;

                isLargeCardAd = mCurrentSMAd.getIsLargeCard();
                isGamAd = mCurrentSMAd.isGAMAd();
                isTaboolaAd = mCurrentSMAd.isTaboolaAd();

                if (!isLargeCardAd) {
                    if (isGamAd) {
                        adView = bindGAMDisplayAd(null, 0);
                    } else if (isTaboolaAd) {
                        adView = bindTaboolaClassicAdSafely();
                    }
                } else {
                    if (isGamAd) {
                        adView = bindGAMNativeAd(null, 0);
                    } else if (isTaboolaAd) {
                        adView = bindTaboolaNativeAd(null, 0);
                        setupScrollImpressionTracking();
                    }
                }

                adCreated = true;

                // Both notification flags of the base placement are reset along with the new ad.
                isNotifyShown = false;
                isNotifyAdView = false;

                // The waterfall key is used only for large cards on waterfall placements; every
                // other ad records under the sponsored moments key.
                setSponsoredMomentsLastSeenTimeStamp(isMmWaterfallPlacement() && isLargeCardAd);
            }
        }
    }

    /**
     * Refreshes the placement with the given SMAd object.
     *
     * @param smAd
     */
    public void refreshAd(SMAd smAd) {
        // Unlike refreshAd, the caller supplies the ad. A null smAd still replaces mCurrentSMAd,
        // but nothing is torn down or rebound, and the old view stays in adView.
        boolean isTaboola = isTaboolaAd;
        boolean isGam = isGamAd;

        if (adCreated) {
            mCurrentSMAd = smAd;

            if (mCurrentSMAd != null) {
                isLargeCardAd = mCurrentSMAd.getIsLargeCard();
                mCurrentSMAd.isIsNativeUpgrade();
                isGamAd = mCurrentSMAd.isGAMAd();
                isTaboolaAd = mCurrentSMAd.isTaboolaAd();

                if (isGam) {
                    destroyGamAdWebView();
                }

                if (isTaboola) {
                    clearTaboolaAdView();
                }

                adView = null;
                adCreated = false;

                if (!isLargeCardAd) {
                    if (isGamAd) {
                        // Binds the GAM view to the container
                        adView = bindGAMDisplayAd(null, 0);
                    } else if (isTaboolaAd) {
                        adView = bindTaboolaClassicAdSafely();
                    }
                } else {
                    if (isGamAd) {
                        adView = bindGAMNativeAd(null, 0);
                    } else if (isTaboolaAd) {
                        adView = bindTaboolaNativeAd(null, 0);
                        setupScrollImpressionTracking();
                    }
                }

                adCreated = true;

                isNotifyShown = false;
                isNotifyAdView = false;

                setSponsoredMomentsLastSeenTimeStamp(isMmWaterfallPlacement() && isLargeCardAd);
            }
        }
    }

    /**
     * Refreshes the placement with the given SMAd object.
     *
     * @param smAd
     * @param layoutId - layout to inflate for the ad view
     */
    public View refreshAdForContainer(SMAd smAd, @LayoutRes int layoutId, Drawable overlayDrawable) {
        // Swaps only for a new, non-null ad; the same ad or null returns the current view. A
        // placement that was never bound returns null. layoutId is inflated detached for whichever
        // bind applies.
        boolean isTaboola = isTaboolaAd;
        boolean isGam = isGamAd;

        if (adCreated) {
            if (mCurrentSMAd != smAd && smAd != null) {
                mCurrentSMAd = smAd;
                isLargeCardAd = mCurrentSMAd.getIsLargeCard();
                mCurrentSMAd.isIsNativeUpgrade();
                isGamAd = mCurrentSMAd.isGAMAd();
                isTaboolaAd = mCurrentSMAd.isTaboolaAd();

                if (isGam) {
                    destroyGamAdWebView();
                }

                if (isTaboola) {
                    clearTaboolaAdView();
                }

                adView = null;
                adCreated = false;

                if (!isLargeCardAd) {
                    // Non-large-card ads swapped in here count as peeks, so their clicks reach the
                    // client.
                    peekingAd = true;
                    if (isGamAd) {
                        // The layout is inflated without attaching it to the placement, and the
                        // inflated view is what the bind call receives.
                        adView = bindGAMDisplayAd(LayoutInflater.from(getContext()).inflate(layoutId, mMainContainer, false), 0);
                    } else if (isTaboolaAd) {
                        adView = bindTaboolaClassicAd(LayoutInflater.from(getContext()).inflate(layoutId, mMainContainer, false), 0);
                    }
                } else {
                    if (isGamAd) {
                        adView = bindGAMNativeAd(LayoutInflater.from(getContext()).inflate(layoutId, mMainContainer, false), 0);
                    } else if (isTaboolaAd) {
                        adView = bindTaboolaNativeAd(LayoutInflater.from(getContext()).inflate(layoutId, mMainContainer, false), 0);
                        setupScrollImpressionTracking();
                    }
                }

                adCreated = true;

                isNotifyShown = false;
                isNotifyAdView = false;

                setSponsoredMomentsLastSeenTimeStamp(isMmWaterfallPlacement() && isLargeCardAd);
                return adView;
            } else {
                return adView;
            }
        }

        return null;
    }

    /**
     * Refreshes the placement with the given SMAd object.
     *
     * @param smAd
     * @param expandedView - ad view layout to bind the ad into
     */
    public View refreshAdForContainer(SMAd smAd, View expandedView, Drawable overlayDrawable) {
        // Same swap as the layout-id version, but the caller's view is bound instead of an
        // inflated layout; a null view makes each bind inflate its default layout.
        boolean isTaboola = isTaboolaAd;
        boolean isGam = isGamAd;

        if (adCreated) {
            if (mCurrentSMAd != smAd && smAd != null) {
                mCurrentSMAd = smAd;
                isLargeCardAd = mCurrentSMAd.getIsLargeCard();
                mCurrentSMAd.isIsNativeUpgrade();
                isGamAd = mCurrentSMAd.isGAMAd();
                isTaboolaAd = mCurrentSMAd.isTaboolaAd();

                if (isGam) {
                    destroyGamAdWebView();
                }

                if (isTaboola) {
                    clearTaboolaAdView();
                }

                adView = null;
                adCreated = false;

                if (!isLargeCardAd) {
                    // As above, non-large-card ads replaced through this path are put in peek
                    // mode.
                    peekingAd = true;
                    if (isGamAd) {
                        adView = bindGAMDisplayAd(expandedView, 0);
                    } else if (isTaboolaAd) {
                        adView = bindTaboolaClassicAd(expandedView, 0);
                    }
                } else {
                    if (isGamAd) {
                        adView = bindGAMNativeAd(expandedView, 0);
                    } else if (isTaboolaAd) {
                        adView = bindTaboolaNativeAd(expandedView, 0);
                        setupScrollImpressionTracking();
                    }
                }

                adCreated = true;

                isNotifyShown = false;
                isNotifyAdView = false;

                setSponsoredMomentsLastSeenTimeStamp(isMmWaterfallPlacement() && isLargeCardAd);
                return adView;
            } else {
                return adView;
            }
        }

        return null;
    }

    /**
     * Stores the current wall-clock time under one of two keys, per config ad unit string.
     * Waterfall large cards and all other ads therefore keep separate last-seen times, and the
     * per-placement GAM on-demand unit is not used here.
     */
    private void setSponsoredMomentsLastSeenTimeStamp(boolean waterfall) {
        Date date = new Date();
        long currentTS = date.getTime();

        if (waterfall) {
            SMAdSharedStore.getInstance(getContext().getApplicationContext()).setLong("key_mobile_moments_waterfall_ad_last_seen_timestamp", mSMAdPlacementConfig.getAdUnitString(), currentTS);
        } else {
            SMAdSharedStore.getInstance(getContext().getApplicationContext()).setLong("key_sponsored_moments_ad_last_seen_timestamp", mSMAdPlacementConfig.getAdUnitString(), currentTS);
        }
    }

    /**
     * Returns the ad height: wrap content for large cards, otherwise the screen height.
     *
     * @return
     */
    public int getAdHeight() {
        int retHeight = screenHeightPixels;

        if (isLargeCardAd) {
            // WRAP_CONTENT is a layout constant, not a pixel count, so the result only makes sense
            // as a LayoutParams height.
            retHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        return retHeight;
    }

    /*
     * Returns the peek view height for peek views of non large card, non GAM, non Taboola ads, the screen height for
     * other such ads and wrap content otherwise.
     */
    public int getAdHeight(boolean isPeekView, SMAd peekAd) {
        int peekHeight = getResources().getDimensionPixelSize(R.dimen.sponsored_moments_peek_view_height);

        // The type flags describe the current ad, so any bound GAM or Taboola ad wraps content
        // even when isPeekView is true; only other ads get the peek or screen height.
        if ((peekAd != null && peekAd.getIsLargeCard()) || isLargeCardAd || isGamAd || isTaboolaAd) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (isPeekView) {
            return peekHeight;
        } else {
            return screenHeightPixels;
        }
    }

    public final void destroyGamAdWebView() {
        if (adView != null) {
            // The web view is found by id inside adView, so only layouts that contain
            // display_ad_webview have anything destroyed.
            final SMDisplayAdWebView myWebView = adView.findViewById(R.id.display_ad_webview);

            if (myWebView != null) {
                // The web view is taken out of its parent before destroy, so no parent keeps
                // holding a destroyed view.
                if (myWebView.getParent() != null) {
                    if (myWebView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) myWebView.getParent()).removeView(myWebView);
                    }
                }
                myWebView.destroy();
            }
            // Pending dynamic creative responses are dropped together with the view they were for.
            if (gamDynamicCreativeHandler != null) {
                gamDynamicCreativeHandler.removeCreativePendingResponse();
            }

        }
    }

    // Add the GAM view to the container
    public View bindGAMDisplayAd(@Nullable View ad, @LayoutRes int layoutId) {
        // 0 means no layout was given. The default GAM display card is used, but only if ad is
        // null and inflation is needed.
        if (layoutId == 0) {
            layoutId = R.layout.gam_display_ad_card_v1;
        }
        View retValue = null;
        try {
            if (ad == null) {
                // Inflated detached, with mMainContainer for layout params. Any failure here,
                // including a cleared contextRef, is caught below and the method returns null.
                ad = LayoutInflater.from(contextRef.get()).inflate(layoutId, mMainContainer, false);
            }
            // The placeholder colour is applied to the layout before the display view is built.
            if (mSMAdPlacementConfig.getEnableGamAdPlaceholder()) {
                setupGamPlaceholder(ad);
            }

            // Only SMGAMDisplayAd ads are bound; for any other current ad nothing is bound and the
            // method returns null.
            if (mCurrentSMAd instanceof SMGAMDisplayAd) {
                SMGAMDisplayAd smGamAd = (SMGAMDisplayAd) mCurrentSMAd;
                if (smGamAd != null && gamDynamicCreativeHandler != null && smGamAd.getGamAd().getGamAdView() != null) {
                    // The dynamic creative interface is attached to the ad's GAM view only when
                    // both the handler and that view exist.
                    gamDynamicCreativeHandler.addDynamicCreativeInterface(smGamAd.getGamAd().getGamAdView());
                }

                // The previous display view's attach listener and children are removed first, so
                // the refresh listener does not stay on the old container.
                resetGamDisplayAdView();

                // The new view starts with the last placeholder status stored by
                // removePlaceholderView.
                gamDisplayAdView = SMAdViewFactory.Companion.createGAMDisplayAdView(contextRef.get(), placementOptions, gamAdStatus);
                retValue = gamDisplayAdView.bind(mMainContainer, mCurrentSMAd, ad);
                gamReturnedAdSize = smGamAd.getGamAd().returnedAdSize;

                // Render start is stamped after binding, and only when the ad carries a latency
                // metric.
                if (mCurrentSMAd.getAdLatencyMetric() != null) {
                    mCurrentSMAd.getAdLatencyMetric().setAd_render_start(Global.Companion.getShared().getTimeProvider().currentTimeMillis());
                }

                // enable ad refresh for display ads
                if (autoRefreshEnabled && getSMAdPlacementConfig().getAdRefreshOptions() != null) {
                    // only for Display Ad
                    gamDisplayAdView.getDisplayAdContainer().addOnAttachStateChangeListener(attachStateListener);
                } else {
                    Log.d(TAG, "AdRefresh feature is disabled for this placement");
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so callers get null instead of an exception.
            Log.e(TAG, "Fail to inflate the SMGAMAdView with given layoutId" + e.getMessage());
        }
        return retValue;
    }

    public final void resetGamDisplayAdView() {
        // Does nothing when there is no display view or container.
        if (hasDisplayAdContainer()) {
            // remove ad state listener
            gamDisplayAdView.getDisplayAdContainer().removeOnAttachStateChangeListener(attachStateListener);
            // remove all views underneath
            gamDisplayAdView.removeAllViews();
        }
    }

    private void setupGamPlaceholder(View view) {
        final TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute with references followed, so a reference to a colour yields
        // the final colour value.
        contextRef.get().getTheme().resolveAttribute(R.attr.colorGamPlaceholder, typedValue, true);

        // TypedValue.isColorType exists from API 29; older releases get the equivalent check that
        // the type lies in the colour-int range.
        boolean isColorType = Build.VERSION.SDK_INT >= 29
                ? typedValue.isColorType()
                : (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT);

        // A theme without a colour value for this attribute falls back to the transparent
        // background colour.
        int gamPlaceholderColor = isColorType
                ? typedValue.data
                : ContextCompat.getColor(getContext(), R.color.sm_transparent_background);

        // The layout must contain gam_display_ad_layout; otherwise setBackgroundColor throws, and
        // bindGAMDisplayAd's catch turns that into a null result.
        View contentLayout = view.findViewById(R.id.gam_display_ad_layout);
        contentLayout.setBackgroundColor(gamPlaceholderColor);
    }

    public View bindGAMNativeAd(@Nullable View ad, @LayoutRes int validLayoutId) {
        // 0 selects the default native test layout. It is inflated only when ad is null and is
        // cast to NativeAdView, so that layout's root must be one.
        if (validLayoutId == 0) {
            validLayoutId = R.layout.gam_native_test_ad;
        }

        return SMAdViewFactory.Companion.createGAMNativeAdView(contextRef.get())
                .bind(mMainContainer, mCurrentSMAd, ad == null
                        ? (NativeAdView) LayoutInflater.from(contextRef.get()).inflate(validLayoutId, mMainContainer, false)
                        : ad);
    }

    /**
     * Binds contents of a Taboola classic ad with a view.
     *
     * @param ad      The view to be bound with the ad.
     * @param layoutId Ad View layout id which will be inflated using contextRef
     * @return
     */
    @Nullable
    public View bindTaboolaClassicAd(@Nullable View ad, @LayoutRes int layoutId) {
        // 0 selects the default classic card layout, which is inflated only when no view is
        // passed.
        if (layoutId == 0) {
            layoutId = R.layout.display_ad_card_v0;
        }
        View retValue = null;

        try {
            if (ad == null) {
                ad = LayoutInflater.from(contextRef.get()).inflate(layoutId, mMainContainer, false);
            }

            // Render start for Taboola is stamped before the view is built, unlike the GAM display
            // path, which stamps after binding.
            if (mCurrentSMAd != null && mCurrentSMAd.getTaboolaAdLatencyMetric() != null) {
                mCurrentSMAd.getTaboolaAdLatencyMetric().setAd_render_start(Global.Companion.getShared().getTimeProvider().currentTimeMillis());
            }

            // A new classic view is built for each bind, using the latest fetch status and
            // placement options.
            taboolaClassicAdView = SMAdViewFactory.Companion.createTaboolaClassicAdView(contextRef.get(), fetchedStatus, placementOptions);

            // If the container holds a graphical large card layout, that layout is removed from its parent
            // and the bound Taboola view is added to the parent in its place.
            ViewGroup container = mMainContainer.findViewById(R.id.graphical_large_card_layout);
            ViewGroup parent = null;
            if (container != null) {
                parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }
            }

            retValue = taboolaClassicAdView.bind(mMainContainer, mCurrentSMAd, ad);

            // The bound view is added only when a graphical large card layout was removed, and
            // addView without an index appends it as the parent's last child.
            if (parent != null) {
                parent.addView(retValue);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error in inflating view " + e.getMessage());
        }

        return retValue;
    }

    /**
     * Binds contents of a Taboola native ad with a view.
     *
     * @param ad      The view to be bound with the ad.
     * @param layoutId Ad View layout id which will be inflated using contextRef
     * @return
     */
    public View bindTaboolaNativeAd(@Nullable View ad, @LayoutRes int layoutId) {
        // 0 selects the default pencil card layout, which is inflated only when no view is passed.
        if (layoutId == 0) {
            layoutId = R.layout.pencil_ad_card_v1;
        }

        try {
            // Set latency metric
            if (mCurrentSMAd != null && mCurrentSMAd.getTaboolaAdLatencyMetric() != null) {
                mCurrentSMAd.getTaboolaAdLatencyMetric().setAd_render_start(Global.Companion.getShared().getTimeProvider().currentTimeMillis());
            }

            if (ad == null) {
                ad = LayoutInflater.from(contextRef.get()).inflate(layoutId, mMainContainer, false);
            }

            // Bind Taboola native ad view to container
            taboolaNativeAdView = SMAdViewFactory.Companion.createTaboolaNativeAdView(contextRef.get(), fetchedStatus, placementOptions);
            return taboolaNativeAdView.bind(mMainContainer, mCurrentSMAd, ad);
        } catch (Exception e) {
            // Any exception while inflating or binding is logged and the method returns null.
            Log.e(TAG, "Error in inflating view " + e.getMessage());
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears dwell times and every pending mainHandler callback, which also stops
        // image-download polling and with it the ad-ready callback that polling would have sent.
        super.onDetachedFromWindow();
        if (dwellTracker != null) {
            dwellTracker.clearDwellTimes();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (gamDynamicCreativeHandler != null) {
            gamDynamicCreativeHandler.removeCreativePendingResponse();
        }
    }

    /**
     * Lifecycle event received when the size change.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Each layout pass that changes size records a last-seen time, but only once an ad has
        // been bound.
        if (changed && adCreated) {
            setSponsoredMomentsLastSeenTimeStamp(isMmWaterfallPlacement() && isLargeCardAd);
        }
    }


    @Override
    public void onAdError(int errorCode, String adUnit) {
        // Without a placement callback, nothing here runs, not even the listener cleanup.
        if (mSMAdPlacementCallback != null) {
            boolean awaitingSecondaryAd = false;
            // Waterfall placements retry once on error 20 with the secondary unit instead of
            // telling the client; secondaryAdRequested prevents a second retry.
            if (isMmWaterfallPlacement() && errorCode == 20 && !secondaryAdRequested) { // fallback to secondary adunit for 20 error
                secondaryAdRequested = true;
                SMAd previousAd = mCurrentSMAd;
                fetchAdForAdUnit(getSecondaryAdUnitString());
                // If fetchAdForAdUnit found no ad, mCurrentSMAd is unchanged, and the placement
                // stays queued so onAdEnqueued can deliver the secondary ad; otherwise it is
                // removed below.
                awaitingSecondaryAd = mCurrentSMAd == previousAd;
            } else if (mSMAdPlacementCallback.get() != null) {
                mSMAdPlacementCallback.get().onAdError(errorCode);
            }

            // The Taboola placeholder is told the fetch FAILED, with index -1, and its listener is
            // removed under the same unit and dark-mode key it was registered with.
            if (shouldUseTaboolaPlaceholder() && !getSMAdFetcherOptions().getOnDemandFetch()) {
                placeholderListener.replaceTaboolaPlaceholderWithAd(null, -1, SMAdFetcher.AdFetchedStatus.FAILED);
                Global.Companion.getShared().getAdsServiceFetcher().removeTaboolaPlaceholderListenerFromQueue(getAdUnitString(),
                        MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(contextRef.get(), getSMAdFetcherOptions()),
                        placeholderListener);
            }
            if (!awaitingSecondaryAd) {
                SMAdFetcher.getInstance().removeAdQueueListener(this);
            }
        }
    }

    @Override
    public void onAdEnqueued() {
        // A pending GAM refresh with an existing display view takes the new ad and refreshes it
        // into that view instead of binding again.
        if (refreshPending && gamDisplayAdView != null) {
            Log.d(TAG, "handleGamAdRefresh called ");
            String correctAdUnit = getAdUnitString();
            if (mSMAdPlacementConfig.enableRefillAdIfBelowLimit()) {
                // Same refill choice as getAdAndDoCallback, always using the unit from
                // getAdUnitString.
                mCurrentSMAd = SMAdFetcher.getInstance().getAdAndFetchIfNeededWithFetcherOptions(correctAdUnit, fetcherOptions);
            } else {
                mCurrentSMAd = SMAdFetcher.getInstance().getAdIfAvailable(correctAdUnit, fetcherOptions);
            }
            try {
                // If refresh throws, refreshPending stays true and the timer is not restarted; the
                // listener is removed either way.
                gamDisplayAdView.refresh(mCurrentSMAd);
                refreshPending = false;
                // restart the refresh timer for display ads
                startAdRefreshTimer(mSMAdPlacementConfig.getAdRefreshOptions().getValidatedRefreshInterval());
            } catch (Exception e) {
                Log.e(TAG, "Fail to inflate the SMGAMAdView with given layoutId" + e.getMessage());
            }
            SMAdFetcher.getInstance().removeAdQueueListener(this);
        } else {
            // Otherwise the refresh timer is stopped and the placement tries to take an ad; it
            // stays registered until an ad is obtained.
            stopAdRefreshTimer();

            getAdAndDoCallback();
            if (mCurrentSMAd != null) {
                SMAdFetcher.getInstance().removeAdQueueListener(this);
                // Cleared so a later error 20 may again fall back to the secondary unit once.
                secondaryAdRequested = false;
            }
        }
    }

    @Override
    public void onAdClick(String adPositionId, String impressionId, String adURL, String adTitle, Boolean isNativeAd, String adImagePath) {
        // The click callback is weak; once it is missing or collected, the click is only logged.
        if (mSMAdClickCallback == null || mSMAdClickCallback.get() == null) {
            Log.d(TAG, "Error in onAdClick: SMAdClickCallback is null");
            return;
        }
        mSMAdClickCallback.get().onAdClick(adPositionId, impressionId, adURL, adTitle, isNativeAd, adImagePath);
    }

    /**
     * Called when the ad refresh timer fires; refreshes the GAM ad with the ON_TIMER trigger.
     *
     * @param placement
     */
    public static Unit onAdRefreshTimerFired(SMAdPlacement placement) {
        Log.d(TAG, "Ad refresh Timer executed");
        // refreshPending is set even if the container is detached; the refresh request itself goes
        // out only while the display container is attached to a window.
        placement.refreshPending = true;
        // refresh if ad view is attached to the window
        if (placement.hasDisplayAdContainer() && placement.gamDisplayAdView.getDisplayAdContainer().isAttachedToWindow()) {
            Log.d(TAG, "Adview is visible and ready to refresh");
            placement.refreshGAMAd(AdRefreshTrigger.ON_TIMER);
        }
        return Unit.INSTANCE;
    }

    public void refreshGAMAd(AdRefreshTrigger trigger) {
        Log.d(TAG, "Refreshing GAM Ad " + gamOnDemandAdUnit);
        // Each request counts as a refresh, and the count and trigger travel in the fetcher
        // options as refresh instrumentation.
        refreshCount++;
        refreshPending = true;
        if (SMAdManager.getInstance().getEnableAdLatencyMetric()) {
            fetcherOptions.setAdLatencyMetric(new AdLatencyMetric(androidx.compose.animation.c.currentTimeMillis(Global.Companion), 0, 0, 0, 0, 0, 0, false, true));
        }
        // Placeholder and load listener are switched off on the shared fetcher options, so this
        // fetch and every later fetch from this placement run without them.
        fetcherOptions.setEnableGAMAdPlaceholder(false);
        fetcherOptions.setGamPlaceholderCallback(null);
        fetcherOptions.setGamAdLoadListener(null);

        fetcherOptions.setAdRefreshInstrumentation(new AdRefreshInstrumentation(refreshCount, trigger));
        String adUnit = getAdUnitString();
        // The listener is registered before the request, so the ad this fetch enqueues reaches
        // onAdEnqueued with refreshPending set.
        SMAdFetcher.getInstance().addAdQueueListenerWithFetcherOptions(this, adUnit, fetcherOptions);
        // fetch ad for request
        SMAdFetcher.getInstance().fetchOnDemandAds(adUnit, fetcherOptions);
    }

    // for GAM display ads, assign listener to ad visibility to help autoStartTimers
    public View.OnAttachStateChangeListener attachStateListener = new AttachStateListenerHolder(this) {
        /**
         * Only Display Ads can have ad refresh to happen when attached to window.
         * @param v The view
         */
        @Override
        public void onViewAttachedToWindow(@NonNull View v) {
            // for display ad, add ViewTreeLifecycleOwner
            owner = ViewTreeLifecycleOwner.get(gamDisplayAdView.getDisplayAdContainer());
            // This listener is an anonymous AttachStateListenerHolder whose placement is this
            // placement, and destroy nulls the field. An observer is added only if the container's
            // view tree has a lifecycle owner; otherwise attaching does nothing.
            if (owner != null) {
                // The observer receives this holder and reaches the placement and owner through
                // it.
                lifecycleObserver = new AdPlacementLifecycleObserver(this);
                owner.getLifecycle().addObserver(lifecycleObserver);
            }
        }

        /**
         * Only Display Ad should call this.
         * @param v The view
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull View v) {
            Log.d(TAG, "GAM Display Ad View detached from window");

            // Remove lifecycleObserver if owner is not null
            if (owner != null) {
                // The observer is removed from the same owner it was added to, and the owner is
                // cleared so the next attach looks it up again.
                owner.getLifecycle().removeObserver(lifecycleObserver);
                owner = null;
            }

            // remove this listener from the display ad container
            if (hasDisplayAdContainer()) {
                // The listener removes itself, so a later re-attach of the same container goes
                // unseen until bindGAMDisplayAd adds it again.
                gamDisplayAdView.getDisplayAdContainer().removeOnAttachStateChangeListener(attachStateListener);
            }

            // Stop the refresh timer
            stopAdRefreshTimer();
        }
    };

    /**
     * The attach-state listener of the GAM display container: it holds the lifecycle owner and
     * observer, and the observer reaches the placement through it.
     */
    public abstract static class AttachStateListenerHolder implements View.OnAttachStateChangeListener {
        /**
         * Final link back to the placement, read by the lifecycle observer through the holder.
         */
        public final SMAdPlacement placement;
        public LifecycleOwner owner = null;
        public AdPlacementLifecycleObserver lifecycleObserver = null;

        AttachStateListenerHolder(SMAdPlacement placement) {
            this.placement = placement;
        }
    }

    public final void startAdRefreshTimer(long millisInFuture) {
        // check view attached to window if value is positive
        if (millisInFuture > 0 && hasDisplayAdContainer() && gamDisplayAdView.getDisplayAdContainer().isAttachedToWindow()) {
            // Starts only for a positive delay, an attached display container and no running
            // timer; a start while the timer runs keeps the first deadline.
            if (!refreshTimer.isRunning()) {
                Log.d(TAG, "AdRefresh Timer started with delay: " + millisInFuture);
                refreshPending = false;
                // Deadline is now plus the delay: a start at 10,000 ms with a delay of 30,000 ms
                // gives 40,000 ms.
                refreshDeadlineMillis = Global.Companion.getShared().getTimeProvider().currentTimeMillis() + millisInFuture;
                refreshTimer.start(millisInFuture);
            }
        }
    }

    public final void stopAdRefreshTimer() {
        if (refreshTimer.isRunning()) {
            refreshPending = false;
            // Time left is deadline minus now: stopping at 25,000 ms against a 40,000 ms deadline
            // saves 15,000 ms. refreshPending is also cleared, so a later enqueue takes the normal
            // path.
            refreshTimeLeftMillis = refreshDeadlineMillis - Global.Companion.getShared().getTimeProvider().currentTimeMillis();
            refreshTimer.stop();
            Log.d(TAG, "AdRefresh Timer stopped, time left: " + refreshTimeLeftMillis);
        }
    }

    public View loadAdForContainer(ViewGroup linearLayout, SMAd smAd, boolean isObjectPool, View expandedView) {
        if (smAd == null) {
            // A null ad with Taboola placeholder options binds a placeholder after trying the
            // queue once; if getAdAndDoCallback set mCurrentSMAd, the bind shows that ad.
            if (SMAdManager.getInstance().isTaboolaUnitType(getAdUnitString()) && mSMAdPlacementConfig.getTaboolaAdPlaceholderOptions() != null) {
                mMainContainer = linearLayout;
                getAdAndDoCallback();

                if (isTaboolaAdUnitNative()) {
                    adView = bindTaboolaNativeAd(expandedView, 0);
                } else {
                    adView = bindTaboolaClassicAd(expandedView, 0);
                }
                return adView;
            }
            // Any other null ad only logs here, then falls through and returns the current view,
            // or refreshAdForContainer's result when isObjectPool is set.
            Log.w(TAG, "loadAdForContainer must be called with valid SMAd, is null");
        } else {
            // Client-supplied ads are marked CLIENT, so releaseAdView leaves their GAM view alone;
            // only SMSDK-sourced views are destroyed there.
            smAd.mAdSource = SMAd.AD_SOURCE.CLIENT;
        }

        if (adView == null && smAd != null) {
            mCurrentSMAd = smAd;
            if (linearLayout != null) {
                mMainContainer = linearLayout;
            }

            adCreated = false;

            isLargeCardAd = mCurrentSMAd.getIsLargeCard();
            mCurrentSMAd.isIsNativeUpgrade();
            isGamAd = mCurrentSMAd.isGAMAd();
            isTaboolaAd = mCurrentSMAd.isTaboolaAd();

            if (!isLargeCardAd) {
                if (isGamAd) {
                    // Binds the GAM view to the container
                    adView = bindGAMDisplayAd(expandedView, 0);
                } else if (isTaboolaAd) {
                    adView = bindTaboolaClassicAd(expandedView, 0);
                }
            } else {
                if (isGamAd) {
                    adView = bindGAMNativeAd(expandedView, 0);
                } else if (isTaboolaAd) {
                    adView = bindTaboolaNativeAd(expandedView, 0);
                    setupScrollImpressionTracking();
                }
            }

            adCreated = true;
        } else if (isObjectPool) {
            Log.e(TAG, "Load Ad with forced refresh");
            return refreshAdForContainer(smAd, expandedView, null);
        }

        return adView;
    }

    /**
     * Needs adView to be set. Both the scroll listener and the poll loop call trackAdImpression
     * with the same shared state.
     */
    public final void setupScrollImpressionTracking() {
        // One-element arrays give the listener and poll task shared state that they can change
        // from inside anonymous classes.
        final long[] lastVisibleTime = {0};
        final boolean[] wasVisible   = {false};

        // 1) Check visibility whenever the ad view scrolls
        adView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll changes of adView itself trigger a check on top of the timed polling.
                trackAdImpression(SMAdPlacement.this, lastVisibleTime, wasVisible);
            }
        });

        // 2) Poll visibility every 100 ms while attached
        Handler handler = new Handler();
        // A new Handler on the current thread's looper is created for each call, so each bind gets
        // its own poll loop; reposting from run keeps the check going every 100 ms.
        final Runnable pollTask = new Runnable() {
            @Override
            public void run() {
                trackAdImpression(SMAdPlacement.this, lastVisibleTime, wasVisible);
                handler.postDelayed(this, 100);
            }
        };
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Polling starts on each attach. If adView is already attached when the listener
                // is added, that attach is not reported, and polling waits for the next one.
                handler.post(pollTask);
            }
            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detach stops polling and drops the scroll listener. The scroll listener is not
                // restored on a later attach, so only polling continues after a re-attach.
                handler.removeCallbacks(pollTask);
                // clean up
                adView.setOnScrollChangeListener(null);
            }
        });
    }

    /**
     * Takes one visibility sample and fires the impression for Taboola native ads, keeping its
     * state in the caller's one-element arrays.
     */
    public static void trackAdImpression(SMAdPlacement placement, long[] lastVisibleTime, boolean[] wasVisible) {
        Rect bounds = new Rect();
        // At least half of the view's height must be on screen: a 400 px view needs 200 px of
        // visible bounds, and a view with no visible part fails getGlobalVisibleRect.
        boolean isMostlyVisible = placement.adView.getGlobalVisibleRect(bounds)
                && bounds.height() >= placement.adView.getHeight() / 2;

        if (isMostlyVisible) {
            // The first visible sample only starts the clock.
            if (!wasVisible[0]) {
                wasVisible[0]    = true;
                lastVisibleTime[0] = androidx.compose.animation.c.currentTimeMillis(Global.Companion);
            } else {
                long now = androidx.compose.animation.c.currentTimeMillis(Global.Companion);
                // After 1,000 ms of continuous visibility, a Taboola native ad fires an impression
                // and the clock restarts, so it fires again after each further second; a sample at
                // 999 ms fires nothing.
                if (now - lastVisibleTime[0] >= 1_000) {
                    // stays visible ≥1s → fire impression
                    if (placement.mCurrentSMAd instanceof SMTaboolaNativeAd) {
                        ((SMTaboolaNativeAd) placement.mCurrentSMAd).fireImpression();
                        lastVisibleTime[0] = Global.Companion.getShared().getTimeProvider().currentTimeMillis();
                    }
                }
            }
        } else {
            // ad is less than half visible
            wasVisible[0]    = false;
            // Falling below half visibility resets the clock, so the full second must start over.
            lastVisibleTime[0] = 0;
        }
    }


    /**
     * Binds the current ad, or a Taboola placeholder if no ad is available yet, using the default layouts.
     *
     * @param linearLayout
     * @return
     */
    @Nullable
    public View getAdForContainer(ViewGroup linearLayout) {
        // Local copy of the current ad; the flags below are read from it and from mCurrentSMAd,
        // which are the same object here.
        SMAd smAd = mCurrentSMAd;

        if (smAd == null) {
            if (shouldUseTaboolaPlaceholder()) {
                mMainContainer = linearLayout;

                if (isTaboolaAdUnitNative()) {
                    try {
                        adView = bindTaboolaNativeAd(null, 0);
                    } catch (Exception e) {
                        Log.e(TAG, "error occurred in bindTaboolaNativeAd() " + e.getMessage());
                        onAdError(100, getAdUnitString());
                    }
                } else {
                    adView = bindTaboolaClassicAdSafely();
                }

                if (!getSMAdFetcherOptions().getOnDemandFetch()) {
                    registerTaboolaPlaceholderListener();
                }

                return adView;

            } else {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("adUnitString", getAdUnitString());
                logTelemetryEvent(Analytics.EventNames.SPONSORED_MOMENTS_AD_MISSING_IN_AD_VIEW_REQUEST, eventParams);
                Log.d(TAG, "SMAd object is not available when calling getAdForContainer()");
                return null;
            }
        }

        mMainContainer = linearLayout;

        adCreated = false;

        isLargeCardAd = smAd.getIsLargeCard();
        isGamAd = mCurrentSMAd.isGAMAd();
        isTaboolaAd = mCurrentSMAd.isTaboolaAd();

        // No view or layout is given, so each bind inflates its own default layout.
        if (!isLargeCardAd) {
            if (isGamAd) {
                // Binds the GAM view to the container
                adView = bindGAMDisplayAd(null, 0);
            } else if (isTaboolaAd) {
                adView = bindTaboolaClassicAdSafely();
            }
        } else {
            if (isGamAd) {
                adView = bindGAMNativeAd(null, 0);
            } else if (isTaboolaAd) {
                adView = bindTaboolaNativeAd(null, 0);
                setupScrollImpressionTracking();
            }
        }

        adCreated = true;

        return adView;
    }

    private void getAdAndDoCallback() {
        // The unit is chosen in three steps: the default unit, then the on-demand unit when
        // fetching on demand, then the secondary unit for waterfall placements whose ad may not be
        // shown now.
        String adUnit = getAdUnitStringOrDefault();
        if (fetcherOptions != null && fetcherOptions.getOnDemandFetch()) {
            if (adType == AdType.GAM) {
                adUnit = gamOnDemandAdUnit;
            } else {
                adUnit = getOnDemandAdUnitString();
            }
        }

        if (isMmWaterfallPlacement() && !SMAdManager.getInstance().canAdBeShown()) {
            adUnit = getSecondaryAdUnitString();
        }

        SMAd ad;
        // The refill setting picks the lookup. A null result leaves the current ad and flags
        // unchanged and sends no ready callback.
        if (mSMAdPlacementConfig.enableRefillAdIfBelowLimit()) {
            ad = SMAdFetcher.getInstance().getAdAndFetchIfNeededWithFetcherOptions(adUnit, fetcherOptions);
        } else {
            ad = SMAdFetcher.getInstance().getAdIfAvailable(adUnit, fetcherOptions);
        }

        if (ad != null) {
            mCurrentSMAd = ad;
            isLargeCardAd = ad.getIsLargeCard();
            mCurrentSMAd.isIsNativeUpgrade();
            isGamAd = mCurrentSMAd.isGAMAd();
            isTaboolaAd = mCurrentSMAd.isTaboolaAd();
            // With asset prefetch on and a positive limit, the ready callback waits until the ad's
            // images are downloaded, checking every ASSET_DELAY_MILLIS.
            if (mSMAdPlacementConfig.getEnableAssetsPrefetch() && SMAdManager.getInstance().getAdAssetPrefetchLimit() > 0) {
                long startTime = System.currentTimeMillis();
                waitForImageDownload(mCurrentSMAd, startTime);
                return;
            }
            notifyAdReady();
        }
    }

    private Context getContextRef() {
        return contextRef.get();
    }

    public boolean isAdCreated() {
        return adCreated;
    }

    public boolean isLargeCard() {
        return isLargeCardAd;
    }

    public boolean getIsGAMAd() {
        return isGamAd;
    }

    public boolean getIsTaboolaAd() {
        return isTaboolaAd;
    }

    /**
     * Gets the current adUnitString for an ad.
     * If adType is GAM, the possiblity exists where we are using on demand ad unit string.
     *
     * @return adunit string
     */
    @Override
    public String getAdUnitString() {
        // Needs init to have stored the config. GAM on-demand placements report their
        // per-placement unit, which is empty before init builds it.
        if ((adType == AdType.GAM) && mSMAdPlacementConfig.isOnDemandFetch()) {
            return gamOnDemandAdUnit;
        }
        return getAdUnitStringOrDefault();
    }

    public String getGamOnDemandAdUnitString() {
        return gamOnDemandAdUnit;
    }

    public String getGamReturnedAdSize() {
        return gamReturnedAdSize;
    }

    public SMAdFetcherOptions getSMAdFetcherOptions() {
        return fetcherOptions;
    }

    public SMAdPlacementConfig getSMAdPlacementConfig() {
        return mSMAdPlacementConfig;
    }

    public final void fetchAdForAdUnit(String adUnitString) {
        // Always uses the fetch-if-needed lookup, whatever the refill setting that
        // getAdAndDoCallback follows.
        SMAd ad = SMAdFetcher.getInstance().getAdAndFetchIfNeededWithFetcherOptions(adUnitString, fetcherOptions);
        if (ad != null) {
            mCurrentSMAd = ad;
            isLargeCardAd = mCurrentSMAd.getIsLargeCard();
            mCurrentSMAd.isIsNativeUpgrade();
            isGamAd = mCurrentSMAd.isGAMAd();
            isTaboolaAd = mCurrentSMAd.isTaboolaAd();
            // Same image wait as getAdAndDoCallback before the ready callback.
            if(mSMAdPlacementConfig.getEnableAssetsPrefetch() && SMAdManager.getInstance().getAdAssetPrefetchLimit() > 0) {
                long startTime = System.currentTimeMillis();
                waitForImageDownload(mCurrentSMAd, startTime);
            } else {
                notifyAdReady();
            }
        }
    }

    /**
     * Set the SMAdPlacementConfig object with all the given configuration
     *
     * @param SMAdPlacementConfig - configuration on how ad are initialized
     * @throws IllegalArgumentException - Pass valid configuration object
     */
    public boolean init(SMAdPlacementConfig SMAdPlacementConfig) {
        // A null config throws; a second call on an initialized placement returns true and changes
        // nothing.
        if (SMAdPlacementConfig == null) {
            throw new IllegalArgumentException(getResources().getString(R.string.sm_placement_config_null));
        }

        if (mSMAdPlacementConfig != null) {
            return true;
        }

        mSMAdPlacementConfig = SMAdPlacementConfig;
        // Both callbacks are held weakly, so the client must keep them alive.
        mSMAdPlacementCallback = new WeakReference<>(mSMAdPlacementConfig.getSMAdPlacementCallback());
        if (!this.clickCallbackSet && SMAdPlacementConfig.getSMAdClickCallback() != null) {
            this.mSMAdClickCallback = new WeakReference<>(SMAdPlacementConfig.getSMAdClickCallback());
            this.clickCallbackSet = true;
        }

        placementOptions = new SMAdPlacementOptions(mSMAdPlacementConfig.getEnableGAMAdLabel(), mSMAdPlacementConfig.getEnableGamAdPlaceholder(), mSMAdPlacementConfig.getTaboolaAdPlaceholderOptions(), mSMAdPlacementConfig.getTaboolaFeedbackButtonOptions());

        if (mSMAdPlacementConfig.getGamDynamicCreativeListener() != null) {
            gamDynamicCreativeHandler = new GamDynamicCreativeHandler(mSMAdPlacementConfig.getGamDynamicCreativeListener());
        }

        // adType follows the default unit's type, with GAM checked before Taboola.
        if (SMAdManager.getInstance().isGAMUnitType(getAdUnitStringOrDefault())) {
            adType = AdType.GAM;
        } else if (SMAdManager.getInstance().isTaboolaUnitType(getAdUnitStringOrDefault())) {
            adType = AdType.TABOOLA;
        }

        if (!mSMAdPlacementConfig.getDisableAdFetch()) {
            // Check for metric & initialize fetcher
            boolean enableLatencyMetrics = SMAdManager.getInstance().getEnableAdLatencyMetric();

            AdLatencyMetric gamAdLatencyMetric = null;
            TaboolaAdLatencyMetric taboolaAdLatencyMetric = null;
            // Initial metrics are created only for the matching ad type. Taboola also registers
            // its click listener here, but only when metrics are enabled.
            if (enableLatencyMetrics) {
                if (this.adType == AdType.GAM) {
                    gamAdLatencyMetric = new AdLatencyMetric(androidx.compose.animation.c.currentTimeMillis(Global.Companion), 0, 0, 0, 0, 0, 0, false, false);
                }

                if (this.adType == AdType.TABOOLA) {
                    taboolaAdLatencyMetric = new TaboolaAdLatencyMetric("", androidx.compose.animation.c.currentTimeMillis(Global.Companion), 0, 0, 0, 0, 0, 0, false, false, TaboolaAdLatencyMetric.TaboolaAdType.UNKNOWN);

                    registerTaboolaAdClickListener();
                }
            }

            // The placement acts as the GAM placeholder listener only when GAM placeholders are
            // enabled, and the Taboola placeholder listener is passed only when placeholder
            // options exist.
            fetcherOptions = new SMAdFetcherOptions(mSMAdPlacementConfig.getPageContextParams(), mSMAdPlacementConfig.isOnDemandFetch(), mSMAdPlacementConfig.getEnableGamAdPlaceholder(),
                     SMAdManager.getInstance().getEnableGAMAdLoader(), ((mSMAdPlacementConfig.getEnableGamAdPlaceholder()) ? this : null),
                    ((mSMAdPlacementConfig.getTaboolaAdPlaceholderOptions() != null) ? placeholderListener : null),
                    this.instrumentationCallback, mSMAdPlacementConfig.getArticleAdMeta(),
                        mSMAdPlacementConfig.getGAMAdLoadListener(), gamAdLatencyMetric, taboolaAdLatencyMetric,
                    mSMAdPlacementConfig.getAdPosition(), mSMAdPlacementConfig.getDarkMode());

            // The three checks below return false after fetcherOptions is built but before any
            // fetch or listener registration, and dwellTracker stays null.
            if(SMAdManager.getInstance().getAdUnitConfig(getAdUnitStringOrDefault()) == null) {
                Log.e(TAG, "Null Adunit config");
                return false;
            }

            if(!MiscUtilsKt.INSTANCE.isAdUnitLandscapeCompatible$internal(getContext(), getAdUnitStringOrDefault(), Global.Companion.getShared().getGamUtils())) {
                Log.e(TAG, "Ad config is not landscape compatible");
                return false;
            }

            if(!MiscUtilsKt.INSTANCE.isValidGAMBannerAdUnitConfig(getAdUnitStringOrDefault())) {
                Log.e(TAG, "Size list is empty for GAM banner ad");
                return false;
            }

            if (fetcherOptions.getOnDemandFetch()) {
                String adUnit = getOnDemandAdUnitString();
                // On-Demand ad unit for GAM
                if (this.adType == AdType.GAM) {
                    // Each GAM on-demand placement gets its own unit: the config unit, an
                    // underscore and this object's identity hash in hex, so unit "u" with hash 255
                    // becomes "u_ff".
                    gamOnDemandAdUnit = mSMAdPlacementConfig.getAdUnitString() + "_" + Integer.toHexString(System.identityHashCode(this));
                    adUnit = gamOnDemandAdUnit;
                }
                SMAdUnitConfig adUnitConfig = SMAdManager.getInstance().getAdUnitConfig(getAdUnitStringOrDefault());
                // The ad path falls back to the default unit string, and this same config object
                // is registered under the on-demand unit below.
                if (adUnitConfig.getAdNetworkAdPath() == null) {
                    adUnitConfig.setAdNetworkAdPath(getAdUnitStringOrDefault());
                }

                // store the On-Demand ad unit as key in AdUnitConfig Map
                // look up refresh values in RemoteAdUnitConfig map by the adPath, or the ad unit string
                HashMap<String, RemoteAdUnitConfig> remoteAdUnitConfigMap = SMAdManager.getInstance().getRemoteAdUnitConfigMap();
                if (null != remoteAdUnitConfigMap) {
                    String adUnitString = this.mSMAdPlacementConfig.getAdUnitString();
                    // Remote refresh settings are looked up by ad network path, falling back to
                    // the config's unit string.
                    RemoteAdUnitConfig remoteAdUnitConfig = remoteAdUnitConfigMap.get((adUnitConfig.getAdNetworkAdPath() != null) ? adUnitConfig.getAdNetworkAdPath() : adUnitString);

                    // config key for auto refresh is present in remote config, override autoRefreshEnabled
                    if (null != remoteAdUnitConfig && remoteAdUnitConfig.getEnableAutoRefresh() != null) {
                        // Only a present remote value overrides autoRefreshEnabled; otherwise it
                        // keeps its false default.
                        this.autoRefreshEnabled = remoteAdUnitConfig.getEnableAutoRefresh();
                    }
                }

                // The on-demand unit is registered with its config first, then the listener is
                // added, and only then is the fetch started.
                SMAdManager.getInstance().updateAdUnitConfig(adUnit, adUnitConfig, 0);
                SMAdFetcher.getInstance().addAdQueueListenerWithFetcherOptions(this, adUnit, fetcherOptions);

                // call loadOnDemandAd for On-demand ad fetch
                SMAdFetcher.getInstance().fetchOnDemandAds(adUnit, fetcherOptions);
                return true;
            } else {
                // An ad already queued is taken right away. Otherwise the placement listens on the
                // default unit, and waterfall placements also on the secondary unit; destroy
                // removes both entries.
                fetchAdForAdUnit(getAdUnitString());

                if (mCurrentSMAd == null) {
                    SMAdFetcher.getInstance().addAdQueueListenerWithFetcherOptions(this, getAdUnitStringOrDefault(), fetcherOptions);

                    if (isMmWaterfallPlacement()) {
                        SMAdFetcher.getInstance().addAdQueueListenerWithFetcherOptions(this, getSecondaryAdUnitString(), fetcherOptions);
                    }
                }
            }
        }

        // Reached only by the queue path or when fetching is disabled.
        this.dwellTracker = new DwellTracker(DWELL_NUM_SPLITS);
        return true;
    }

    /**
     * Releases the ad view and the listeners of this placement.
     */
    public void destroy() {
        // Views are released first, while contextRef and fetcherOptions are still set for the
        // Taboola cleanup below.
        releaseAdView();

        // init may have added this placement twice (default and secondary unit).
        SMAdFetcher.getInstance().adQueueListeners.removeAll(Collections.singleton(this));
        // Mirrors the placeholder registration: removed only for Taboola placeholder units fetched
        // from the queue.
        if (contextRef != null && fetcherOptions != null && shouldUseTaboolaPlaceholder() && !fetcherOptions.getOnDemandFetch()) {
            Global.Companion.getShared().getAdsServiceFetcher().removeTaboolaPlaceholderListenerFromQueue(getAdUnitString(),
                    MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(contextRef.get(), getSMAdFetcherOptions()),
                    placeholderListener);
        }

        SMAdUnitConfig adUnitConfig = SMAdManager.getInstance().getAdUnitConfig(getAdUnitStringOrDefault());
        if (adUnitConfig != null && adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD, SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM_SINGLE)) {
            // Unregisters under the same stream-single name registerTaboolaAdClickListener used,
            // which depends on the position in fetcherOptions.
            SMAdFetcher.getInstance().removeTaboolaAdClickListener(getTaboolaStreamSingleAdUnitString());
        }

        // After these are nulled, binds read a null contextRef and the display refresh listener is
        // gone, so the placement is not reused after destroy.
        mMainContainer = null;
        contextRef = null;
        instrumentationCallback = null;
        attachStateListener = null;
        mSMAdClickCallback = null;
    }

    public void releaseAdView() {
        // Removes every mainHandler callback, including a pending image-download wait.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (mScrollChangesHelper != null) {
            mScrollChangesHelper.clear();
        }

        // The GAM web view and Taboola container are found inside adView, so they are cleared
        // before the placement's children are removed and adView is dropped.
        if (adView != null) {
            destroyGamAdWebView();
            clearTaboolaAdView();
            removeAllViews();
            adView = null;
        }

        if (null != gamDisplayAdView) {
            // remove the attach listener and child views of the display ad view
            resetGamDisplayAdView();
            // The display view is dropped after its attach listener and children are removed.
            gamDisplayAdView = null;
            // Back to LOADING so the next display view does not start with the old ad's status.
            gamAdStatus = GamAdStatus.LOADING;
        }

        // Only SDK-sourced GAM ads have their ad view destroyed; ads marked CLIENT by
        // loadAdForContainer are left to the client.
        if (mCurrentSMAd != null && mCurrentSMAd.mAdSource == SMAd.AD_SOURCE.SMSDK) {
            if (mCurrentSMAd instanceof SMGAMDisplayAd) {
                SMGAMDisplayAd smgamDisplayAd = (SMGAMDisplayAd) mCurrentSMAd;
                if (smgamDisplayAd.getGamAd().getGamAdView() != null) {
                    smgamDisplayAd.getGamAd().getGamAdView().destroy();
                }
            }
        }

        // The classic view is dropped and the fetch status reset; the native view reference is
        // kept.
        if (taboolaClassicAdView != null) {
            taboolaClassicAdView = null;
            fetchedStatus = SMAdFetcher.AdFetchedStatus.LOADING;
        }
    }

    @Override
    public void removePlaceholderView(GamAdStatus adStatus) {
        // Stored even without a display view, so a view built later starts with this status.
        gamAdStatus = adStatus;
        if (null != gamDisplayAdView) {
            gamDisplayAdView.removePlaceholderView(adStatus);
        }
    }

    /**
     * Resizes the carousel container and the CTA layout to fit the screen, keeping the image aspect ratio.
     *
     * @param parentWidth
     * @param parentHeight
     * @param screenWidth
     * @param screenHeight
     * @param carouselFragment
     * @param imageContainerSize
     */
    public void resizeAdContainer(int parentWidth,
                                  int parentHeight,
                                  int screenWidth,
                                  int screenHeight,
                                  FrameLayout carouselFragment,
                                  RelativeLayout imageContainerSize) {

        // A parent width of zero or less is skipped, which avoids dividing by zero; nothing is
        // resized then.
        if (parentWidth > 0) {
            int heightDiff;

            // according to calculate width-height ratio
            int imageInitialHeight = parentHeight * screenWidth / parentWidth;
            // The parent height is scaled to the screen width: a 1000x500 parent on a 1080x2000
            // screen gives 540, so heightDiff is 1460.
            heightDiff = (screenHeight - imageInitialHeight);

            FrameLayout.LayoutParams params;
            // Explicit layout sizes from the config take the place of the scaled size.
            if (mSMAdPlacementConfig.getUseLayoutParams()) {
                params = new FrameLayout.LayoutParams(mSMAdPlacementConfig.getLayoutWidth(), mSMAdPlacementConfig.getmLayoutHeight());
            } else {
                params = new FrameLayout.LayoutParams(screenWidth, imageInitialHeight);
            }

            if (mSMAdPlacementConfig.getUseLayoutParams()) {
                if (this.getSMAdPlacementConfig().isHorizontalPlacement()) {
                    //to handle landscape layout for carousel ,calculate margin based on height provided
                    int topMargin = (screenHeight - this.getSMAdPlacementConfig().getmLayoutHeight()) / 2;
                    // Landscape centring: a screen height of 1080 and a layout height of 600 give
                    // a top margin of 240 before the y offset.
                    params.topMargin = topMargin + mSMAdPlacementConfig.getyOffset();
                } else {
                    params.topMargin = mSMAdPlacementConfig.getyOffset();
                }
            } else {
                // The scaled image is centred vertically: with heightDiff 1460 the top margin is
                // 730 plus the y offset.
                params.topMargin = heightDiff / 2 + mSMAdPlacementConfig.getyOffset();
            }

            if (imageContainerSize != null) {
                // The config's CTA params are reused and resized in place when present, so their
                // width and height change on the config's own object.
                ViewGroup.MarginLayoutParams marginLayoutParams = mSMAdPlacementConfig.getCTAMarginParams();
                if (marginLayoutParams == null) {
                    marginLayoutParams = new ViewGroup.MarginLayoutParams(screenWidth, imageInitialHeight);
                } else {
                    marginLayoutParams.width = screenWidth;
                    marginLayoutParams.height = imageInitialHeight;
                }


                int ctaMargin = marginLayoutParams.topMargin;
                // The CTA keeps its configured top margin and gets the same centring shift: 20
                // plus 730 gives 750.
                int topMargin = ctaMargin + (heightDiff / 2);
                RelativeLayout.LayoutParams ctaParams = new RelativeLayout.LayoutParams(marginLayoutParams);
                ctaParams.topMargin = topMargin;
                imageContainerSize.setLayoutParams(ctaParams);
            }

            carouselFragment.setLayoutParams(params);
        }
    }

    public SMAd getCurrentSMAd() {
        return mCurrentSMAd;
    }

    /**
     * This function returns the GamAdDynamicCreativeHandler
     *
     * @return handler
     */
    public GamDynamicCreativeHandler getGamAdDynamicCreativeHandler() {
        return gamDynamicCreativeHandler;
    }

    /*
     * Return ad layout type of SMADPlacement
     */
    public AdLayoutType getAdLayoutType() {
        // A large-card current ad must be a GraphicalLargeCardAd for the cast; carousels are
        // reported as a separate type.
        AdLayoutType adLayoutType = AdLayoutType.SPONSORED_MOMENTS;
        if (isLargeCardAd) {
            adLayoutType = AdLayoutType.LARGE_CARD;
            GraphicalLargeCardAd largeCardAd = (GraphicalLargeCardAd) mCurrentSMAd;
            if (largeCardAd.isCarousel()) {
                adLayoutType = AdLayoutType.LARGE_CARD_CAROUSEL;
            }
        }
        return adLayoutType;
    }

    public boolean isTaboolaAdUnitNative() {
        return SMAdManager.getInstance().isTaboolaNativeUnitType(getAdUnitString());
    }

    public final boolean shouldUseTaboolaPlaceholder() {
        // Needs init to have stored the config; the unit checked is whatever getAdUnitString
        // returns.
        return SMAdManager.getInstance().isTaboolaUnitType(getAdUnitString()) &&
                mSMAdPlacementConfig.getTaboolaAdPlaceholderOptions() != null;
    }

    public final View bindTaboolaClassicAdSafely() {
        try {
            // Sets adView itself and returns it. On failure, the fallback card is inflated into
            // the placement and error 100 is reported.
            adView = bindTaboolaClassicAd(null, 0);
        } catch (Exception e) {
            Log.e(TAG, "error occurred in bindTaboolaClassicAd() " + e.getMessage());
            adView = View.inflate(getContext(), R.layout.display_ad_card_v0, this);
            onAdError(100, getAdUnitString());
        }

        return adView;
    }

    /**
     * Gets called whenever any ad is fetched on SMAdPlacement
     * It waits for image download and sends AdReady callback
     * @param ad
     * @param startTime - start time to notify download time latency
     * @return
     */
    public final boolean waitForImageDownload(SMAd ad, long startTime) {
        // Polling has no retry limit. It repeats every ASSET_DELAY_MILLIS until the images are
        // downloaded or detach or release clears the handler. Example: images ready at 2.3 s are
        // seen by the check at 3 s, which logs about 3000 ms.
        if (ad.isImageDownloaded()) {
            // Every mainHandler callback is removed, not just this wait.
            mainHandler.removeCallbacksAndMessages(null);
            long downloadedTime = System.currentTimeMillis();
            long timeTaken = downloadedTime - startTime;
            Log.d(TAG, "ImageDownloaded wait: " + timeTaken);
            notifyAdReady();
            return true;
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitForImageDownload(ad, startTime);
                }
            }, ASSET_DELAY_MILLIS);
            return false;
        }
    }

    /**
     * This method is called on AdReady callback to notify the publisher
     */
    public final void notifyAdReady() {
        // Without a live callback, nothing is reported and ad_ready is not stamped. The stamp is
        // taken after onAdReady returns and needs mCurrentSMAd.
        if (mSMAdPlacementCallback != null && mSMAdPlacementCallback.get() != null) {
            mSMAdPlacementCallback.get().onAdReady();
            if (mCurrentSMAd.getAdLatencyMetric() != null) {
                mCurrentSMAd.getAdLatencyMetric().setAd_ready(System.currentTimeMillis());
            }
            Log.d(TAG, "Gave AdReady callback for - " + this);
        }
    }

    /**
     * Returns whether SMAdPlacement is waterfall placement
     * @return
     */
    public final boolean isMmWaterfallPlacement() {
        // Both the global waterfall switch and this placement's config must enable it.
        return SMAdManager.getInstance().isMMWaterfallEnabled() && mSMAdPlacementConfig.isMMWaterfall();
    }

    /**
     * Returns secondary ad unit string for waterfall placement
     * @return
     */
    private String getSecondaryAdUnitString() {
        return mSMAdPlacementConfig.getSecondaryAdUnitString();
    }

    /**
     * The name of the classic stream-single unit the Taboola loader makes for this placement: the
     * unit's network path (or the unit itself) followed by the fetch position.
     */
    private String getTaboolaStreamSingleAdUnitString() {
        String adUnit = getAdUnitStringOrDefault();
        SMAdUnitConfig adUnitConfig = SMAdManager.getInstance().getAdUnitConfig(adUnit);
        // With ad path "p" and position 3 this gives "p3"; without fetcherOptions, the shared
        // global position is used.
        String placementName = adUnitConfig != null && !TextUtils.isEmpty(adUnitConfig.getAdNetworkAdPath())
                ? adUnitConfig.getAdNetworkAdPath() : adUnit;
        int position = fetcherOptions != null ? fetcherOptions.getTaboolaStreamSingleAdFetchPosition()
                : Global.Companion.getShared().getAdPosition();
        return placementName + position;
    }

    private String getOnDemandAdUnitString() {
        // Unit "u" gives "u_on_demand"; used for non-GAM on-demand fetches.
        return getAdUnitString() + "_on_demand";
    }

    /**
     * Clear Taboola Ad View from container
     */
    public final void clearTaboolaAdView() {
        if (adView != null) {
            // Clears the classic Taboola unit inside adView if the bound layout has one.
            TBLClassicUnit taboolaClassicAdContainer = adView.findViewById(R.id.taboola_classic_ad_container);
            if (taboolaClassicAdContainer != null) {
                taboolaClassicAdContainer.clear();
            }
        }
    }

    public final boolean hasDisplayAdContainer() {
        return gamDisplayAdView != null && gamDisplayAdView.getDisplayAdContainer() != null;
    }

    public final void registerTaboolaAdClickListener() {
        SMAdUnitConfig adUnitConfig = SMAdManager.getInstance().getAdUnitConfig(getAdUnitStringOrDefault());

        // Only display-card units with the Taboola classic stream-single template get a click
        // listener.
        if (adUnitConfig != null && adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD, SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM_SINGLE)) {
            SMAdFetcher.getInstance().addTaboolaAdClickListener(SMAdPlacement.this, getTaboolaStreamSingleAdUnitString());
        }
    }

    /**
     * Registered under the unit string and the dark-mode setting, the same pair that onAdError and
     * destroy use to remove it.
     */
    public final void registerTaboolaPlaceholderListener() {
        // register listener for placeholder process
        Global.Companion.getShared().getAdsServiceFetcher().setTaboolaSinglePlaceholderListenerQueue(getAdUnitString(),
                MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(contextRef.get(), getSMAdFetcherOptions()),
                placeholderListener);
    }

    /**
     * The Taboola fetcher calls this with the fetched ad, its index and status. It stores the
     * status and, while no real ad is bound, swaps the placeholder for the ad, trying the native
     * view first.
     */
    public final TaboolaUtils.TaboolaPlaceholderListener placeholderListener = (taboolaAd, index, adFetchedStatus) -> {
        try {
            fetchedStatus = adFetchedStatus;
            // Once a real ad is bound, adCreated is true and this callback only records the
            // status.
            if (!adCreated) {
                if (isTaboolaAdUnitNative()) {
                    if (taboolaNativeAdView != null) {
                        taboolaNativeAdView.removeAdPlaceholderView(mMainContainer, taboolaAd, adFetchedStatus);
                        return;
                    }
                }

                if (!isTaboolaAdUnitNative()) {
                    // Classic units are handled only when a classic view exists; with none, the
                    // status is stored and nothing else happens.
                    if (taboolaClassicAdView != null)
                        taboolaClassicAdView.removeAdPlaceholderView(mMainContainer, taboolaAd, adFetchedStatus);
                }
            }
        } catch (Exception e) {
            // Any exception while swapping is logged and swallowed here.
            Log.e(TAG, "Exception when remove taboola placeholder view on SMAdPlacement");
        }
    };
}
