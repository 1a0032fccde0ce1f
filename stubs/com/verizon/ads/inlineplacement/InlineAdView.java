// Stand-in for the com.verizon.ads SDK's inline (banner) ad view: a plain box with the word "Ad".
package com.verizon.ads.inlineplacement;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.verizon.ads.ErrorInfo;

import java.util.Map;

/**
 * Unlike the Verizon Ads SDK's view, which renders the ad's creative, this draws a grey box
 * labelled "Ad"; of the listener's callbacks, only onClicked is ever called.
 */
public class InlineAdView extends FrameLayout {
    private final String placementId;
    private InlineAdListener listener;

    public interface InlineAdListener {
        void onAdLeftApplication(InlineAdView inlineAdView);

        void onAdRefreshed(InlineAdView inlineAdView);

        void onClicked(InlineAdView inlineAdView);

        void onCollapsed(InlineAdView inlineAdView);

        void onError(InlineAdView inlineAdView, ErrorInfo errorInfo);

        void onEvent(InlineAdView inlineAdView, String source, String eventId, Map<String, Object> arguments);

        void onExpanded(InlineAdView inlineAdView);

        void onResized(InlineAdView inlineAdView);
    }

    InlineAdView(Context context, String placementId, AdSize size, InlineAdListener listener) {
        super(context);
        this.placementId = placementId;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onClicked(this);
            }
        });
    }

    public String getPlacementId() {
        return placementId;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
