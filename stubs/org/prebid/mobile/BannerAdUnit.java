// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): a
// banner ad unit. It keeps its settings; fetchDemand asks no server and reports, on the main
// thread, that no bid came (the GAM request then goes out without Prebid targeting).
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BannerAdUnit {
    private final String configId;
    private final List<int[]> sizes = new ArrayList<>();
    private final Map<String, Set<String>> extData = new HashMap<>();
    private int autoRefreshInterval;
    private BannerParameters bannerParameters;

    public BannerAdUnit(String configId, int width, int height) {
        this.configId = configId;
        sizes.add(new int[]{width, height});
    }

    public String getConfigId() {
        return configId;
    }

    public void setAutoRefreshInterval(int seconds) {
        autoRefreshInterval = seconds;
    }

    public void addAdditionalSize(int width, int height) {
        sizes.add(new int[]{width, height});
    }

    public void setBannerParameters(BannerParameters parameters) {
        bannerParameters = parameters;
    }

    public void addExtData(String key, String value) {
        extData.computeIfAbsent(key, k -> new HashSet<>()).add(value);
    }

    public Map<String, Set<String>> getExtDataDictionary() {
        return extData;
    }

    public void fetchDemand(Object adRequest, OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(configId == null || configId.isEmpty() ? ResultCode.INVALID_CONFIG_ID : ResultCode.NO_BIDS);
            }
        });
    }
}
