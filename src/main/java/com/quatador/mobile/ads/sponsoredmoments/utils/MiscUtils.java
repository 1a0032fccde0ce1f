package com.quatador.mobile.ads.sponsoredmoments.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebSettings;

import com.bumptech.glide.request.RequestOptions;
import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta;
import com.quatador.mobile.ads.sponsoredmoments.admeta.models.RemoteConfigAdBlockList;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdUnitConfig;
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager;

import java.util.Arrays;
import java.util.List;

/**
 * Small helpers of the sponsored-moments SDK: screen metrics, the user agent and cookies of ad
 * calls, Glide options, and the ad unit and article checks the ad manager makes.
 */
public final class MiscUtils {

    private MiscUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Pixels to density-independent pixels on this screen. */
    public static float getDIPFromPixels(Context context, float pixels) {
        return pixels / getDisplayMetrics(context).density;
    }

    /** The WebView user agent ad calls go out with (the system property when there is no WebView). */
    public static String getUserAgentString(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            String agent = System.getProperty("http.agent");
            return agent != null ? agent : "";
        }
    }

    /** The B-cookie header of ad calls ("" until the cookie provider has one). */
    public static String getCookie(Context context) {
        return MiscUtilsKt.INSTANCE.getCookie(context);
    }

    /** The app's Glide options for ad images, or Glide's defaults. */
    public static RequestOptions getRequestOptions() {
        RequestOptions options = SMAdManager.getInstance().getRequestOptions();
        return options != null ? options : new RequestOptions();
    }

    /** Whether a dialog may be shown over the activity (it is alive). */
    public static boolean isValidActivityForDialog(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** An ad unit that shows large cards (its config takes the large-card format). */
    public static boolean isLargeCardAdUnit(String adUnitString) {
        SMAdUnitConfig config = SMAdManager.getInstance().getAdUnitConfig(adUnitString);
        return config != null && config.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_LARGECARD);
    }

    /** A GAM unit with an edge-to-edge (full-width, portrait) display template. */
    public static boolean isGAMEdgeToEdgePortraitAdUnit(String adUnitString) {
        return Global.Companion.getShared().getGamUtils().isEdgeToEdgeSupported(adUnitString);
    }

    /**
     * Whether the remote config blocks ads on the article: one of its editorial tags (hashtag,
     * ";"- or ","-separated) is a blocked tag, or its space id (site attribute "spaceid") is a
     * blocked space id. Without a block list or article nothing is blocked.
     */
    public static boolean isArticleAdBlocked(RemoteConfigAdBlockList blockList, ArticleAdMeta articleAdMeta) {
        if (blockList == null || articleAdMeta == null) {
            return false;
        }
        List<String> blockedTags = blockList.getTags();
        String hashtag = articleAdMeta.getHashtag();
        if (blockedTags != null && hashtag != null && !hashtag.isEmpty()) {
            for (String tag : Arrays.asList(hashtag.split("[;,]"))) {
                if (blockedTags.contains(tag.trim())) {
                    return true;
                }
            }
        }
        List<String> blockedSpaceIds = blockList.getSpaceIds();
        Object spaceId = articleAdMeta.getSiteAttributeMap() != null ? articleAdMeta.getSiteAttributeMap().get("spaceid") : null;
        return blockedSpaceIds != null && spaceId != null && blockedSpaceIds.contains(spaceId.toString());
    }

    /** The first web view inside the group (depth first), or null: a GAM banner draws its creative in one. */
    public static WebView findWebViewInViewGroup(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup) {
                WebView webView = findWebViewInViewGroup((ViewGroup) child);
                if (webView != null) {
                    return webView;
                }
            }
        }
        return null;
    }
}
