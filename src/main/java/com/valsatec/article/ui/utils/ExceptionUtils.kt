/*
 * Non-null messages throw in non-release builds and are logged as handled exceptions in release
 * builds; null is ignored.
 */
package com.valsatec.article.ui.utils

import com.yahoo.mobile.client.share.crashmanager.YCrashManager

fun reportException(msg: String?) {
        msg?.let {
            if (!isReleaseBuild()) {
                throw IllegalArgumentException(msg)
            } else {
                YCrashManager.logHandledException(Exception(it))
            }
        }
}
