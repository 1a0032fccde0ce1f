/*
 * Decides whether ad requests go out STANDARD or LIMITED, using the current consent record and a
 * geo check, and holds requests back until that decision can be made. dispatchAdRequest,
 * onConsentChanged and startGeoCheck post their work to the module's background handler. Requests
 * that arrive before consentManagerReady is set, or while a geo check is CHECKING, are queued in
 * pendingListeners and later run by flushPendingRequests. onAppBackground records the time: coming
 * back within sessionTimeoutMs resumes the session and flushes the queue, otherwise a
 * ConsentRefreshTask is posted. A change of request type or consent record destroys the ad cache
 * and clears the asset cache.
 */
package com.flurry.android.impl.ads.consent;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flurry.android.impl.ads.FlurryAdModuleInternal;
import com.flurry.android.impl.ads.core.log.Flog;
import com.flurry.android.impl.ads.core.util.SafeRunnable;
import com.flurry.android.internal.YahooNativeAd;
import com.quatador.mobile.privacy.ConsentRecord;
import com.quatador.mobile.privacy.ICurrentAccountConsentListener;
import com.quatador.mobile.privacy.PrivacyTrapsManager;

import java.util.ArrayList;

public final class FlurryAdConsentManager implements ICurrentAccountConsentListener {

    public final Context context;
    /**
     * Reset to 0 each time startGeoCheck begins a check.
     */
    public int geoCheckAttempts;

    private static final String TAG = "FlurryAdConsentManager";
    public static FlurryAdConsentManager instance;

    public ConsentRecord consentRecord;
    public YahooNativeAd.AuxiliaryFetchListener auxiliaryFetchListener;

    public enum GeoCheckState {
        NOT_REQUIRED,
        CHECKING,
        SUCCEED,
        FAILED
    }
    /**
     * Stays NOT_REQUIRED until a check is started. While CHECKING, dispatchAdRequest queues
     * requests. FAILED makes the next dispatchAdRequest start a new check.
     */
    public GeoCheckState geoCheckState = GeoCheckState.NOT_REQUIRED;

    public enum AdRequestType {
        UNKNOWN,
        STANDARD,
        LIMITED;
    }

    public interface ConsentResultListener {
        void processStandardAdRequest();
        void processLimitedAdRequest();
    }

    /**
     * Any value other than STANDARD, including UNKNOWN, is processed as a limited request.
     */
    public AdRequestType adRequestType = AdRequestType.UNKNOWN;
    /**
     * Holds requests that could not be decided yet. flushPendingRequests runs them in arrival
     * order, then empties the list.
     */
    public final ArrayList<ConsentResultListener> pendingListeners = new ArrayList<>();
    /**
     * Set to true when a consent change arrives while a geo check is running, or when that change
     * starts one.
     */
    public boolean geoCheckPending = false;
    /**
     * While this stays true, a successful geo check alone never gives STANDARD. Only a GDPR
     * consent record does.
     */
    public boolean limitedByDefault = true;

    /**
     * Session window: going to background and back to foreground within 10000 ms keeps the current
     * session.
     */
    public final long sessionTimeoutMs = 10000L;
    /**
     * -1 means the app has not gone to background yet, so the first init or foreground always
     * starts a new session.
     */
    public long lastBackgroundTime = -1;
    public boolean consentManagerReady = false;

    /**
     * Example: background at t=0 and init at t=4000 ms gives 4000 < 10000, so queued requests are
     * flushed. At t=12000 a ConsentRefreshTask is posted instead. In both cases the manager is
     * marked ready afterwards.
     */
    public void init() {
        consentRecord = PrivacyTrapsManager.with(context).getCurrentConsentRecord();
        if (lastBackgroundTime > 0 && (System.currentTimeMillis() - lastBackgroundTime) < sessionTimeoutMs) {
            Flog.p(3, TAG, "Stay on existed session: process on-hold ad request");
            flushPendingRequests();
        } else {
            Flog.p(3, TAG, "New session starts: refresh consent status");
            FlurryAdModuleInternal.getInstance().postOnBackgroundHandler(new ConsentRefreshTask(this));
        }
        Flog.i(TAG, "Consent manager is ready");
        consentManagerReady = true;
    }

