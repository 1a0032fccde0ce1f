/*
 * Supplies the app's identity (language, region, version, build type, user agent, schemes, intent
 * provider) to shared modules through NewsApp, and runs the app's startup. onCreate sets up the
 * shared store, space ids, Firebase and the crash reporter, then CommonModule. Only after that,
 * through runModuleTask inside a cold-start measurement, does it init the feature modules in
 * initModules.
 */
package com.yahoo.mobile.client.android.newsabu

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.ConfigCenter
import com.yahoo.mobile.client.android.abu.common.ad.YMadLiteFetcher
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import com.yahoo.mobile.client.android.abu.common.app.AppRegion
import com.yahoo.mobile.client.android.abu.common.app.NewsApp
import com.yahoo.mobile.client.android.abu.common.comments.CanvassConfig
import com.yahoo.mobile.client.android.abu.common.comments.getCanvassGuidelinesText
import com.yahoo.mobile.client.android.abu.common.embrace.CrashReporter
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.store.SharedStore
import com.yahoo.mobile.client.android.abu.common.utils.PerformanceUtils
import com.yahoo.mobile.client.android.abu.follow.FollowHelper
import com.yahoo.mobile.client.android.abu.tv.TvModule
import com.yahoo.mobile.client.android.abu.video.VideoSdkHelper
import com.yahoo.mobile.client.android.abuwebbrowser.WebBrowserModule
import com.yahoo.mobile.client.android.newsabu.ads.smads.SponsoredMomentAdsManager
import com.yahoo.mobile.client.android.newsabu.ads.vads.VerizonAdsManager
import com.yahoo.mobile.client.android.newsabu.content.ArticleSDKHelper
import com.yahoo.mobile.client.android.newsabu.content.ArticleYi13nLogger
import com.yahoo.mobile.client.android.newsabu.content.ExtraModuleController
import com.yahoo.mobile.client.android.newsabu.deeplink.LinkOpenerManager
import com.yahoo.mobile.client.android.newsabu.deeplink.NewsAppIntentProvider
import com.yahoo.mobile.client.android.newsabu.i13n.SpaceIdsGroup
import com.yahoo.mobile.client.android.newsabu.notification.MessageSubscribeManager
import com.yahoo.mobile.client.android.newsabu.notification.NotificationLauncher
import com.yahoo.mobile.client.android.newsabu.notification.mbox.MboxHelper
import com.yahoo.mobile.client.android.newsabu.update.UpgradeHelper

/**
 * The app's Application. It is the NewsApp the common modules read, and its onCreate makes the init
 * calls of every module, the common ones first.
 */
class ApplicationModule : Application(), NewsApp {

    companion object {
        private const val APP_NAME = "newsabu"

        /** Inits the app's modules, in the order their dependencies need; CommonModule is ready by then. */
        @JvmStatic
        fun runModuleTask(module: ApplicationModule) {
            // The companion's public entry point to the private initModules.
            module.initModules()
        }
    }

    override val language: String = "zh-Hant-TW"
    override val region: AppRegion = AppRegion.TW
    override val version: Int = BuildConfig.VERSION_CODE
    /**
     * Picks the entry whose rawValue equals BuildConfig.BUILD_TYPE, "production" here. first
     * throws NoSuchElementException when none matches, which fails the Application's construction.
     */
    override val buildType: AppBuildType = AppBuildType.entries.first { it.rawValue == BuildConfig.BUILD_TYPE }
    override val defaultUserAgentAppName: String = APP_NAME
    /**
     * With VERSION_NAME 5.58.2 this reads "newsabu/5.58.2 (Android <release>; <model>)", filled
     * from the device's release string and model.
     */
    override val defaultUserAgent: String =
        "$APP_NAME/${BuildConfig.VERSION_NAME} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    override val customScheme: String = BuildConfig.CUSTOM_SCHEME
    override val supportCustomSchemes: Array<String> = BuildConfig.CUSTOM_SCHEME_SUPPORT_ARRAY
    /**
     * The block defers reading ArticleSDKHelper.intentProvider to whenever it is called, since
     * ArticleSDKHelper is init'd only later, in initModules.
     */
    override val intentProvider: NewsAppIntentProvider = NewsAppIntentProvider { ArticleSDKHelper.intentProvider }

    /**
     * Lazy, so it is built on the first deep link, from the region and intent provider set at
     * construction.
     */
    val linkOpenerManager: LinkOpenerManager by lazy { LinkOpenerManager(region, intentProvider) }

    override fun handleDeepLink(context: Context, uri: String, bundle: Bundle?): Boolean =
        linkOpenerManager.handleDeepLink(context, uri, bundle)

    override fun onCreate() {
        super.onCreate()
        // The stores and ids the common init already reads.
        SharedStore.instance.init(this)
        SpaceIdUtils.init(SpaceIdsGroup())
        // The crash reporter needs the default FirebaseApp (its manifest provider has made it already where it runs).
        FirebaseApp.initializeApp(this)
        // Both conditions are blocks, so they are evaluated when the reporter asks;
        // ConfigCenter.init runs only later, in initModules.
        CrashReporter.init(this, { ConfigCenter.isEnableEmbrace() }, { buildType == AppBuildType.PRODUCTION })

        // Runs after the store, space ids and crash reporter above are set up, and before every
        // call in initModules.
        CommonModule.init(
            this,
            this,
            CommonModule.NetworkUtilsConfig(null, APP_NAME),
            BuildConfig.FLURRY_API_KEY,
            CanvassConfig(BuildConfig.CANVASS_NAMESPACE) { getCanvassGuidelinesText(this) },
        )

        // The label names the measured block; the module inits run inside it.
        PerformanceUtils.execInColdStart("ApplicationModule-modules") { runModuleTask(this) }
    }

    private fun initModules() {
        // ConfigCenter is init'd first, ahead of every module below.
        ConfigCenter.init(this)
        ArticleSDKHelper.init(this)
        // The AdMob banner among the extra modules is turned off.
        ExtraModuleController.init(this, ArticleYi13nLogger(), isAdMobBannerEnabled = false)
        // The string passed starts with a space: " newsabu/5.58.2" with the version above.
        WebBrowserModule.init(this, " $APP_NAME/${BuildConfig.VERSION_NAME}")
        MboxHelper.init(this)
        NotificationLauncher.init(this)
        MessageSubscribeManager.getInstance().init()
        FollowHelper.init()
        // region.name passes the enum constant's name, TW here, and defaultUserAgent passes the
        // string built above.
        TvModule.init(
            this,
            TvModule.LiveChatConfig(BuildConfig.LIVE_CHAT_APP_ID, BuildConfig.LIVE_CHAT_API_KEY, BuildConfig.LIVE_CHAT_DATABASE_URL),
            defaultUserAgent,
            region.name,
        )
        VideoSdkHelper.initVideoSDK(
            this,
            VideoSdkHelper.Config(BuildConfig.VIDEO_SITE_ID, BuildConfig.VIDEO_DEV_TYPE, BuildConfig.VIDEO_YVAP_ID),
        )
        VerizonAdsManager.init(this, BuildConfig.VERIZON_SITE_ID)
        YMadLiteFetcher.init()
        SponsoredMomentAdsManager.init(this)
        // Built on first use: it checks the force-upgrade config and shows the upgrade screen if needed.
        UpgradeHelper.getInstance()
    }
}
