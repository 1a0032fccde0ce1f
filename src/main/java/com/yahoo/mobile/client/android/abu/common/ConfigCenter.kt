/*
 * Configures the remote config service and exposes a few of its values. init sets the environment,
 * debug flag and listener, starts setup, and registers for activity lifecycle events so that each
 * activity start and stop is passed to the config service. When experiments load, the Embrace flag
 * is copied into SharedStore so that isEnableEmbrace can read it later, and the mini browser
 * config is initialised. init must run before any callback or config read, because configManager
 * is lateinit. A device UUID is also created once and kept in SharedStore.
 */
package com.yahoo.mobile.client.android.abu.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.android.yconfig.ConfigManagerError
import com.yahoo.android.yconfig.ConfigManagerEventListener
import com.yahoo.android.yconfig.Environment
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import com.yahoo.mobile.client.android.abu.common.environment.EnvironmentSwitchUtils
import com.yahoo.mobile.client.android.abu.common.store.SharedStore
import com.yahoo.mobile.client.android.abuwebbrowser.interceptors.MiniBrowserConfigManager

import java.util.UUID

object ConfigCenter : Application.ActivityLifecycleCallbacks, ConfigManagerEventListener {

    private val SMAD_ACTIVATE_HUMAN_AGENT = "sponsored_moments_activate_human_agent"

    private lateinit var application: Application
    private lateinit var configManager: ConfigManager

    private val environment: Environment
        get() {
            // Any host key other than STAGING, including an unrecognised one, maps to PRODUCTION.
            return when (EnvironmentSwitchUtils.getEnvHostKey()) {
                EnvironmentSwitchUtils.Environment.STAGING -> Environment.STAGING
                else -> Environment.PRODUCTION
            }
        }

    fun init(application: Application) {
        this.application = application

        val configManager = ConfigManager.getInstance(application)
        configManager.setEnvironment(environment)
        configManager.registerListener(this)
        configManager.setIsDebug(CommonModule.app.buildType == AppBuildType.DEBUG)
        // setup runs only after the environment, listener and debug flag are set, so it uses them
        // and its events reach this object.
        configManager.setup()

        this.configManager = configManager

        // Registered last, so lifecycle callbacks never reach configManager before it is assigned.
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        configManager.activityStart()
    }

    override fun onActivityStopped(activity: Activity) {
        configManager.activityStop()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    // ConfigManagerEventListener
    override fun onError(configManagerError: ConfigManagerError) {}

    override fun onSetupFinished() {}

    override fun onLoadExperiments() {
        val isEnableEmbrace = configManager.appConfig.getBoolean("enable_embrace", false)
        // Persisted so that isEnableEmbrace returns the last loaded value, defaulting to false if
        // none was ever stored.
        SharedStore.instance.setBoolean("key_enable_embrace", isEnableEmbrace)
        // The mini browser's URL lists follow the session's config.
        MiniBrowserConfigManager.init(application)
    }

    /**
     * A Device has a UUID. If there was never one created, then create one and return it.
     *
     * @return the device UUID.
     */
    fun getOrCreateDeviceUUID(): String {
        val sharedStore = SharedStore.instance
        var uuid = sharedStore.getString("device_uuid", null)
        // An empty stored string is treated as missing and replaced with a new random UUID.
        if (uuid.isNullOrEmpty()) {
            uuid = UUID.randomUUID().toString()
            sharedStore.setString("device_uuid", uuid)
        }
        return uuid
    }

    fun isEnableEmbrace(): Boolean {
        return SharedStore.instance.getBoolean("key_enable_embrace", false)
    }

    /**
     * Read from the live app config on each access, defaulting to false, and fails if init has not
     * run.
     */
    val smAdActivateHumanAgent: Boolean
        get() = configManager.appConfig.getBoolean(SMAD_ACTIVATE_HUMAN_AGENT, false)
}
