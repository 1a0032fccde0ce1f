// Stand-in for the Taboola SDK (not served by any registry; an ad network is not rebuilt): a
// classic unit. fetchContent shows a plain "Ad" box (on the main thread) and tells the listener;
// a unit that belongs to no page, or has no placement, reports a failure.
package com.taboola.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taboola.android.listeners.TBLClassicListener;

import java.util.HashMap;
import java.util.Map;

public class TBLClassicUnit extends FrameLayout {
    private final Map<String, String> unitExtraProperties = new HashMap<>();
    private TBLClassicPage page;
    private String placement;
    private String mode;
    private int placementType;
    private TBLClassicListener listener;
    private boolean progressBarEnabled = true;

    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(TBLClassicPage page, String placement, String mode, int placementType, TBLClassicListener listener) {
        this.page = page;
        this.placement = placement;
        this.mode = mode;
        this.placementType = placementType;
        this.listener = listener;
    }

    public String getPlacement() {
        return placement;
    }

    public String getMode() {
        return mode;
    }

    public void setUnitExtraProperties(Map<String, String> properties) {
        unitExtraProperties.putAll(properties);
    }

    public Map<String, String> getUnitExtraProperties() {
        return unitExtraProperties;
    }

    public void setProgressBarEnabled(boolean enabled) {
        progressBarEnabled = enabled;
    }

    public void fetchContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (page == null || placement == null || placement.isEmpty()) {
                if (listener != null) {
                    listener.onAdReceiveFail("no page or placement");
                }
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.BLACK);
            ad.setBackgroundColor(Color.LTGRAY);
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (listener != null) {
                listener.onAdReceiveSuccess();
            }
        });
    }

    /** Drops the unit's content (the placement reuses its container). */
    public void clear() {
        removeAllViews();
    }

    /** Tells the unit which container its content now shows in. */
    public void webViewAttachedToWindow(ViewGroup container) {
        requestLayout();
    }
}
