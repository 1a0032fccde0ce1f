package com.dratemex.mobile.client.android.sapiMediaItemProvider.data.sapiMediaItemResponseItems;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The video API's (SAPI) answer: one entry per requested uuid that it can play, with its stream
 * ({"items": [{"id": uuid, "streamingUrl": url, "mimeType": "hls"}]}).
 */
public class SapiMediaItemResponse {
    @SerializedName("items")
    @Nullable
    private List<Item> items;

    @Nullable
    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        @SerializedName("id")
        private String id;
        @SerializedName("streamingUrl")
        private String streamingUrl;
        @SerializedName("mimeType")
        private String mimeType;

        public String getId() {
            return id;
        }

        public String getStreamingUrl() {
            return streamingUrl;
        }

        public String getMimeType() {
            return mimeType;
        }
    }
}
