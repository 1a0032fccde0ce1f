/*
 * Holds the initialization settings from a remote config response, which Gson maps from snake_case
 * JSON keys. The settings cover branding, language, monetization, guest and registration policy,
 * default sort order, connected networks and GIF level.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.OWConversationSortOption

/**
 * The two policy keys contain a dot, and Gson matches them as literal top-level key names rather
 * than as a path into a nested policy object. Only connectNetworks is declared nullable, so an
 * absent list can be told apart from an empty one.
 */
internal data class InitRemote(

    @SerializedName("brand_color")
    val brandColor: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("main_language")
    val mainLanguage: String,

    @SerializedName("monetized")
    val monetized: Boolean,

    @SerializedName("name")
    val name: String,

    @SerializedName("policy.force_register")
    val policyForceRegister: Boolean,

    @SerializedName("policy.allow_guests_to_like")
    val policyAllowGuestsToLike: Boolean,

    @SerializedName("sort_by")
    val sortBy: OWConversationSortOption,

    @SerializedName("website_url")
    val websiteUrl: String,

    @SerializedName("connect_networks")
    val connectNetworks: List<String>?,

    @SerializedName("sso_enabled")
    val ssoEnabled: Boolean,

    @SerializedName("giphy_level")
    val giphyLevel: String
)
