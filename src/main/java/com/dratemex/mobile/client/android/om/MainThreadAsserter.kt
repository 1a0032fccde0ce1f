package com.dratemex.mobile.client.android.om

import android.os.Looper

/** Ad measurement runs on the main thread only: [assertMainThread] throws on any other. */
class MainThreadAsserter {
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "ad measurement called off the main thread: ${Thread.currentThread().name}"
        }
    }
}
