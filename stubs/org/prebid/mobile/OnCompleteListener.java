// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): told
// when a demand fetch is done.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
