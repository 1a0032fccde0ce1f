/*
 * Global is a replaceable singleton holding the SDK's shared state: a behavior graph that uses
 * this object as its clock, feature extents built on that graph through Factory, a weakly held
 * context, the storage/requester/repository chain and the privacy manager. initialize() does its
 * one-time setup under a lock, then on every call records the config, pushes it into the graph and
 * requests ACookies for the config's GUIDs. Only the first call also fetches the advertising ID
 * and registers for consent changes. updateFeatures() copies remote feature values into the
 * storage manager, requester, analytics and extent states, and schedulePeriodicTimer() drives the
 * graph's timer tick.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log

import behaviorgraph.DateProvider
import behaviorgraph.Graph

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooAxidConfig
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooFeatureConfig
import com.quatador.mobile.ads.yahooaxidmanager.utils.LiveIntentUtils
import com.quatador.mobile.ads.yahooaxidmanager.utils.LiveRampUtils
import com.quatador.mobile.ads.yahooaxidmanager.utils.SyncUtils
import com.quatador.mobile.ads.yahooaxidmanager.utils.SystemInfoProvider
import com.quatador.mobile.analytics.OathAnalytics
import com.quatador.mobile.privacy.ConsentRecord
import com.vzm.mobile.acookieprovider.ACookieProvider

import java.lang.ref.WeakReference
import java.net.HttpCookie
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * @suppress
 */
open class Global: DateProvider {
    val ioDispatcher: CoroutineDispatcher = Factory.instance.ioDispatcher
    val periodicTimer: Timer = Timer()

    /**
     * The graph is built on first access, and the extent fields below trigger that access during
     * construction, so Graph receives this object before its later fields are set.
     */
    private val graphLazy = lazy { Graph(this) }
    val graph: Graph get() = graphLazy.value
    /**
     * The global extent must be created first, because each of the other three extents is built
     * from it.
     */
    val globalExtent: GlobalExtent = Factory.instance.globalExtent(graph)
    val liveIntentExtent: LiveIntentExtent = Factory.instance.liveIntentExtent(graph, globalExtent)
    val liveRampExtent: LiveRampExtent = Factory.instance.liveRampExtent(graph, globalExtent)
    val connectIdExtent: ConnectIdExtent = Factory.instance.connectIdExtent(graph, globalExtent)

    private var contextRef: WeakReference<Context>? = null
    var context: Context?
        get() = contextRef?.get()
        set(value) {
            // Passing null clears the reference, and a collected context also reads back as null,
            // so every context-based getter must allow for null.
            contextRef = if (value == null) null else WeakReference(value)
        }

    var systemInfoProvider: SystemInfoProvider = Factory.instance.systemInfoProvider()

    val appBundleIdentifier: String?
        get() = context?.packageName

