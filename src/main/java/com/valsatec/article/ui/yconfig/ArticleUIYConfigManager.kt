/*
 * Keeps a cached copy of the remote rubix settings for in-article modules and answers queries from
 * it. init gets the shared ConfigManager, registers the private state object as its listener and
 * forces a refresh; setup-finished and experiment-loaded events make the state re-read the rubix
 * JSON and rebuild its module list. The getters read that cache unless overrideConfig is set, in
 * which case they return the caller's default.
 */
package com.valsatec.article.ui.yconfig

import android.content.Context
import android.util.Log
import com.valsatec.article.ui.viewmodel.ArticleModule
import com.yahoo.android.yconfig.Config
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.android.yconfig.ConfigManagerError
import com.yahoo.android.yconfig.ConfigManagerEventListener
import com.yahoo.android.yconfig.ConfigManagerForceFetchListener

object ArticleUIYConfigManager {

    const val TAG = "ArticleUIYConfigManager"

    const val CONFIG_SDK_NAME = "com.yahoo.android.article"

    const val FEATURE_RUBIX = "rubix"
    const val FEATURE_ENABLE_RUBIX = "enabled"
    const val FEATURE_ENABLE_RUBIX_DEFAULT_VALUE = false
    const val FEATURE_RUBIX_MODULES = "modules"
    const val FEATURE_RUBIX_MODULES_DEFAULT_VALUE = ""

    private class ArticleUIYConfigState : ConfigManagerEventListener {
        var rubixEnabled = FEATURE_ENABLE_RUBIX_DEFAULT_VALUE
        var modules: String = FEATURE_RUBIX_MODULES_DEFAULT_VALUE
        var inArticleModules: ArrayList<ArticleModule?> = ArrayList()

        override fun onSetupFinished() {
            Log.d(TAG, "onSetupFinished")
            loadConfig()
        }

        override fun onLoadExperiments() {
            Log.d(TAG, "onLoadExperiments")
            loadConfig()
        }

        override fun onError(error: ConfigManagerError?) {
            Log.d(TAG, "YConfig Listener Error - $error")
        }

        fun loadConfig() {
            val domainConfig: Config? = configManager?.getDomainConfig(CONFIG_SDK_NAME)
            val rubixJson = domainConfig?.getLatestJSONObject(FEATURE_RUBIX)
            // When the rubix object is absent, enabled and modules keep their previous values, so
            // the defaults hold until a config that has the object arrives.
            if (rubixJson != null) {
                rubixEnabled = rubixJson.optBoolean(FEATURE_ENABLE_RUBIX, FEATURE_ENABLE_RUBIX_DEFAULT_VALUE)
                modules = rubixJson.optString(FEATURE_RUBIX_MODULES, FEATURE_RUBIX_MODULES_DEFAULT_VALUE)
            }
            // Names are split on commas without trimming, so "smAd, gamAd" yields "smAd" and "
            // gamAd", and the second maps to null below; an empty modules string splits into one
            // empty name.
            val list = modules.split(",")
            if (list.isNotEmpty()) {
                // A new list replaces the old one rather than clearing it, so a list already
                // returned by getInArticleModules is not changed by a later reload.
                inArticleModules = ArrayList()
                // Unrecognized module names are kept as null entries
                list.forEach {
                    // Example: "smAd,foo,moreStories" gives [ArticleModule("smAd"), null,
                    // ArticleModule("moreStories")], so positions match the config string.
                    inArticleModules.add(when (it) {
                        "smAd",
                        "gamAd",
                        "moreStories" -> ArticleModule(it)
                        else -> null
                    })
                }
            }
            else {
                inArticleModules = ArrayList()
            }

            Log.d(TAG, "enabled: ${ if (rubixEnabled) "true" else "false" }")
            Log.d(TAG, "modules: $modules")
        }
    }

    private var configManager: ConfigManager? = null
    private val state = ArticleUIYConfigState().also {
        it.modules = FEATURE_RUBIX_MODULES_DEFAULT_VALUE
        it.inArticleModules = arrayListOf()
    }
    var overrideConfig = false

    fun init(appContext: Context) {
        // configManager is assigned only after this whole chain, apply block included, has
        // returned; a loadConfig that runs before then finds it null and keeps the rubix values.
        configManager = ConfigManager.getInstance(appContext)
                .registerSdkIntoYconfig(CONFIG_SDK_NAME, "21.0.0")
                .apply {
                    registerListener(state)
                    forceRefresh(object : ConfigManagerForceFetchListener {
                        override fun onForceFetchFinished() {
                            Log.d(TAG, "YConfig Force Fetch Completed")
                        }

                        override fun onForceFetchSuccess() {
                            Log.d(TAG, "YConfig Force Fetch Listener Success")
                        }

                        override fun onForceFetchError(error: ConfigManagerError?) {
                            Log.d(TAG, "YConfig Force Fetch Listener Error - $error")
                        }
                    })
                }
    }

    @Suppress("UNCHECKED_CAST")
    fun getInArticleModules(defVal: List<ArticleModule?>): List<ArticleModule> {
        // overrideConfig wins over the remote flag; otherwise the cached list is returned only
        // while rubix is enabled, and an empty list when it is not.
        return when {
            overrideConfig -> defVal as List<ArticleModule>
            state.rubixEnabled -> state.inArticleModules as List<ArticleModule>
            else -> emptyList()
        }
    }

    fun isRubixEnabled(defVal: Boolean): Boolean {
        return when {
            !overrideConfig -> state.rubixEnabled
            else -> defVal
        }
    }
}
