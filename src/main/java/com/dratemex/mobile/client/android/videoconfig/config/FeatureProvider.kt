package com.dratemex.mobile.client.android.videoconfig.config

/**
 * The video SDK's feature settings (remote config): typed values by key, each with the default
 * the SDK uses while the setting is absent. [ConfigSetupListener.onComplete] tells when the
 * settings have been read.
 */
abstract class FeatureProvider {

    interface ConfigSetupListener {
        fun onComplete()
    }

    /** True once the settings have been read (defaults apply until then). */
    abstract val isConfigFinished: Boolean

    /** The raw value of [key], or null when it is not set. */
    protected abstract fun rawValue(key: String): String?

    fun getString(key: String, defaultValue: String): String = rawValue(key) ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        rawValue(key)?.toBooleanStrictOrNull() ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int = rawValue(key)?.toIntOrNull() ?: defaultValue

    fun getLong(key: String, defaultValue: Long): Long = rawValue(key)?.toLongOrNull() ?: defaultValue

    /** Whether HLS manifests are scanned for ad cues (EXT-X-DATERANGE). */
    val isHlsManifestProcessingEnabled: Boolean
        get() = getBoolean(FeatureManager.KEY_HLS_MANIFEST_PROCESSING, false)
}
