/*
 * Builds the end card shown after a video ad. inflateIn adds a web view to the overlay's frame,
 * loads the ad's end-card URL and reports an end-card impression. The nested client catches
 * navigation from that page: "tel:" links become a call action on the ad unit, and http links that
 * match none of the ad's blacklist patterns become the click URL. Both kinds are then reported
 * through the controller's notifyClicked, and both shouldOverrideUrlLoading variants go through
 * handleUrl, so they behave the same.
 */
package com.flurry.android.ymadlite.widget.video.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.flurry.android.impl.ads.internal.YahooNativeAdUnitImpl;
import com.flurry.android.internal.YahooAdWebView;
import com.flurry.android.internal.YahooNativeAdUnit;
import com.flurry.android.ymadlite.widget.video.VideoNativeAdController;

import io.embrace.android.embracesdk.WebViewClientSwazzledHooks;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DefaultPostPlayCardOverlay extends VideoAdOverlay {

    public final VideoNativeAdController nativeAdController;

    public DefaultPostPlayCardOverlay(VideoNativeAdController nativeAdController) {
        this.nativeAdController = nativeAdController;
    }
    
    @Override
    public void inflateIn(FrameLayout parentView) {
        Context context = parentView.getContext();
        WebView endCardWebView = new YahooAdWebView(context);
        // The client is set before loadUrl, so links followed from the end card already pass
        // through handleUrl.
        endCardWebView.setWebViewClient(new EndCardWebViewClient());
        parentView.addView(endCardWebView);

        VideoNativeAdController controller = nativeAdController;
        YahooNativeAdUnit nativeAdUnit = controller.getNativeAdUnit();
        // With no ad unit, the web view stays empty and no impression is reported.
        if (nativeAdUnit != null) {
            endCardWebView.loadUrl(nativeAdUnit.getVideoSection().getVideoEndCardUrl());
        }

        if (nativeAdUnit != null) {
            int size = 1;
            // A one-entry map holding the placeholder key "$(impr_label)" mapped to
            // "endcard_view", which is handed to processEndCardImpression.
            HashMap<String, String> impressionParams = new HashMap<>(size);
            String videoEndCardImpressionPartialUrl = "$(impr_label)";
            String videoEndCardImpressionPartialUrlValue = "endcard_view";
            impressionParams.put(videoEndCardImpressionPartialUrl, videoEndCardImpressionPartialUrlValue);

            nativeAdUnit.processEndCardImpression(impressionParams);
        }
    }

    public final class EndCardWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }

        @RequiresApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return handleUrl(url);
        }

        /**
         * Returning true stops the web view from loading the URL itself. Returning false lets it
         * navigate in place.
         */
        public final boolean handleUrl(String url) {
            if (url.startsWith("tel:")) {
                String phoneNumber = null;
                if (url.startsWith("tel:")) {
                    // "tel:" is four characters, so "tel:123" yields "123".
                    phoneNumber = url.substring(4);
                }

                // The call-to-action section is replaced with a "call" entry carrying the number
                // before notifyClicked runs.
                nativeAdController.getNativeAdUnit()
                        .setCallToActionSection(
                                new YahooNativeAdUnitImpl.CallToActionSectionImpl(
                                        "call",
                                        null,
                                        phoneNumber,
                                        null
                                )
                        );
                nativeAdController.notifyClicked();
                return true;
            }
            
            // This is a substring test, so https and any URL containing "http" anywhere take this
            // branch.
            if (url.contains("http")) {
                String[] videoEndCardBlacklist = nativeAdController.getNativeAdUnit().getVideoSection().getVideoEndCardBlacklist();

                // A null or empty blacklist means every such URL is treated as a click.
                if (videoEndCardBlacklist == null || videoEndCardBlacklist.length == 0) {
                    nativeAdController.getNativeAdUnit().setClickUrlForFlurry(url);
                    nativeAdController.notifyClicked();
                    return true;
                }

                // Each entry is compiled as a regex and tested with find, which accepts a partial
                // match. If any entry matches, the page loads inside the web view instead of being
                // treated as a click.
                for (String blacklist : videoEndCardBlacklist) {
                    Matcher matcher = Pattern.compile(blacklist).matcher(url);
                    if (matcher.find()) {
                        return false;
                    }
                }

                nativeAdController.getNativeAdUnit().setClickUrlForFlurry(url);
                nativeAdController.notifyClicked();
                return true;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // The imported hook runs before the superclass handling of the page start.
            WebViewClientSwazzledHooks._preOnPageStarted(view, url, favicon);

            super.onPageStarted(view, url, favicon);
        }
    }
}
