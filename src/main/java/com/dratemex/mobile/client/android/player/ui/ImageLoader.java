package com.dratemex.mobile.client.android.player.ui;

import android.graphics.Bitmap;

/** Loads images (posters) for the player's controls; the app may hand in its own. */
public interface ImageLoader {

    /** Starts loading the image at the url; the callback gets the result on the main thread. */
    ImageRequest loadBitmap(String url, Callback callback);

    interface Callback {
        void onLoadingComplete(String url, Bitmap bitmap);

        void onLoadFailed(Exception e);
    }

    /** A load under way. */
    interface ImageRequest {
        void cancel();
    }
}
