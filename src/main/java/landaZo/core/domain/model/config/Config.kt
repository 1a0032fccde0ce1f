/*
 * Holds the configuration sections, each optional, plus a required refresh timestamp, and converts
 * the whole object to and from JSON with Gson.
 */
package landaZo.core.domain.model.config

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.parcelize.Parcelize
import landaZo.core.domain.model.AbTestVersions
import landaZo.core.domain.model.LandaZoConnect
import landaZo.core.utils.LandaZoConnectDeserializer

/**
 * Parcelize generates the Parcelable code from the constructor properties, so every section type
 * must itself be Parcelable.
 */
@Parcelize
internal data class Config(
    val init: Init? = null,
    val conversationConfig: ConversationConfig? = null,
    val realtimeConfig: RealtimeConfig? = null,
    val mobileSdk: MobileSdk? = null,
    val moderation: Moderation? = null,
    val shared: SharedConfig? = null,
    val abTestVersions: AbTestVersions? = null,
    val lastRefreshedTime: Long
) : Parcelable {
    companion object {
        // LandaZoConnect needs its own deserializer when reading the config from JSON
        fun fromJson(jsonConfig: String): Config {
            // A fresh Gson is built on every call, and because Config has no no-argument
            // constructor, a JSON without lastRefreshedTime leaves it at 0.
            return GsonBuilder()
                .registerTypeAdapter(LandaZoConnect::class.java, LandaZoConnectDeserializer())
                .create()
                .fromJson(jsonConfig, Config::class.java)
        }
    }

    /**
     * Written with default Gson; the LandaZoConnect deserializer only affects reading.
     */
    fun toJson(): String =
        Gson().toJson(this)
}