    /**
     * The consent listener is registered only when the singleton is created, so it is registered
     * once, with the application context.
     */
    public static synchronized FlurryAdConsentManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FlurryAdConsentManager(context.getApplicationContext());
            PrivacyTrapsManager.with(context.getApplicationContext()).registerConsentListener(instance);
        }
        return instance;
    }

    public FlurryAdConsentManager(@NonNull final Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAuxiliaryFetchListener(YahooNativeAd.AuxiliaryFetchListener listener) {
        this.auxiliaryFetchListener = listener;
    }

    /**
     * If the last check FAILED, startGeoCheck sets CHECKING at once. The same request then fails
     * the CHECKING test and is queued instead of being processed.
     */
    public void dispatchAdRequest(@NonNull final ConsentResultListener listener) {
        FlurryAdModuleInternal.getInstance().postOnBackgroundHandler(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (geoCheckState == GeoCheckState.FAILED) {
                    Flog.p(3, TAG, "Geo check failed, restart geo check");
                    startGeoCheck(FlurryAdConsentManager.this);
                }
                if (consentManagerReady && geoCheckState != GeoCheckState.CHECKING) {
                    Flog.p(3, TAG, "Process ad request");
                    if (adRequestType == FlurryAdConsentManager.AdRequestType.STANDARD) {
                        Flog.p(3, TAG, "Process standard ad request");
                        listener.processStandardAdRequest();
                    } else {
                        Flog.p(3, TAG, "Process limited ad request");
                        listener.processLimitedAdRequest();
                    }
                } else {
                    Flog.p(3, TAG, "Hold ad request until Flurry geo check has completed");
                    if (auxiliaryFetchListener != null) {
                        if (!consentManagerReady) {
                            // The code passed to the auxiliary listener tells the two hold reasons
                            // apart: 102 while the manager is not ready, 103 while waiting for the
                            // geo check.
                            auxiliaryFetchListener.delayedFetch(102,
                                    "Hold ad request until Flurry consent manager is ready");
                        } else {
                            auxiliaryFetchListener.delayedFetch(103,
                                    "Hold ad request until geo check is complete");
                        }
                    }
                    // The request is queued whether or not an auxiliary listener is set.
                    pendingListeners.add(listener);
                }
            }
        });
    }

    @Override
    public void onConsentChanged(@Nullable ConsentRecord r) {
        Flog.i(TAG, "Consent is updated");
        // The record is stored at once on the calling thread. The decision about it runs later on
        // the background handler.
        consentRecord = r;
        FlurryAdModuleInternal.getInstance().postOnBackgroundHandler(new SafeRunnable() {
            @Override
            public void safeRun() {
                // Three cases. If a check is running, the change is only marked pending. If the
                // record is GDPR, or the geo state is SUCCEED or FAILED, the type is resolved now.
                // Otherwise the state is NOT_REQUIRED with no GDPR record, so a geo check starts.
                if (geoCheckState == GeoCheckState.CHECKING) {
                    Flog.p(3, TAG, "Geo check is under process");
                    geoCheckPending = true;
                } else if ((consentRecord != null && consentRecord.isGDPR()) ||
                        geoCheckState != GeoCheckState.NOT_REQUIRED) {
                    Flog.p(3, TAG, "Geo check is not required");
                    resolveAdRequestType();
                } else {
                    Flog.p(3, TAG, "Geo check is required");
                    geoCheckPending = true;
                    startGeoCheck(FlurryAdConsentManager.this);
                }
            }
        });
    }

    /**
     * CHECKING is set before the task is posted, so requests dispatched in between are queued
     * rather than processed.
     */
    public static void startGeoCheck(FlurryAdConsentManager manager) {
        Flog.p(3, TAG, "Init geo check");
        manager.geoCheckState = GeoCheckState.CHECKING;
        manager.geoCheckAttempts = 0;
        FlurryAdModuleInternal.getInstance().postOnBackgroundHandler(new GeoCheckTask(manager));
    }

    /**
     * Uses the same rule as resolveAdRequestType, but clears the caches only when a known type
     * changes. STANDARD to LIMITED clears them. UNKNOWN to LIMITED does not.
     */
    public void refreshAdRequestType() {
        Flog.p(3, TAG, "Refresh ad request type, previous type: " + adRequestType.name());
        final AdRequestType newAdRequestType;
        if ((consentRecord != null && consentRecord.isGDPR()) ||
                (geoCheckState == GeoCheckState.SUCCEED && !limitedByDefault)) {
            newAdRequestType = FlurryAdConsentManager.AdRequestType.STANDARD;
        } else {
            newAdRequestType = AdRequestType.LIMITED;
        }
        if (adRequestType != AdRequestType.UNKNOWN && adRequestType != newAdRequestType) {
            Flog.i(TAG, "Clean ad cache");
            FlurryAdModuleInternal.getInstance().getAdCacheManager().destroy();
            FlurryAdModuleInternal.getInstance().getAssetCacheManager().clear();
        }
        adRequestType = newAdRequestType;
        Flog.p(3, TAG, "Refresh ad request type, new type: " + adRequestType.name());
    }

    /**
     * Records are compared by reference with !=, so a new record object with the same content
     * still counts as a change and clears the caches. The comparison is skipped while the type is
     * UNKNOWN.
     */
    public void resolveAdRequestType() {
        if (adRequestType != AdRequestType.UNKNOWN) {
            final ConsentRecord newConsentRecord = PrivacyTrapsManager.with(context).getCurrentConsentRecord();
            if ((newConsentRecord == null && consentRecord != null)
                    || (newConsentRecord != null && newConsentRecord != consentRecord)) {
                Flog.p(3, TAG, "New consent is different with previous one");
                if (auxiliaryFetchListener != null) {
                    auxiliaryFetchListener.clearingCacheDueToConsentChange();
                }
                Flog.i(TAG, "Clean ad cache");
                FlurryAdModuleInternal.getInstance().getAdCacheManager().destroy();
                FlurryAdModuleInternal.getInstance().getAssetCacheManager().clear();
                consentRecord = PrivacyTrapsManager.with(context).getCurrentConsentRecord();
            }
        }
        // STANDARD needs a GDPR record, or SUCCEED with limitedByDefault false. NOT_REQUIRED,
        // CHECKING and FAILED without a GDPR record all give LIMITED.
        if ((consentRecord != null && consentRecord.isGDPR()) ||
                (geoCheckState == GeoCheckState.SUCCEED && !limitedByDefault)) {
            adRequestType = AdRequestType.STANDARD;
        } else {
            adRequestType = AdRequestType.LIMITED;
        }
        Flog.i(TAG, "Ad request type: " + adRequestType.name());
    }

    /**
     * Does not check readiness or geo state; the callers decide when to flush. Every queued
     * request is sent with the current adRequestType.
     */
    public void flushPendingRequests() {
        if (!pendingListeners.isEmpty()) {
            Flog.p(3, TAG, "Process cached ad request, size: " + pendingListeners.size());
            for (ConsentResultListener listener : pendingListeners) {
                if (adRequestType == FlurryAdConsentManager.AdRequestType.STANDARD) {
                    Flog.p(3, TAG, "Process standard ad request");
                    listener.processStandardAdRequest();
                } else {
                    Flog.p(3, TAG, "Process limited ad request");
                    listener.processLimitedAdRequest();
                }
            }
            pendingListeners.clear();
        }
     }

     /**
      * Clearing readiness means requests made while in background are queued with code 102. The
      * cached advertising ID is also dropped.
      */
     public void onAppBackground() {
        lastBackgroundTime = System.currentTimeMillis();
        consentManagerReady = false;
        Flog.i(TAG, "Store consent states");
        AdsHelper.getInstance().resetAdInfo();
     }

     /**
      * Uses the same session test as init, but does not reload the consent record.
      */
     public void onAppForeGround() {
        if (lastBackgroundTime > 0 && (System.currentTimeMillis() - lastBackgroundTime) < sessionTimeoutMs) {
            Flog.p(3, TAG, "Stay on existed session: process on-hold ad request");
            flushPendingRequests();
        } else {
            Flog.p(3, TAG, "New session starts: refresh consent status");
            FlurryAdModuleInternal.getInstance().postOnBackgroundHandler(new ConsentRefreshTask(this));
        }
        Flog.i(TAG, "Consent manager is ready");
        consentManagerReady = true;
     }
}
