package com.flurry.android.impl.ads.cache.downloader;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A download target: where the downloaded bytes go, and how a failed result is dropped.
 */
public abstract class Downloader {
    public abstract OutputStream openOutputStream() throws IOException;

    public abstract void closeOutputStream();

    public abstract void removeResult();
}
