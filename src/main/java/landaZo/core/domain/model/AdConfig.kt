package landaZo.core.domain.model

import com.google.gson.Gson

/** The spot's ad setup, stamped with the time it was read. */
data class AdConfig(
    val geo: String?,
    val monetizationId: String?,
    val success: Boolean?,
    val tags: List<AdTag>?,
    val timeStamp: Long,
) {
    /** When the config was read: its time stamp. */
    val lastRefreshedTime: Long get() = timeStamp

    /** The ad code of the banner for the given place; null when the config has none. */
    fun getBannerTag(component: AdTagComponent = AdTagComponent.PRE_CONV_BANNER): String? =
        tags?.firstOrNull { it.component == component.value }?.code

    /** The form the preferences keep it in. */
    fun toJson(): String = Gson().toJson(this)

    companion object {
        /** Null when nothing was kept. */
        fun fromJson(json: String?): AdConfig? = json?.let { Gson().fromJson(it, AdConfig::class.java) }
    }
}
