/*
 * Maps known app id strings to an icon drawable, a resource URI for that icon, and a package name
 * to launch. getIconResId first checks an in-memory cache, then resolves a theme attribute chosen
 * per app id, and falls back to a fixed drawable per app id if that resolution throws. Only
 * successfully resolved ids are cached. getIconUri builds on getIconResId, and any id outside the
 * known set gets the generic icon and no package name.
 */
package com.yahoo.mobile.client.android.mbox.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.annotation.DrawableRes

import com.yahoo.mobile.client.android.libs.planeswalker.core.ContextRegistry
import com.yahoo.platform.mobile.messaging.mbox.R

internal object AppIdUtils {
    private const val APP_ID_STORE = "publishhistory.ecstore"
    private const val APP_ID_TW_EC = "publishhistory.twec"
    private const val APP_ID_STORE_U = "publishhistory.ecstore-u"
    private const val APP_ID_SHOPPING = "publishhistory.twshopping"
    private const val APP_ID_AUCTION = "publishhistory.twauctions"
    private const val APP_ID_NEWS_TW = "publishhistory.twnews"
    private const val APP_ID_NEWS_HK = "publishhistory.hknews"
    private const val APP_ID_STOCK = "publishhistory.twstock"
    private const val APP_ID_NEWS_AU = "publishhistory.plus7"

    /**
     * Keyed only by app id, so the value resolved with the first context is reused for later
     * contexts even if their theme differs.
     */
    private val appIconMap = mutableMapOf<String, Int>()

    @DrawableRes
    private fun getDefaultIconResId(appId: String): Int {
        return when (appId) {
            APP_ID_STORE,
            APP_ID_TW_EC,
            APP_ID_STORE_U -> R.drawable.mbox_icon_store
            APP_ID_SHOPPING -> R.drawable.mbox_icon_shopping
            APP_ID_NEWS_TW -> R.drawable.mbox_icon_news
            APP_ID_NEWS_HK -> R.drawable.mbox_icon_hk_news
            APP_ID_NEWS_AU -> R.drawable.mbox_icon_au_news
            APP_ID_STOCK -> R.drawable.mbox_icon_stock
            APP_ID_AUCTION -> R.drawable.mbox_icon_auction
            else -> R.drawable.mbox_icon_yahoo_logo
        }
    }

    @DrawableRes
    fun getIconResId(context: Context, appId: String): Int {
        // A cache hit returns at once without touching the context.
        appIconMap[appId]?.let { return it }
        // The three store ids share one attribute, and unknown ids use the generic attribute.
        val attrResId = when (appId) {
            APP_ID_STORE -> R.attr.mboxStoreIcon
            APP_ID_TW_EC -> R.attr.mboxStoreIcon
            APP_ID_STORE_U -> R.attr.mboxStoreIcon
            APP_ID_SHOPPING -> R.attr.mboxShoppingIcon
            APP_ID_NEWS_TW -> R.attr.mboxNewsIcon
            APP_ID_NEWS_HK -> R.attr.mboxHkNewsIcon
            APP_ID_NEWS_AU -> R.attr.mboxAuNewsIcon
            APP_ID_STOCK -> R.attr.mboxStockIcon
            APP_ID_AUCTION -> R.attr.mboxAuctionIcon
            else -> R.attr.mboxYahooIcon
        }

        // Any exception from resolving the attribute is caught, and the fallback icon is returned
        // without caching, so a later call tries the theme again.
        return runCatching {
            resolveStyledDrawableRes(context, attrResId).also {
                appIconMap[appId] = it
            }
        }.getOrElse {
            getDefaultIconResId(appId)
        }
    }

    fun getIconUri(context: Context, appId: String): Uri {
        val resId = getIconResId(context, appId)
        // Resource names come from the application context in ContextRegistry; the context
        // argument is used only to resolve the icon id.
        val resource = ContextRegistry.getApplicationContext().resources
        // Builds an android.resource URI of the form package/type/entry from the resolved id, e.g.
        // type drawable plus the id's entry name.
        val uriBuilder = Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resource.getResourcePackageName(resId))
            .appendPath(resource.getResourceTypeName(resId))
            .appendPath(resource.getResourceEntryName(resId))
        return uriBuilder.build()
    }

    /**
     * Returns null for any unknown app id, and the three store ids map to the same package.
     */
    fun getLaunchPackageName(appId: String): String? {
        return when (appId) {
            APP_ID_STORE -> "com.yahoo.mobile.client.android.ecstore"
            APP_ID_TW_EC -> "com.yahoo.mobile.client.android.ecstore"
            APP_ID_STORE_U -> "com.yahoo.mobile.client.android.ecstore"
            APP_ID_SHOPPING -> "com.yahoo.mobile.client.android.ecshopping"
            APP_ID_NEWS_TW -> "com.yahoo.mobile.client.android.newstw"
            APP_ID_NEWS_HK -> "com.yahoo.infohub"
            APP_ID_NEWS_AU -> "com.seven.news"
            APP_ID_STOCK -> "com.yahoo.mobile.client.android.TWStock"
            APP_ID_AUCTION -> "com.yahoo.mobile.client.android.ecauction"
            else -> null
        }
    }
}
