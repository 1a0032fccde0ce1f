/*
 * Lazily creates one process-wide instance that forwards cookie, partner ID, user-agent and
 * API-key calls to a SnoopyHelper. That helper must first be supplied through setSnoopyHelper;
 * until then, those calls throw NullPointerException. Static helpers turn placement-class strings
 * into display-type codes. Setting the ad server URL overrides both the ad request and ad log
 * endpoints in the shared settings.
 */
package com.flurry.android.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flurry.android.impl.ads.FlurryAdInternalSettings;
import com.flurry.android.impl.ads.core.log.Flog;
import com.flurry.android.internal.snoopy.SnoopyHelper;

public class FlurryInternal {
    public static final int DISPLAY_TYPE_UNKNOWN = 0;
    public static final int DISPLAY_TYPE_SINGLE = 1;
    public static final int DISPLAY_TYPE_CAROUSEL = 2;
    public static final int DISPLAY_TYPE_ROTATOR = 3;
    public static final int DISPLAY_TYPE_FULLPAGE = 4;

    public static final String D_TYPE_SINGLE = "single";
    public static final String D_TYPE_CAROUSEL = "carousel";
    public static final String D_TYPE_ROTATOR = "rotator";
    public static final String D_TYPE_FULLPAGE = "fullpage";

    public static final int LAYOUT_TYPE_NONE = 0;

    public static final String D_TYPE_ROTATER = "rotater";

    public static final int MEDIA_TYPE_DEFAULT_IMAGE = 100;
    public static final int MEDIA_TYPE_DEFAULT_NONE = 101;
    public static final int MEDIA_TYPE_VIDEO = 102;

    public SnoopyHelper snoopyHelper;

    public static FlurryInternal instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FlurryInternal getInstance() {
        if (null == instance) {
            instance = new FlurryInternal();
        }
        return instance;
    }

    /**
     * Matching is exact and case-sensitive. Both "rotator" and "rotater" give 3. Null or any other
     * string gives DISPLAY_TYPE_UNKNOWN (0); for example, "Carousel" with a capital C returns 0.
     */
    public static int parseDisplayType(String dPlacementClass) {
        if (D_TYPE_SINGLE.equals(dPlacementClass)) {
            return DISPLAY_TYPE_SINGLE;
        }
        if (D_TYPE_CAROUSEL.equals(dPlacementClass)) {
            return DISPLAY_TYPE_CAROUSEL;
        }
        if (D_TYPE_ROTATOR.equals(dPlacementClass) || D_TYPE_ROTATER.equals(dPlacementClass)) {
            return DISPLAY_TYPE_ROTATOR;
        }
        if (D_TYPE_FULLPAGE.equals(dPlacementClass)) {
            return DISPLAY_TYPE_FULLPAGE;
        }
        return DISPLAY_TYPE_UNKNOWN;
    }

    /**
     * Ignores its argument and always returns 0, the same value as LAYOUT_TYPE_NONE.
     */
    public static int parseUnitLayoutType(String layout) {
        return 0;
    }

    public String getA1Cookie() {
        return getSnoopyHelper().getA1Cookie();
    }

    public String getA3Cookie() {
        return getSnoopyHelper().getA3Cookie();
    }

    public String getBCookie() {
        return getSnoopyHelper().getBCookie();
    }

    public String getPartnerId() {
        return getSnoopyHelper().getPartnerId();
    }

    public String getUserAgent() {
        return getSnoopyHelper().getUserAgent();
    }

    /**
     * The one URL replaces both the ad request endpoint and the ad log endpoint.
     */
    public void setAdServerUrl(@NonNull String url) {
        FlurryAdInternalSettings.getInstance().setOverrideAdServerUrl(url);
        FlurryAdInternalSettings.getInstance().setOverrideAdLogUrl(url);
    }

    public void setApiKey(@NonNull String apiKey) {
        getSnoopyHelper().setApiKey(apiKey);
    }

    public SnoopyHelper getSnoopyHelper() {
        return snoopyHelper;
    }

    /**
     * Null is accepted and clears the helper, after which the forwarding getters and setApiKey
     * throw; the helper's string form is logged at level 5 before it is stored.
     */
    public void setSnoopyHelper(@Nullable SnoopyHelper snoopyHelper) {
        Flog.p(5, "com.flurry.android.internal.FlurryInternal",
                "Setting SnoopyHelper - " + snoopyHelper);
        this.snoopyHelper = snoopyHelper;
    }
}
