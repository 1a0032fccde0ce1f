/*
 * Chooses and builds the view that a full-screen ad shows. getContentType classifies the content
 * string for the ad object. getAdView takes either a caller's requested type or that
 * classification, then creates the matching view: the ad unit view, a VideoAdFactory player with
 * the string parsed as the video URI, or a web view given the content string.
 */
package com.flurry.android.impl.ads.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.flurry.android.impl.ads.adobject.IAdObject;
import com.flurry.android.impl.ads.adobject.NativeAdObject;
import com.flurry.android.impl.ads.core.util.UriUtils;
import com.flurry.android.impl.ads.customtabs.CustomTabsActivityHelper;
import com.flurry.android.impl.ads.video.ads.VideoAd;
import com.flurry.android.impl.ads.video.ads.VideoAdFactory;
import com.flurry.android.impl.ads.video.ads.VideoAdType;

public final class FullScreenActivityAdViewFactory {
    public static AdViewBase getAdView(Context context, IAdObject adObject, String contentType, AdViewBase.AdViewCallback callback, boolean showWebView, ContentType requestedType) {
        ContentType type = requestedType;
        // A null requested type means the type is classified here, with false passed for test mode
        // so that a custom tab can be chosen; getAdView builds no view for CUSTOM_TAB or UNKNOWN
        // and returns null for them.
        if (requestedType == null) {
            type = getContentType(context, adObject, contentType, false);
        }

        if (type == ContentType.AD_UNITY_VIEW) {
            return new AdUnityView(context, adObject, callback);
        } else {
            final VideoAdType videoAdType;
            if (type == ContentType.VIDEO) {
                // A URL classed as VIDEO on a native video ad is still played by the native
                // player, as in the NATIVE_VIDEO branch below.
                if (adObject instanceof NativeAdObject && ((NativeAdObject) adObject).isVideoAd()) {
                    VideoAd nativeVideoAd = VideoAdFactory.create(context, VideoAdType.VIDEO_AD_TYPE_NATIVE, adObject, callback);
                    Uri videoUri = Uri.parse(contentType);
                    // The URI is set only while the video's completion has not been hit; the
                    // native ad is returned either way, and the result is null if the factory
                    // produced none.
                    if (!adObject.getAdController().getVideoState().isVideoCompletedHit() && nativeVideoAd != null) {
                        nativeVideoAd.setVideoUri(videoUri);
                    }
                    return nativeVideoAd;
                } else {
                    // Non-native video plays in the MRAID player for MRAID ads and in the clips
                    // player otherwise, with the URI set whenever the factory returns an ad.
                    videoAdType = adObject.getAdController().isMraidAd() ? VideoAdType.VIDEO_AD_TYPE_MRAID : VideoAdType.VIDEO_AD_TYPE_CLIPS;
                    VideoAd clipsVideoAd = VideoAdFactory.create(context, videoAdType, adObject, callback);
                    Uri videoUri = Uri.parse(contentType);
                    if (clipsVideoAd != null) {
                        clipsVideoAd.setVideoUri(videoUri);
                    }
                    return clipsVideoAd;
                }
            } else if (type == ContentType.NATIVE_VIDEO) {
                VideoAd nativeVideoAd = VideoAdFactory.create(context, VideoAdType.VIDEO_AD_TYPE_NATIVE, adObject, callback);
                Uri videoUri = Uri.parse(contentType);
                if (!adObject.getAdController().getVideoState().isVideoCompletedHit() && nativeVideoAd != null) {
                    nativeVideoAd.setVideoUri(videoUri);
                }
                return nativeVideoAd;
            } else {
                // A web view is built only when showWebView is true; when it is false, or for
                // CUSTOM_TAB and UNKNOWN, the result is null.
                return type == ContentType.WEB_VIEW && showWebView ? new BasicWebView(context, contentType, adObject, callback) : null;
            }
        }
    }

    /**
     * See {@link FullScreenActivityAdViewFactory#getAdView(Context, IAdObject, String, AdViewBase.AdViewCallback, boolean, ContentType)}
     */
    public static ContentType getContentType(Context context, IAdObject adObject, String contentType, Boolean isTestMode) {
        ContentType type;
        if (context != null && adObject != null) {
            if (TextUtils.isEmpty(contentType)) {
                type = ContentType.AD_UNITY_VIEW;
            } else if (UriUtils.isVideoUrl(contentType)) {
                type = ContentType.VIDEO;
            } else if (adObject instanceof NativeAdObject && ((NativeAdObject) adObject).isVideoAd() && contentType.startsWith("file:")) {
                type = ContentType.NATIVE_VIDEO;
            } else if (adObject.getAdController().isMraidAd()) {
                type = ContentType.WEB_VIEW;
            } else if (CustomTabsActivityHelper.isCustomTabsAvailable(context) && !Boolean.TRUE.equals(isTestMode)) {
                type = ContentType.CUSTOM_TAB;
            } else {
                type = ContentType.WEB_VIEW;
            }
        } else {
            // If either the context or the ad object is null, the result is UNKNOWN and the
            // content string is not examined.
            type = ContentType.UNKNOWN;
        }
        return type;
    }

    public enum ContentType {
        AD_UNITY_VIEW,
        VIDEO,
        NATIVE_VIDEO,
        CUSTOM_TAB,
        WEB_VIEW,
        UNKNOWN
    }
}
