// Stand-in for the com.verizon.ads SDK's interstitial ad: shown as a plain dialog with the word "Ad";
// closing it tells the listener.
package com.verizon.ads.interstitialplacement;

import android.app.AlertDialog;
import android.content.Context;

import com.verizon.ads.ErrorInfo;

import java.util.Map;

/**
 * Unlike the Verizon Ads SDK, which shows the creative full screen, show opens a plain
 * AlertDialog; onClicked, onError, onEvent and onAdLeftApplication are never called.
 */
public class InterstitialAd {
    private final String placementId;
    private InterstitialAdListener listener;
    private AlertDialog dialog;

    public interface InterstitialAdListener {
        void onAdLeftApplication(InterstitialAd interstitialAd);

        void onClicked(InterstitialAd interstitialAd);

        void onClosed(InterstitialAd interstitialAd);

        void onError(InterstitialAd interstitialAd, ErrorInfo errorInfo);

        void onEvent(InterstitialAd interstitialAd, String source, String eventId, Map<String, Object> arguments);

        void onShown(InterstitialAd interstitialAd);
    }

    InterstitialAd(String placementId, InterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void show(Context context) {
        if (listener == null) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setMessage("Ad")
                .setPositiveButton("Close", (d, which) -> d.dismiss())
                .setOnDismissListener(d -> {
                    if (listener != null) {
                        listener.onClosed(this);
                    }
                })
                .create();
        dialog.show();
        listener.onShown(this);
    }

    public void destroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
