// Stand-in for the Taboola SDK (not served by any registry; an ad network is not rebuilt): the
// publisher the SDK is started for.
package com.taboola.android;

public class TBLPublisherInfo {
    private final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherName() {
        return publisherName;
    }
}
