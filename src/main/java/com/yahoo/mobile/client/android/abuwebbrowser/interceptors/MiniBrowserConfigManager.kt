/*
 * Holds lists of URL regular expressions taken from the app config's "url_whitelist" object and
 * answers whether a URL fully matches any pattern of a given kind. init only stores the JSON. The
 * next checkPattern call compiles all three lists from it, then drops the stored JSON so later
 * checks reuse the compiled lists. Calling init again schedules another rebuild. Until then, every
 * check returns false because the lists start empty.
 */
package com.yahoo.mobile.client.android.abuwebbrowser.interceptors

import android.content.Context
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.mobile.client.share.logging.Log
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object MiniBrowserConfigManager {
    /**
     * Maps each public pattern kind to the integer code that AllowListConfigs.checkPattern
     * switches on.
     */
    enum class PatternType(val type: Int) {
        LOGIN(AllowListConfigs.LOGIN),
        ALLOW_LIST(AllowListConfigs.ALLOWLIST),
        SHORT_URL(AllowListConfigs.SHORTURL),
    }

    private var allowListConfigs = AllowListConfigs()

    fun init(context: Context) {
        // Compiling waits for the next checkPattern. A null config object leaves any lists
        // compiled earlier in place.
        allowListConfigs.setPatterns(
            ConfigManager.getInstance(context).appConfig.getJSONObject("url_whitelist")
        )
    }

    fun checkPattern(url: String, patternType: PatternType): Boolean {
        return allowListConfigs.checkPattern(url, patternType.type)
    }

    class AllowListConfigs {
        companion object {
            const val LOGIN = 0
            const val ALLOWLIST = 1
            const val SHORTURL = 2

            private const val TAG = "MiniBrowserUrlInterceptor"
        }

        private val logInPatterns: MutableList<Pattern> = ArrayList()
        private val allowListPatterns: MutableList<Pattern> = ArrayList()
        private val shortUrlPatterns: MutableList<Pattern> = ArrayList()
        private var patternsObject: JSONObject? = null

        /**
         * Rebuilds only after setPatterns has supplied new JSON, so most calls return at once. A
         * key missing from the config leaves that kind's list empty.
         */
        private fun checkUpdate() {
            val patternsObject = this.patternsObject ?: return

            logInPatterns.clear()
            allowListPatterns.clear()
            shortUrlPatterns.clear()

            // All URL check patterns of the 3 types are read from config separately.
            updatePatterns(
                patternsObject.optJSONArray("loginPage"),
                logInPatterns,
            )
            updatePatterns(
                patternsObject.optJSONArray("shorturl"),
                shortUrlPatterns,
            )
            updatePatterns(
                patternsObject.optJSONArray("whitelist"),
                allowListPatterns,
            )

            this.patternsObject = null
        }

        /**
         * Compiles the entries in order. An entry that getString rejects, or that is not a valid
         * regex, is skipped and its stack trace printed, so one bad entry does not drop the
         * others.
         */
        private fun updatePatterns(jsonArray: JSONArray?, targetPatterns: MutableList<Pattern>) {
            if (jsonArray != null && jsonArray.length() > 0) {
                val total = jsonArray.length()
                for (i in 0 until total) {
                    try {
                        Log.d(TAG, "updatePatterns - " + jsonArray.getString(i))
                        val pattern: Pattern = Pattern.compile(jsonArray.getString(i))
                        targetPatterns.add(pattern)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: PatternSyntaxException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        fun checkPattern(url: String, patternType: Int): Boolean {
            checkUpdate()

            val patterns =
                when (patternType) {
                    LOGIN -> logInPatterns
                    ALLOWLIST -> allowListPatterns
                    SHORTURL -> shortUrlPatterns
                    else -> return false
                }

            for (pattern in patterns) {
                val matcher: Matcher = pattern.matcher(url)
                if (matcher.matches()) {
                    Log.d(TAG, "checkPattern $patternType return true url = $url")
                    return true
                }
            }
            Log.d(TAG, "checkPattern $patternType return false url = $url")
            return false
        }

        fun setPatterns(patternsObject: JSONObject?) {
            this.patternsObject = patternsObject
        }
    }
}
