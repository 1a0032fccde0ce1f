package com.dratemex.mobile.client.android.sapiMediaItemProvider;

import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem;

import java.util.List;

/** Gets the items a video API (SAPI) request fetched; an empty list when it failed. */
public interface MediaItemRequestCallback {
    void onMediaItemsFetched(List<SapiMediaItem> mediaItems);
}
