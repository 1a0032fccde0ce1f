/*
 * Caches remote article settings (a PCE cache-fix flag and the rubix enabled, slot-paragraph and
 * max-slot values) and serves them to callers. init registers the private state as a listener on
 * the shared ConfigManager and forces a refresh; setup and experiment events make the state reload
 * from the domain config. Each getter that takes a default returns the cached value unless
 * overrideConfig is set, in which case it returns that default.
 */
package com.valsatec.article.yconfig

import android.content.Context
import android.util.Log
import com.yahoo.android.yconfig.Config
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.android.yconfig.ConfigManagerError
import com.yahoo.android.yconfig.ConfigManagerEventListener
import com.yahoo.android.yconfig.ConfigManagerForceFetchListener

object ArticleYConfigManager {

    const val TAG = "ArticleYConfigManager"

    const val CONFIG_SDK_NAME = "com.yahoo.android.article"

    const val FEATURE_RUBIX = "rubix"
    const val FEATURE_ENABLE_RUBIX = "enabled"
    const val FEATURE_ENABLE_RUBIX_DEFAULT_VALUE = false
    const val FEATURE_RUBIX_SLOT_PARAGRAPHS = "slotParagraphs"
    const val FEATURE_SLOT_PARAGRAPHS_DEFAULT_VALUE = -1
    const val FEATURE_MAX_SLOTS = "maxSlots"
    const val FEATURE_MAX_SLOTS_DEFAULT_VALUE = -1

    const val FEATURE_ENABLE_PCE_CACHE_FIX = "enablePCECacheFix"
    const val FEATURE_ENABLE_PCE_CACHE_FIX_DEFAULT_VALUE = false

    /**
     * Fields start at the feature defaults, -1 for both slot counts, and are rewritten only by
     * loadConfig.
     */
    private class ArticleYConfigState: ConfigManagerEventListener {
        var pceCacheFixEnabled = false
        var rubixEnabled = FEATURE_ENABLE_RUBIX_DEFAULT_VALUE
        var slotParagraphs: Int = FEATURE_SLOT_PARAGRAPHS_DEFAULT_VALUE
        var maxSlots: Int = FEATURE_MAX_SLOTS_DEFAULT_VALUE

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
            // Unlike the rubix fields, this flag is rewritten on every load: with no domain
            // config, as before init, the elvis falls back to false.
            pceCacheFixEnabled = domainConfig?.getLatestBoolean(FEATURE_ENABLE_PCE_CACHE_FIX, FEATURE_ENABLE_PCE_CACHE_FIX_DEFAULT_VALUE)
                    ?: false
            val rubixJson = domainConfig?.getLatestJSONObject(FEATURE_RUBIX)
            // A missing rubix object leaves enabled, slotParagraphs and maxSlots at their previous
            // values; inside it, each absent or non-numeric key falls back to its own default, so
            // a JSON without maxSlots gives -1.
            if (rubixJson != null) {
                rubixEnabled = rubixJson.optBoolean(FEATURE_ENABLE_RUBIX, FEATURE_ENABLE_RUBIX_DEFAULT_VALUE)
                slotParagraphs = rubixJson.optInt(FEATURE_RUBIX_SLOT_PARAGRAPHS, FEATURE_SLOT_PARAGRAPHS_DEFAULT_VALUE)
                maxSlots = rubixJson.optInt(FEATURE_MAX_SLOTS, FEATURE_MAX_SLOTS_DEFAULT_VALUE)
            }

            Log.d(TAG, "$FEATURE_ENABLE_PCE_CACHE_FIX: ${ if (pceCacheFixEnabled) "true" else "false" }")
            Log.d(TAG, "$FEATURE_ENABLE_RUBIX: ${ if (rubixEnabled) "true" else "false" }")
            Log.d(TAG, "$FEATURE_RUBIX_SLOT_PARAGRAPHS: $slotParagraphs")
            Log.d(TAG, "$FEATURE_MAX_SLOTS: $maxSlots")
        }
    }

    private var configManager: ConfigManager? = null
    private val state = ArticleYConfigState().also {
        it.slotParagraphs = FEATURE_SLOT_PARAGRAPHS_DEFAULT_VALUE
        it.maxSlots = FEATURE_MAX_SLOTS_DEFAULT_VALUE
    }
    /**
     * When true, every getter taking a defVal returns that argument; the no-argument
     * isPCECacheFixEnabled is not affected.
     */
    var overrideConfig = false

    fun init(appContext: Context) {
        // configManager is set only once this chain, apply block included, has returned, so a
        // loadConfig running earlier sees null.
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

    /**
     * Reads the cached flag directly and, unlike the overload below, ignores overrideConfig.
     */
    fun isPCECacheFixEnabled(): Boolean {
        return state.pceCacheFixEnabled
    }

    fun isPCECacheFixEnabled(defVal: Boolean): Boolean {
        return when {
            !overrideConfig -> state.pceCacheFixEnabled
            else -> defVal
        }
    }

    fun isRubixEnabled(defVal: Boolean): Boolean {
        return when {
            !overrideConfig -> state.rubixEnabled
            else -> defVal
        }
    }

    /**
     * Returns the cached count, which stays -1 when the config has supplied none.
     */
    fun getRubixSlotParagraphs(defVal: Int): Int {
        return when {
            !overrideConfig -> state.slotParagraphs
            else -> defVal
        }
    }

    fun getRubixMaxSlots(defVal: Int): Int {
        return when {
            !overrideConfig -> state.maxSlots
            else -> defVal
        }
    }
}
