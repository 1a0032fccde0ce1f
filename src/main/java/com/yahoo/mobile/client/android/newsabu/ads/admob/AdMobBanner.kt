package com.yahoo.mobile.client.android.newsabu.ads.admob

import android.content.Context
import androidx.annotation.StringRes
import com.yahoo.mobile.client.android.newsabu.R

enum class AdMobBanner(@StringRes val adUnitIDStringRes: Int) {
    INDEX(R.string.admob_index_banner_id),
    ARTICLE(R.string.admob_article_banner_id),
    ;

    /**
     * @return ad unit ID or null if string resource is empty
     */
    fun getAdUnitID(context: Context): String? {
        val adUnitID = context.getString(adUnitIDStringRes)
        // An empty resource means no ad unit is configured, so callers get null and skip loading.
        return if (adUnitID.isNotEmpty()) adUnitID else null
    }
}
