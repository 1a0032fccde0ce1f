package com.yahoo.mobile.client.android.abu.tv.ui

import java.lang.ref.WeakReference

/**
 * Error listener of a load-more page: hands the error to the fragment, held weakly.
 */
internal class LoadMoreStreamCallback(fragment: TvTabNowPlayingFragment) : (Throwable) -> Unit {
    private val fragmentRef = WeakReference(fragment)

    override fun invoke(error: Throwable) {
        fragmentRef.get()?.onLoadMoreError(error)
    }
}
