/*
 * Picks the app's locale string from a resource array of supported locales, preferring the device
 * locale when it is supported. Construction reads the device configuration and builds a
 * region-to-locale map. It then settles on a locale: the device locale, then the locale for the
 * device country, then en-US. getLocale later fills in currentLocale if it is still blank.
 * getLocaleForApi rewrites a few locales into the form an API expects, and getRegion extracts the
 * country part of a locale string.
 */
package com.valsatec.article.core.utils

import android.content.Context
import com.valsatec.article.ui.extensions.getDefaultLocale
import com.valsatec.article.ui.R
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class LocaleManager(context: Context) {

    interface LocaleListener {
        fun onLocaleChanged()
    }

    private val defaultLocale: Locale?
    private var currentLocale: String? = null
    private val supportedLocales: Array<String>
    private val regionToLocale: Map<String, String>
    /**
     * Listeners are called from setLocale only after a supported locale has been stored.
     */
    private val localeListeners = CopyOnWriteArrayList<LocaleListener>()

    init {
        val resources = context.resources
        val config = context.resources.configuration
        defaultLocale = config.getDefaultLocale()
        // If the resources are unavailable, the supported list holds one empty string, and
        // getRegion maps that to "US".
        supportedLocales = resources?.getStringArray(R.array.article_ui_sdk_supported_locales) ?: arrayOf("")
        val mapping = HashMap<String, String>()
        // Keys are the part after the last dash. When two locales share a region, the later one in
        // the array wins.
        supportedLocales.forEach { mapping[getRegion(it)] = it }
        regionToLocale = Collections.unmodifiableMap(mapping)

        // For example, a device set to fr-CA with only fr-FR supported falls to
        // regionToLocale["CA"]. If no supported locale has region CA, it falls to en-US.
        val locale = when {
            isDeviceLocaleSupported() -> {
                setLocaleFromDevice()
                getLocale()
            }
            else -> regionToLocale[Locale.getDefault().country] ?: DEFAULT_LOCALE
        }

        setLocale(locale)
    }

    // Locales whose API form differs from the app's locale string
    private val localeMapping = object : HashMap<String, String>() {
        // Maps the app locale to the API locale, for example zh-TW becomes zh-Hant-TW. Locales not
        // listed pass through unchanged.
        init {
            put("zh-TW", "zh-Hant-TW")
            put("zh-HK", "zh-Hant-HK")
            put("in-ID", "id-ID")
        }
    }

    companion object {
        const val DEFAULT_LOCALE = "en-US"
        const val DEFAULT_REGION = "US"

        fun joinLocale(language: String, country: String) = "$language-$country"
    }

    /**
     * Only recomputes when no locale is stored yet. It tries the device locale first, then the
     * configuration's default locale, and only accepts a supported value. If nothing matches it
     * returns en-US without storing it.
     */
    fun getLocale(): String {
        checkNotNull(defaultLocale) { "LocaleManager must be initialized before getting locale" }
        if (currentLocale.isNullOrBlank()) {
            if (isDeviceLocaleSupported()) {
                setLocaleFromDevice()
            } else {
                requireNotNull(defaultLocale)
                val country = defaultLocale.country
                val language = defaultLocale.language
                val locale = joinLocale(language, country)
                if (supportedLocales.contains(locale)) {
                    currentLocale = locale
                }
            }
        }

        return this.currentLocale ?: DEFAULT_LOCALE
    }
    /**
     * Both language and country must be non-blank. A language-only locale such as "fr" never
     * counts as supported.
     */
    private fun isDeviceLocaleSupported(): Boolean {
        val region = Locale.getDefault().country
        val language = Locale.getDefault().language
        if (region.isNotBlank() && language.isNotBlank()) {
            val locale = joinLocale(language, region)
            return supportedLocales.contains(locale)
        }
        return false
    }

    fun setLocaleFromDevice() {
        val locale = Locale.getDefault()
        val language = locale.language
        val country = locale.country
        val localeStr = joinLocale(language, country)
        if (supportedLocales.contains(localeStr)) {
            currentLocale = localeStr
        }
    }

    fun getLocaleForApi(): String {
        val locale = getLocale()
        return localeMapping[locale] ?: locale
    }

    /**
     * Takes the text after the last dash, so "en-US" gives "US". A string with no dash is returned
     * whole, so "fr" gives "fr". A blank string, or one ending in a dash, gives "US".
     */
    fun getRegion(locale: String): String {
        if (locale.isNotBlank()) {
            val region = locale.substring(locale.lastIndexOf("-") + 1)
            if (region.isNotBlank()) {
                return region
            }
        }
        return DEFAULT_REGION
    }

    /**
     * Unsupported locales are ignored, leaving the current value and listeners untouched.
     */
    private fun setLocale(locale: String) {
        checkNotNull(defaultLocale) { "LocaleManager must be initialized before setting locale" }
        if (supportedLocales.contains(locale)) {
            currentLocale = locale
            // Notify the listeners that locale has changed.
            localeListeners.forEach { it.onLocaleChanged() }
        }
    }
}
