package com.flurry.android.impl.ads.cache.downloader;

import com.flurry.android.impl.ads.core.util.GeneralUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link com.flurry.android.impl.ads.cache.downloader.Downloader} which stores its result in a
 * file
 */
public class FileDownloader extends Downloader {
    public final File file;
    public FileOutputStream outputStream;

    /**
     * Instantiates the download
     *
     * @param file The file to write the result to
     */
    public FileDownloader(File file) {
        this.file = file;
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        // Repeated calls return the same open stream. A new one is created only after
        // closeOutputStream clears it.
        if (outputStream != null) {
            return outputStream;
        }
        // should not return null
        if (file == null) {
            throw new IOException("No file specified");
        }
        // Opening truncates any existing content of the file.
        outputStream = new FileOutputStream(file);

        return outputStream;
    }

    @Override
    public void closeOutputStream() {
        GeneralUtil.safeClose(outputStream);
        outputStream = null;
    }

    @Override
    public void removeResult() {
        if (file == null) {
            return;
        }
        file.delete();
    }
}
