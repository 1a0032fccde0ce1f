package com.yahoo.mobile.client.android.abu.common.utils

import android.os.Looper
import android.os.SystemClock
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import kotlin.concurrent.thread

class YCrashHelper {
  companion object {
    /**
     * Asynchronously logs a handled exception utilizing YCrash in a background thread
     * when called from the main thread
     * @param exp Throwable to be logged in YCrash
     * @param delayMilliseconds [Optional] Time to delay logging after execution
     */
    @JvmOverloads
    @JvmStatic
    fun logHandledExceptionInBackground(exp: Throwable, delayMilliseconds: Long = 0) {
      // On the main thread, the delay and the logging run on a new thread so the UI is not
      // blocked. On other threads the delay is ignored and the exception is logged right away.
      if (Looper.getMainLooper() == Looper.myLooper()) {
        thread(start = true, isDaemon = false) {
          if (delayMilliseconds > 0) {
            SystemClock.sleep(delayMilliseconds)
          }
          YCrashManager.logHandledException(exp)
        }
      } else {
        YCrashManager.logHandledException(exp)
      }
    }
  }
}
