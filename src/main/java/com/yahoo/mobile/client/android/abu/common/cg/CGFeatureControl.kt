/*
 * Checks a SHA-256 hash against the news.cgPqBlockList array from app config; a missing array
 * means not blocked.
 */
package com.yahoo.mobile.client.android.abu.common.cg

import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.utils.anyMatchSafely

object CGFeatureControl {

    private val config by lazy { ConfigManager.getInstance(CommonModule.application).appConfig }
    /**
     * The array is cached after its first read, so later config changes are not seen.
     */
    private val pqBlockList by lazy { config.getLatestJSONArray("news.cgPqBlockList") }

    fun isPQBlocked(sha256Hash: String): Boolean {
        return pqBlockList?.anyMatchSafely { it == sha256Hash } ?: false
    }
}