    /**
     * Returns null when there is no context or the package lookup fails.
     */
    val appBundleVersion: String? get() {
        try {
            return context?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName }
        } catch (nameNotFound: PackageManager.NameNotFoundException) { /* Just fall through */ }
        return null
    }

    open val appSpaceId: String?
        get() = OathAnalytics.applicationSpaceId()

    var analytics: Analytics = Factory.instance.analytics()
    var aCookieProvider: ACookieProvider? = null

    val currentConsentRecord: ConsentRecord?
        get() {
            // Privacy may not be initialized yet; return null until it is.
            if (!::privacy.isInitialized){
                Log.d(logTag, "Current Consent Record is null as PrivacyTrapsManager is not initialized yet")
                return null
            }
            return privacy.currentConsentRecord
    }

    val currentGuid: String?
        get() {
            return currentConsentRecord?.guid
        }

    var isInitialized: Boolean = false
    var yahooAxidStorageManager: YahooAxidStorageManager? = null
    var yahooAxidRequester: YahooAxidRequester? = null
    var yahooAxidRepository: YahooAxidRepository? = null
    open lateinit var privacy : IPrivacy
    var emailCallback: (suspend (String) -> String?)? = null
    var emailCallbackSync: ((String) -> String?)? = null
    var cookiesCallback: (suspend (String) -> List<HttpCookie>?)? = null
    var cookiesCallbackSync: ((String) -> List<HttpCookie>?)? = null

    val currentLocale: Locale get() {
        return Locale.getDefault()
    }

    /**
     * Reads a private preferences file named after the package, not the default file; it is null
     * while no context is set.
     */
    val sharedPreferences: SharedPreferences?
        get() = context?.run {
            getSharedPreferences(
                    packageName, Context.MODE_PRIVATE
            )
        }

    /**
     * Each IAB string is null when there is no context or the key is absent.
     */
    val tcfString: String?
        get() = sharedPreferences?.getString("IABTCF_TCString", null)

    val usPrivacyString: String?
        get() = sharedPreferences?.getString("IABUSPrivacy_String", null)

    /**
     * Supplies the graph's clock as epoch milliseconds.
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }

    open fun getAdvertisingIdInfo(context: Context, completion: (AdvertisingIdClient.Info?)-> Unit) {
        // Each call starts a new scope on the IO dispatcher, so completion runs on that thread,
        // not on the caller's. It receives null when the lookup throws.
        CoroutineScope(ioDispatcher).launch {
            val info = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch ( exception: Exception ) {
                Debug.logException(logTag, "Failed to get AdvertisingIdInfo", exception)
                null
            }
            completion(info)
        }
    }

    fun initialize(context: Context,
                   yahooAxidConfig: YahooAxidConfig,
                   enableLiveIntent: Boolean?,
                   enableLiveRamp: Boolean?,
                   featuresConfig: YahooFeatureConfig?,
                   enableConnectId: Boolean? = null) {

        // Records whether this call did the one-time setup, so the advertising-ID fetch and
        // listener registration further down run only once.
        var newInit = false
        SyncUtils.synchronizedWrapper(this) {
            if (isInitialized) {
                return@synchronizedWrapper
            }
            newInit = true
            // Only the application context is stored, through the weak setter; the cookie provider
            // and privacy manager get the context exactly as it was passed in.
            this.context = context.applicationContext
            aCookieProvider = Factory.instance.aCookieProvider(context)
            /** Initialize TrapsManager */
            privacy = Factory.instance.privacy(context)

            yahooAxidStorageManager = Factory.instance.yahooAxidStorageManager(context.applicationContext)
            yahooAxidStorageManager?.also {
                yahooAxidRequester = Factory.instance.yahooAxidRequester()
                // The requester was assigned on the line above, so the non-null assertion holds.
                // Both objects are created only when the storage manager is non-null.
                yahooAxidRepository = Factory.instance.yahooAxidRepository(yahooAxidRequester!!, it)
            }

            graph.setAutomaticResourceNaming(true)
            try {
                // A failing graph action is only logged, and isInitialized is still set, so a
                // later call will not retry the setup.
                graph.action(null, GraphInitializationAction(this))
            } catch (exception: Exception) {
                Debug.logException(logTag, "Graph initialization failed", exception)
            }
            isInitialized = true
        }
        // This runs on every call, repeated ones included, so the same config can be appended more
        // than once.
        YahooAxidManager.yahooAxidConfigList.add(yahooAxidConfig)
        try {
            graph.action(null, FeatureConfigUpdateAction(featuresConfig, this, yahooAxidConfig, enableLiveIntent, enableLiveRamp, enableConnectId))
        } catch (exception: Exception) {
            Debug.logException(logTag, "Initialize graph updates failed", exception)
        }
        if (newInit) {
            // The advertising-ID result reaches the graph asynchronously, after initialize() has
            // returned, as a separate action.
            getAdvertisingIdInfo(context) { info ->
                val adId = info?.id
                val limitAdTracking = info?.isLimitAdTrackingEnabled
                try {
                    graph.action(null, AdvertisingIdUpdateAction(this, adId, limitAdTracking))
                } catch (exception: Exception) {
                    Debug.logException(logTag, "Failed to update AAID fetch complete, error", exception)
                }
            }

            privacy.registerConsentListener(ConsentChangeListener(this))
            YahooAxidManager.getAndUpdateConsentRecordForCurrentAccount()
            YahooAxidManager.getAndUpdateACookieForCurrentAccount()
        }

        val guid = currentGuid
        Log.d(logTag, "initialize(): Current Account GUID: $guid")
        // With no GUIDs configured and a signed-in account, the placeholder is added. For example,
        // if the current GUID is "abc", the loop below resolves the placeholder to "abc".
        if (guid != null && yahooAxidConfig.guidList.isEmpty()) {
            yahooAxidConfig.guidList.add(CURRENT_ACCOUNT_GUID_PLACEHOLDER)
        }

        for (element in yahooAxidConfig.guidList) {
            // When there is no current GUID, the placeholder string itself is passed on unchanged.
            val resolvedGuid = if (element == CURRENT_ACCOUNT_GUID_PLACEHOLDER && guid != null) {
                guid
            } else {
                element
            }
            YahooAxidManager.getAndUpdateACookieByGuid(resolvedGuid, yahooAxidConfig)
        }
    }

    open fun schedulePeriodicTimer() {
        val periodicTimerTask = object: TimerTask() {
            override fun run() {
                try {
                    // Exceptions are swallowed because an uncaught exception in a TimerTask ends
                    // the Timer's thread and stops all later ticks.
                    globalExtent.timerTick.updateWithAction()
                } catch( ignored: Exception) {}
            }
        }
        // The first tick runs immediately and later ticks follow every 1000 ms. Calling this again
        // schedules an additional task on the same timer.
        periodicTimer.schedule(periodicTimerTask, 0, 1000)
    }

    companion object {
        internal val logTag: String = Global::class.java.simpleName
        /**
         * @suppress
         */
        @JvmField
        var instance = Global()

        @JvmStatic
        fun getInstance(): Global = instance
        /**
         * @suppress
         */
        val CURRENT_ACCOUNT_GUID_PLACEHOLDER = "currentAccountGuid"
    }

    fun updateFeatures(featuresConfig: YahooFeatureConfig) {
        // Storage settings apply only after initialize() has created the storage manager; before
        // that, these values are skipped.
        yahooAxidStorageManager?.also {
            it.useLocalStorage = featuresConfig.getBoolean("axidUseLocalStorage", true)
            it.useInstanceStorage = featuresConfig.getBoolean("axidUseInstanceStorage", true)
            // The default is 24*60*60*1000 = 86,400,000 ms, which is one day.
            it.axidExpirationTime = featuresConfig.getLong("axidExpiration", 24 * 60 * 60 * 1000)
        }

        // The backoff is skipped when no requester exists yet, and its default comes from the
        // requester's own constant.
        yahooAxidRequester?.retryBackOffMilliSeconds = featuresConfig.getObject("axidRetryBackoff", YahooAxidRequester.DEFAULT_AXID_RETRY_BACKOFF_MILLISECONDS)

        analytics.splunkEnabled = featuresConfig.getBoolean("splunkLoggingEnabled", true)

        analytics.otelEnabled = featuresConfig.getBoolean("otelLoggingEnabled", false)
        analytics.otelEndpoint = featuresConfig.getString("otelLoggingEndpoint", "https://pbd.yahoo.com/otel/v1/logs")
        analytics.otelSampleRate = featuresConfig.getDouble("otelLoggingSampleRate", 0.1)

        // livIntent signals features
        liveIntentExtent.featureEnabledRemoteConfig.update(featuresConfig.getBoolean("liveIntentFeatureEnabled", true))
        // Each extent value is pushed through update(), so it enters the graph rather than being a
        // plain field write.
        liveIntentExtent.earlyRefreshRelativeRate.update(featuresConfig.getDouble("liveIntentEarlyRefreshRate", 0.95))
        liveIntentExtent.retryTimes.update(featuresConfig.getObject("liveIntentRetryBackoff", LiveIntentUtils.DEFAULT_LIST_OF_RETRY_BACKOFF_TIMES_IN_SECONDS))
        liveIntentExtent.controlBucketSize.update(featuresConfig.getDouble("liveIntentControlBucketSize", 0.02))

        // livRamp signals features
        liveRampExtent.featureEnabledRemoteConfig.update(featuresConfig.getBoolean("liveRampFeatureEnabled", true))
        // Both LiveRamp expiration defaults are one day in milliseconds.
        liveRampExtent.noConsentExpirationTime.update(featuresConfig.getLong("liveRampNoConsentExpiration", 24 * 60 * 60 * 1000))
        liveRampExtent.envelopesUnavailableExpirationTime.update(featuresConfig.getLong("liveRampEnvelopesUnavailableExpiration", 24 * 60 * 60 * 1000))
        liveRampExtent.dropEnvelopesOnConsentRefresh.update(featuresConfig.getBoolean("liveRampConsentRefreshDropEnvelopes", false))
        liveRampExtent.controlPairIdBucketSizePercent.update(featuresConfig.getDouble("liveRampPairIdControlBucketSizePercent", 0.02))
        liveRampExtent.controlRampIdBucketSizePercent.update(featuresConfig.getDouble("liveRampRampIdControlBucketSizePercent", 0.02))
        liveRampExtent.retryTimes.update(featuresConfig.getObject("liveRampRetryBackoff", LiveRampUtils.DEFAULT_LIST_OF_RETRY_BACKOFF_TIMES_IN_SECONDS))
        // The default is 2*24*60*60*1000 = 172,800,000, which fits in an Int. Multiplying by 7L
        // then widens it to a Long of 1,209,600,000 ms, which is 14 days.
        liveRampExtent.envelopesExpirationTime.update(featuresConfig.getLong("liveRampExpiration", 2 * 24 * 60 * 60 * 1000 * 7L))// 2 weeks expiration is default
        liveRampExtent.envelopesUnavailableStatusCodes.update(featuresConfig.getObject("liveRampEnvelopesUnavailableCodes", LiveRampUtils.DEFAULT_ENVELOPES_UNAVAILABLE_STATUS_CODES))

        // connectId features
        connectIdExtent.featureEnabledRemoteConfig.update(featuresConfig.getBoolean("connectIdFeatureEnabled", true))
        // The ConnectID defaults come from ConnectIdExtent constants rather than literals.
        connectIdExtent.controlBucketSize.update(featuresConfig.getDouble("connectIdControlBucketSize", ConnectIdExtent.DEFAULT_CONNECT_ID_CONTROL_BUCKET_SIZE))
        connectIdExtent.retryTimes.update(featuresConfig.getObject("connectIdRetryBackoff",
                ConnectIdExtent.DEFAULT_LIST_OF_RETRY_BACKOFF_TIMES_IN_SECONDS
        ))
    }
}
