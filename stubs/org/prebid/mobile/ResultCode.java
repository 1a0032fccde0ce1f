// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): the
// outcome of a demand fetch.
package org.prebid.mobile;

public enum ResultCode {
    SUCCESS,
    INVALID_ACCOUNT_ID,
    INVALID_CONFIG_ID,
    INVALID_SIZE,
    NETWORK_ERROR,
    SERVER_ERROR,
    NO_BIDS,
    TIMEOUT,
    INVALID_CONTEXT,
    PREBID_SERVER_ERROR
}
