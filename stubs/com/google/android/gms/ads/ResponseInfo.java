// Stand-in for the Google Mobile Ads SDK (play-services-ads >= 20, not served): what answered an ad
// request. The stand-in's ads all come from itself.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adUnitId;

    public ResponseInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getResponseId() {
        return adUnitId == null ? null : "stand-in:" + adUnitId;
    }

    @Override
    public String toString() {
        return "{\"Response ID\":\"" + getResponseId() + "\",\"Mediation Adapter Class Name\":\"stand-in\"}";
    }
}
