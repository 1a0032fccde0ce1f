/*
 * Holds an image's URL, width and height, fixed at construction; the constructor checks nothing,
 * so null or negative values are kept as given.
 */
package com.flurry.android.internal;

import java.net.URL;

/**
 * An image of an ad: its URL and size.
 */
public final class AdImage {
    private final URL url;
    private final int width;
    private final int height;

    public AdImage(URL url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public URL getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
