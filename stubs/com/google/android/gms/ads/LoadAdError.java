// Stand-in for the Google Mobile Ads SDK (play-services-ads >= 20, not served): the error an ad load ends with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** What answered the failed request; the stand-in's loads are not answered by any network. */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
