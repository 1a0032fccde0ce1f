package com.yahoo.android.yconfig

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * The app's remote config. The config of each environment is kept on the device as JSON
 * (files/yconfig/<environment>.json): top-level keys are the app's values, "domains" holds one object
 * per registered SDK. setup() loads it; each return to the foreground (activityStart after all
 * activities stopped) reloads it and fixes the values of the new session. There is no config server to
 * fetch from, so a forced refresh reloads what the device holds.
 */
class ConfigManager private constructor(context: Context) {

    companion object {
        private const val KEY_DOMAINS = "domains"

        @Volatile
        private var instance: ConfigManager? = null

        @JvmStatic
        fun getInstance(context: Context): ConfigManager =
            instance ?: synchronized(this) {
                instance ?: ConfigManager(context.applicationContext ?: context).also { instance = it }
            }
    }

    private val dir = File(context.filesDir, "yconfig")
    private val listeners = LinkedHashSet<ConfigManagerEventListener>()
    private val sdkVersions = LinkedHashMap<String, String>()
    private var environment = Environment.PRODUCTION
    private var isDebug = false
    private var experimentationEnabled = false
    private var isSetUp = false
    private var startedActivities = 0

    @Volatile
    private var latest = JSONObject()

    @Volatile
    private var session = JSONObject()

    val appConfig: Config = Config({ session }, { latest })

    fun getDomainConfig(name: String): Config =
        Config({ session.optJSONObject(KEY_DOMAINS)?.optJSONObject(name) ?: JSONObject() },
            { latest.optJSONObject(KEY_DOMAINS)?.optJSONObject(name) ?: JSONObject() })

    fun registerSdkIntoYconfig(name: String, version: String): ConfigManager {
        synchronized(sdkVersions) { sdkVersions[name] = version }
        return this
    }

    fun setEnvironment(environment: Environment) {
        this.environment = environment
    }

    fun setIsDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    fun setExperimentationEnabled(enabled: Boolean) {
        experimentationEnabled = enabled
    }

    fun registerListener(listener: ConfigManagerEventListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    /**
     * Loads the stored config and starts the first session with it. The listeners hear of it on the main
     * thread after setup() has returned, as of a fetch, so a caller may keep the manager first.
     */
    fun setup() {
        val error = load()
        session = latest
        isSetUp = true
        val current = synchronized(listeners) { listeners.toList() }
        Handler(Looper.getMainLooper()).post {
            if (error != null) {
                current.forEach { it.onError(error) }
            } else {
                current.forEach { it.onSetupFinished() }
                current.forEach { it.onLoadExperiments() }
            }
        }
    }

    fun forceRefresh(listener: ConfigManagerForceFetchListener) {
        val error = load()
        if (error == null) listener.onForceFetchSuccess() else listener.onForceFetchError(error)
        listener.onForceFetchFinished()
    }

    fun activityStart() {
        startedActivities++
        // Back in the foreground: a new session begins with the newest values.
        if (startedActivities == 1 && isSetUp && load() == null) {
            session = latest
            synchronized(listeners) { listeners.toList() }.forEach { it.onLoadExperiments() }
        }
    }

    fun activityStop() {
        if (startedActivities > 0) startedActivities--
    }

    private fun load(): ConfigManagerError? {
        val file = File(dir, environment.name.lowercase() + ".json")
        if (!file.exists()) return null
        return try {
            latest = JSONObject(file.readText())
            null
        } catch (e: IOException) {
            ConfigManagerError(ConfigManagerError.CODE_READ_FAILED, e.message)
        } catch (e: JSONException) {
            ConfigManagerError(ConfigManagerError.CODE_READ_FAILED, e.message)
        }
    }
}
