// Stand-in for the Taboola SDK (not served by any registry; an ad network is not rebuilt): a
// classic unit. fetchContent asks the recommendations server (a setting, taboola_classic_server_url:
// the stand-in ad server on this machine) for the unit's mode and placement, shows the first
// sponsored item (its title and brand, in a plain box) and tells the listener, on the main thread;
// a unit that belongs to no page or has no placement, or gets no item, reports a failure.
package com.taboola.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taboola.android.listeners.TBLClassicListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the Taboola SDK, which renders its widget in a WebView, this unit draws only the first
 * item's title and branding as plain text.
 */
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

    /**
     * The flag is only stored and no progress bar is ever shown, unlike the Taboola SDK.
     */
    public void setProgressBarEnabled(boolean enabled) {
        progressBarEnabled = enabled;
    }

    public void fetchContent() {
        Handler main = new Handler(Looper.getMainLooper());
        if (page == null || placement == null || placement.isEmpty()) {
            main.post(() -> fail("no page or placement"));
            return;
        }
        String server = getContext().getString(R.string.taboola_classic_server_url);
        String publisher = Taboola.getPublisherName();
        new Thread(() -> {
            JSONObject item = null;
            String error = null;
            HttpURLConnection connection = null;
            try {
                // Only publisher, placement and mode go into the query; the page URL, page type,
                // user id and extra properties are not sent, as the Taboola SDK would send them.
                String url = server + "?publisher=" + URLEncoder.encode(String.valueOf(publisher), "UTF-8")
                        + "&placement=" + URLEncoder.encode(placement, "UTF-8")
                        + "&mode=" + URLEncoder.encode(String.valueOf(mode), "UTF-8");
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    error = "HTTP " + connection.getResponseCode();
                } else {
                    try (InputStream in = connection.getInputStream()) {
                        item = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                                .getJSONArray("items").optJSONObject(0);
                    }
                    if (item == null) {
                        error = "no item";
                    }
                }
            } catch (Exception e) {
                error = e.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            JSONObject shown = item;
            String failure = error;
            main.post(() -> {
                if (shown == null) {
                    fail(failure);
                } else {
                    show(shown.optString("title"), shown.optString("branding"));
                }
            });
        }, "TBLClassicUnit").start();
    }

    private void fail(String error) {
        if (listener != null) {
            listener.onAdReceiveFail(error);
        }
    }

    private void show(String title, String branding) {
        removeAllViews();
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.LTGRAY);
        for (String line : new String[] {title, branding + " · Sponsored"}) {
            TextView text = new TextView(getContext());
            text.setText(line);
            text.setTextColor(Color.BLACK);
            text.setGravity(Gravity.START);
            box.addView(text);
        }
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (listener != null) {
            listener.onAdReceiveSuccess();
        }
    }

    /** Drops the unit's content (the placement reuses its container). */
    public void clear() {
        removeAllViews();
    }

    /** Tells the unit which container its content now shows in. */
    public void webViewAttachedToWindow(ViewGroup container) {
        // The container is ignored: unlike the Taboola SDK, which moves its WebView into it, this
        // only asks for a new layout.
        requestLayout();
    }
}
