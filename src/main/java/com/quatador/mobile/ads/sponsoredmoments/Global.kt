package com.quatador.mobile.ads.sponsoredmoments

import android.content.Context
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceFetcher
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils.GAMUtils
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils.PrebidUtils
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.privacy.SMPrivacyHelper
import com.quatador.mobile.ads.sponsoredmoments.utils.AdRequestUtilsInternal
import com.yahoo.android.yconfig.ConfigManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

/**
 * The sponsored-moments SDK's shared objects, one set per process: the ad manager and fetcher,
 * the ad service helpers, the remote config, analytics and the clock. The ad manager's setup
 * hands the context in through setupWithContext.
 */
class Global {

    var context: Context? = null
        private set

    val timeProvider = TimeProvider()
    val mainImmediateDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val analytics = Analytics()
    val privacyHelper = SMPrivacyHelper()
    val factory = GlobalFactory()
    val taboolaUtils = TaboolaUtils()
    val gamUtils = GAMUtils()
    val prebidUtils = PrebidUtils()
    val axidProxy = AxidProxy()
    val yahooAxidManagerInitializer = YahooAxidManagerInitializer()
    val adRequestUtils = AdRequestUtilsInternal()
    val adsServiceFetcher = AdsServiceFetcher()

    /** The next stream position a Taboola stream ad is placed at when its request names none. */
    var adPosition = 0

    val adManager: SMAdManager by lazy { SMAdManager() }
    val adFetcher: SMAdFetcher by lazy {
        SMAdFetcher(analytics, gamUtils, prebidUtils, adsServiceFetcher, adRequestUtils)
    }

    /** Read from the app's remote config once setupWithContext ran; defaults until then. */
    var smAdYconfig = SMAdYConfig()
        private set

    /**
     * Keeps the application context and starts loading the SDK's remote config. With the config
     * listener on, the ad manager hears when the config loaded (or failed).
     */
    fun setupWithContext(context: Context, isConfigListenerEnabled: Boolean) {
        val appContext = context.applicationContext ?: context
        this.context = appContext
        val config = SMAdYConfig()
        if (isConfigListenerEnabled) {
            config.listener = WeakReference(adManager)
        }
        config.configManager = ConfigManager.getInstance(appContext)
            .registerSdkIntoYconfig(SMAdYConfig.getSdkPackageName(), BuildConfig.SM_SDK_VERSION)
        smAdYconfig = config
        config.configManager.registerListener(ConfigSetupListener(config, appContext))
        config.configManager.setup()
    }

    companion object {
        @JvmStatic
        val shared: Global by lazy { Global() }

        @JvmStatic
        fun getCurrentTime(): Long = shared.timeProvider.currentTimeMillis()
    }
}
