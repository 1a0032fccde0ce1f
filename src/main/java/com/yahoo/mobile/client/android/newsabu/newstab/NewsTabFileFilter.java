/*
 * Filename filter whose accept result comes entirely from NewsTabRepository.isOutdatedCacheFile
 * for each directory and name.
 */
package com.yahoo.mobile.client.android.newsabu.newstab;

import java.io.File;
import java.io.FilenameFilter;

public final class NewsTabFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return NewsTabRepository.isOutdatedCacheFile(dir, name);
    }
}
