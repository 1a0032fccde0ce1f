/*
 * Sets up a ConfigManager for the application and forwards lifecycle events to it. init must run
 * before anything else: it picks the staging or production environment, registers this object as
 * the config listener, runs setup and then subscribes to activity lifecycle callbacks. When
 * experiments load, the enable_embrace flag is copied into SharedStore. isEnableEmbrace therefore
 * reads the last stored value, and it returns false until a load has stored one. Activity start
 * and stop are passed on to the config manager, and the other callbacks do nothing.
 */
package com.yahoo.mobile.client.android.newsabu

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.android.yconfig.ConfigManagerError
import com.yahoo.android.yconfig.ConfigManagerEventListener
import com.yahoo.android.yconfig.Environment
import com.yahoo.mobile.client.android.abu.common.environment.EnvironmentSwitchUtils
import com.yahoo.mobile.client.android.abu.common.store.SharedStore

object ConfigCenter : Application.ActivityLifecycleCallbacks, ConfigManagerEventListener {

    private var application: Application? = null
    /**
     * lateinit, so onLoadExperiments and the start and stop callbacks throw if they run before
     * init has assigned it.
     */
    private lateinit var configManager: ConfigManager

    /**
     * Recomputed on each access; only a host key equal to STAGING selects staging, and any other
     * value selects production.
     */
    private val environment: Environment
        get() = if (EnvironmentSwitchUtils.Environment.STAGING == EnvironmentSwitchUtils.getEnvHostKey())
            Environment.STAGING
        else
            Environment.PRODUCTION

    fun init(application: Application) {
        this.application = application

        configManager = ConfigManager.getInstance(application).apply {
            setEnvironment(this@ConfigCenter.environment)
            registerListener(this@ConfigCenter)
            setIsDebug(true)
            setup()
        }

        // Registered after configManager is assigned, so onActivityStarted can always use it.
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onSetupFinished() {
    }

    override fun onLoadExperiments() {
        SharedStore.getInstance()
                .setBoolean(
                    "key_enable_embrace",
                    configManager.appConfig.getBoolean("enable_embrace", false)
                )
    }

    fun isEnableEmbrace(): Boolean =
        SharedStore.getInstance().getBoolean("key_enable_embrace", false)

    override fun onError(configManagerError: ConfigManagerError) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        configManager.activityStart()
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        configManager.activityStop()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
