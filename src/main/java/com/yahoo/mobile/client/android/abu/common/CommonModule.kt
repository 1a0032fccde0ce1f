/*
 * Holds app-wide references and runs the one-time startup of shared services. init stores the app,
 * the application, a foreground-activity tracker and a key, then sets up each service in its own
 * execInColdStart block. The blocks cover crash reporting, connectivity, the network client, image
 * loading, analytics, remote configs, cookies, accounts, privacy, the comments config and region
 * blocking, and they are written in the order they depend on each other. Several helpers read
 * app.buildType, so app must be assigned before they run. initForTest sets up only a small part of
 * this and has no guard against repeat calls.
 */
package com.yahoo.mobile.client.android.abu.common

import android.app.Application
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.OathAnalytics
import com.quatador.mobile.platform.phoenix.core.Phoenix
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.android.yconfig.Environment
import com.yahoo.android.yconfig.analytics.PlatformsConfig
import com.yahoo.android.yconfig.bcookieprovider.BCookieProviderConfig
import com.yahoo.android.yconfig.privacy.PrivacyConfig
import com.yahoo.android.yconfig.shadowfax.ShadowfaxConfig
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.activitylifecyclecallbacks.CurrentForegroundActivityRef
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import com.yahoo.mobile.client.android.abu.common.app.NewsApp
import com.yahoo.mobile.client.android.abu.common.blocker.TrapAndRegionBlockHandler
import com.yahoo.mobile.client.android.abu.common.comments.CanvassConfig
import com.yahoo.mobile.client.android.abu.common.comments.CanvassManager
import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager
import com.yahoo.mobile.client.android.abu.common.embrace.CrashReporter
import com.yahoo.mobile.client.android.abu.common.environment.EnvironmentSwitchUtils
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClient
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.utils.ConnectivityUtils
import com.yahoo.mobile.client.android.abu.common.utils.PerformanceUtils
import com.yahoo.mobile.client.android.abu.common.utils.PrivacyUtils
import com.yahoo.mobile.client.android.abu.imageloader.GlobalOptions
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.imageloader.extension.glide.GlideLoadStrategy
import com.yahoo.mobile.client.android.libs.planeswalker.core.ContextRegistry
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import com.yahoo.widget.FujiSuperToast

import okhttp3.Interceptor

import org.jetbrains.annotations.TestOnly

@Suppress("TooManyFunctions")
object CommonModule {
    /**
     * Reading app before init or initForTest throws UninitializedPropertyAccessException; whether
     * it is set also acts as init's run-once guard.
     */
    lateinit var app: NewsApp
        private set
    lateinit var application: Application
        private set
    /**
     * JvmStatic lets Java callers read this through a static accessor on CommonModule.
     */
    @JvmStatic
    lateinit var currentForegroundActivityRef: CurrentForegroundActivityRef
    lateinit var flurryKey: String

    /**
     * STAGING maps to Environment.STAGING, and every other host key maps to PRODUCTION.
     */
    private fun getEnvironment(): Environment {
        val envKey: EnvironmentSwitchUtils.Environment = EnvironmentSwitchUtils.getEnvHostKey()
        return if (EnvironmentSwitchUtils.Environment.STAGING == envKey) {
            Environment.STAGING
        } else {
            Environment.PRODUCTION
        }
    }

    private fun initAccount(application: Application, oathCookieManager: OathCookieManager) {
        AccountHelper.init(application, oathCookieManager)
    }

    private fun initAnalytics(application: Application, key: String) {
        val flavor: Config.Flavor
        val logLevel: Config.LogLevel
        // Both vals must be definitely assigned, so this when needs a branch for each
        // AppBuildType; a new build type needs a new branch here.
        when (app.buildType) {
            AppBuildType.PRODUCTION -> {
                flavor = Config.Flavor.PRODUCTION
                logLevel = Config.LogLevel.BASIC
            }
            AppBuildType.DOGFOOD -> {
                flavor = Config.Flavor.DOGFOOD
                logLevel = Config.LogLevel.VERBOSE
            }
            AppBuildType.DEBUG -> {
                flavor = Config.Flavor.DEVELOPMENT
                logLevel = Config.LogLevel.VERBOSE
            }
        }
        OathAnalytics.with(application, SpaceIdUtils.spaceIdGroup.spaceIdApp)
            .flavor(flavor)
            .logLevel(logLevel)
            .init()
        OathAnalytics.enableComscore()
    }

    private fun initCanvass(config: CanvassConfig) {
        CanvassManager.config = config
    }

    private fun initConfigs(application: Application) {
        Phoenix.registerRemoteConfig(application)
        PlatformsConfig.getInstance(application).initialize(application)
        PrivacyConfig.getInstance().initialize(application)
        ShadowfaxConfig.getInstance().initialize(application)
        BCookieProviderConfig.getInstance().initialize(application.applicationContext)

        // setEnvironment and setIsDebug come before setup, so setup sees both values.
        val configManager = ConfigManager.getInstance(application)
        configManager.setEnvironment(getEnvironment())
        // Only DEBUG counts as debug here; DOGFOOD is treated like PRODUCTION.
        configManager.setIsDebug(app.buildType == AppBuildType.DEBUG)
        configManager.setup()
    }

