// Stand-in for the Taboola SDK (not served by any registry; an ad network is not rebuilt): a page
// of classic units. It keeps its settings and builds units that belong to it.
package com.taboola.android;

import android.content.Context;

import com.taboola.android.listeners.TBLClassicListener;

import java.util.HashMap;
import java.util.Map;

public class TBLClassicPage {
    private final String pageUrl;
    private final String pageType;
    private final Map<String, String> extraProperties = new HashMap<>();
    private String userId;

    public TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    public void setPageExtraProperties(Map<String, String> extraProperties) {
        this.extraProperties.putAll(extraProperties);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageType() {
        return pageType;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, String> getPageExtraProperties() {
        return extraProperties;
    }

    public TBLClassicUnit build(Context context, String placementName, String mode, int placementType, TBLClassicListener listener) {
        TBLClassicUnit unit = new TBLClassicUnit(context, null);
        unit.setup(this, placementName, mode, placementType, listener);
        return unit;
    }
}
