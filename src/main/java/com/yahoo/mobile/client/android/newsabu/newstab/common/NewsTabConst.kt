/*
 * Timing constant shared by news tab code.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.common

import java.util.concurrent.TimeUnit

object NewsTabConst {
    /**
     * Held in seconds, so 60 minutes becomes 3600.
     */
    val AUTO_REFRESH_DURATION = TimeUnit.MINUTES.toSeconds(60) // 60 min
}
