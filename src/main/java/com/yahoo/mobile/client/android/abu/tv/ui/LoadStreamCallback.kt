package com.yahoo.mobile.client.android.abu.tv.ui

import java.lang.ref.WeakReference

/**
 * Error listener of the first stream load: hands the error to the fragment's error view. The
 * fragment is held weakly, so a load that fails after the fragment is gone does nothing.
 */
internal class LoadStreamCallback(fragment: TvTabNowPlayingFragment) : (Throwable) -> Unit {
    private val fragmentRef = WeakReference(fragment)

    override fun invoke(error: Throwable) {
        fragmentRef.get()?.onFirstLoadError(error)
    }
}