    fun initImageLoader() {
        // Image Loader
        ImageLoader.setStrategy(GlideLoadStrategy())
        ImageLoader.setup(
            GlobalOptions()
                .setDefaultPlaceHolder(R.drawable.common_ic_placeholder)
                .setDefaultFallback(R.drawable.common_ic_fallback)
                .setDefaultFallbackSmall(R.drawable.common_ic_fallback_small)
                .setDefaultFallbackBackground(R.drawable.common_bg_fallback)
                .setDefaultLogLevel(
                    if (app.buildType !== AppBuildType.PRODUCTION) {
                        Log.VERBOSE
                    } else {
                        Log.WARN
                    }
                )
                // 50 MB
                .setDefaultDiskCacheSize(52428800L)
        )
    }

    private fun initNetworkUtils(application: Application, networkUtilsConfig: NetworkUtilsConfig) {
        // Cookies are passed as a lambda, so OathCookieManager.getInstance() is not called here
        // but only when the factory invokes it, which is why OathCookieManager.init may come later
        // in init.
        JsonHttpClientFactory.init(
            application,
            app.defaultUserAgent,
            { OathCookieManager.getInstance().cookies },
            networkUtilsConfig.globalNetworkInterceptors
        )
        JsonHttpClient.init()
    }

    private fun initYCM() {
        YCrashManager.setDelegate(CrashReporter)
    }

    fun init(
        app: NewsApp,
        application: Application,
        networkUtilsConfig: NetworkUtilsConfig,
        flurryKey: String,
        canvassConfig: CanvassConfig,
    ) {
        // A second call returns here and changes nothing, even when it passes different arguments.
        if (this::app.isInitialized) {
            return
        }
        // app is assigned before any helper below that reads app.buildType.
        this.app = app
        this.application = application
        ContextRegistry.init(application)
        val currentForegroundActivityRef = CurrentForegroundActivityRef()
        // The tracker is registered on the application so it receives activity lifecycle callbacks
        // from here on.
        application.registerActivityLifecycleCallbacks(currentForegroundActivityRef)
        this.currentForegroundActivityRef = currentForegroundActivityRef
        FujiSuperToast.getInstance().init(application)
        this.flurryKey = flurryKey

        // Each step runs through execInColdStart under its own label, in the order written here.
        PerformanceUtils.execInColdStart("CommonModule-initYCM") {
            initYCM()
        }

        PerformanceUtils.execInColdStart("CommonModule-ConnectivityUtil") {
            ConnectivityUtils.init(application, app.buildType == AppBuildType.DEBUG)
        }

        PerformanceUtils.execInColdStart("CommonModule-initNetworkUtils") {
            initNetworkUtils(application, networkUtilsConfig)
        }

        PerformanceUtils.execInColdStart("CommonModule-initImageLoader") {
            initImageLoader()
        }

        PerformanceUtils.execInColdStart("CommonModule-initAnalytics") {
            initAnalytics(application, flurryKey)
        }

        PerformanceUtils.execInColdStart("CommonModule-initConfigs") {
            initConfigs(application)
        }

        PerformanceUtils.execInColdStart("CommonModule-OathCookieManager.init") {
            OathCookieManager.init(application)
        }

        // Account will be initialized only after configs are initialized
        PerformanceUtils.execInColdStart("CommonModule-initAccount") {
            // OathCookieManager.getInstance() is used here, so OathCookieManager.init above must
            // come first.
            initAccount(application, OathCookieManager.getInstance())
        }

        // PrivacyUtils is initialized after ConfigManager initialized
        PerformanceUtils.execInColdStart("CommonModule-PrivacyUtils") {
            PrivacyUtils.init(application)
        }

        PerformanceUtils.execInColdStart("CommonModule-initCanvass") {
            initCanvass(canvassConfig)
        }

        PerformanceUtils.execInColdStart("CommonModule-RegionBlocker") {
            TrapAndRegionBlockHandler.init(application)
        }
    }

    @VisibleForTesting
    @TestOnly
    fun initForTest(app: NewsApp, application: Application) {
        // With no isInitialized check, each call overwrites these fields and registers another
        // lifecycle tracker; only the context registry, the tracker and the image loader are set
        // up.
        this.app = app
        this.application = application
        ContextRegistry.init(application)
        val currentForegroundActivityRef = CurrentForegroundActivityRef()
        application.registerActivityLifecycleCallbacks(currentForegroundActivityRef)
        this.currentForegroundActivityRef = currentForegroundActivityRef
        initImageLoader()
    }

    /**
     * The interceptor list may be null; appName is not read anywhere in this object.
     */
    data class NetworkUtilsConfig(
        val globalNetworkInterceptors: List<Interceptor>?,
        val appName: String,
    )

    /**
     * On the JVM the setter is named setIsTesting; nothing in this object reads the flag.
     */
    @set:JvmName("setIsTesting")
    @set:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @set:TestOnly
    var isTesting: Boolean = false
}
