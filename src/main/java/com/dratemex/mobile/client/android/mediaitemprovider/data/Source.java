package com.dratemex.mobile.client.android.mediaitemprovider.data;

/** Where a media item's stream is played from. */
public interface Source {
    String getStreamingUrl();
}
