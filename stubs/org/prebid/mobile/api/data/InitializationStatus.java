// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): how
// the SDK's start went.
package org.prebid.mobile.api.data;

public enum InitializationStatus {
    SUCCEEDED,
    SERVER_STATUS_WARNING,
    FAILED;

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
