package com.yahoo.android.yconfig

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * The app's remote config. The config of each environment is fetched from the config service
 * (R.string.yconfig_server_url: GET <server>/v1/config/<environment>?domains=<the registered SDKs>) and kept on the
 * device as JSON (files/yconfig/<environment>.json): top-level keys are the app's values, "domains" holds one object
 * per registered SDK. setup() starts the session with the stored copy and fetches; its answer begins the session too.
 * Each return to the foreground (activityStart after all activities stopped) fixes the values of the new session
 * from the newest fetched and fetches again; a forced refresh fetches.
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
    private val server = context.getString(R.string.yconfig_server_url)
    private val fetcher = Executors.newSingleThreadExecutor { Thread(it, "yconfig-fetch").apply { isDaemon = true } }
    private val main = Handler(Looper.getMainLooper())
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
     * Starts the first session with the stored config, then fetches once the caller's turn on the main thread has
     * ended (at the start, the Application's onCreate), so the fetch asks for every domain registered in that turn,
     * after setup() too. The listeners hear how the fetch ended on the main thread: set up and experiments
     * loaded, with the answer as the session's values, or the error. A manager is set up once: a later call does
     * nothing.
     */
    fun setup() {
        if (isSetUp) return
        load()
        session = latest
        isSetUp = true
        main.post {
            fetch { error ->
                val current = synchronized(listeners) { listeners.toList() }
                if (error != null) {
                    current.forEach { it.onError(error) }
                } else {
                    session = latest
                    current.forEach { it.onSetupFinished() }
                    current.forEach { it.onLoadExperiments() }
                }
            }
        }
    }

    /** Fetches now: the answer is the newest values (getLatest...); the session keeps its own. */
    fun forceRefresh(listener: ConfigManagerForceFetchListener) {
        fetch { error ->
            if (error == null) listener.onForceFetchSuccess() else listener.onForceFetchError(error)
            listener.onForceFetchFinished()
        }
    }

    fun activityStart() {
        startedActivities++
        // Back in the foreground: a new session begins with the newest values, and the next one's are fetched.
        if (startedActivities == 1 && isSetUp) {
            session = latest
            synchronized(listeners) { listeners.toList() }.forEach { it.onLoadExperiments() }
            fetch {}
        }
    }

    fun activityStop() {
        if (startedActivities > 0) startedActivities--
    }

    private fun file(): File = File(dir, environment.name.lowercase() + ".json")

    /** The stored copy, if one is there and readable. */
    private fun load() {
        try {
            if (file().exists()) latest = JSONObject(file().readText())
        } catch (e: IOException) {
        } catch (e: JSONException) {
        }
    }

    /** Asks the config service for the environment's config and the registered SDKs' domains; stores the answer. */
    private fun fetch(done: (ConfigManagerError?) -> Unit) {
        val domains = synchronized(sdkVersions) { sdkVersions.keys.joinToString(",") }
        val address = server + "/v1/config/" + environment.name.lowercase() + "?domains=" + URLEncoder.encode(domains, "UTF-8")
        fetcher.execute {
            val error = try {
                val connection = URL(address).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        ConfigManagerError(ConfigManagerError.CODE_FETCH_FAILED, "HTTP ${connection.responseCode}")
                    } else {
                        val text = connection.inputStream.bufferedReader().readText()
                        val config = JSONObject(text)
                        dir.mkdirs()
                        file().writeText(text)
                        latest = config
                        null
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                ConfigManagerError(ConfigManagerError.CODE_FETCH_FAILED, e.message)
            } catch (e: JSONException) {
                ConfigManagerError(ConfigManagerError.CODE_FETCH_FAILED, e.message)
            }
            main.post { done(error) }
        }
    }
}
