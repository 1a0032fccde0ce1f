/*
 * Holds a site's initial configuration as one immutable Parcelable data class, so it can be passed
 * in Android bundles and compared by value.
 */
package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.domain.model.LandaZoConnect

/**
 * Parcelize generates the parcel code from the constructor properties, so sortBy and each
 * connectNetworks entry must be types it can write.
 */
@Parcelize
internal data class Init(
    val brandColor: String,
    val id: String,
    val mainLanguage: String,
    val monetized: Boolean,
    val name: String,
    val policyForceRegister: Boolean,
    val policyAllowGuestsToLike: Boolean,
    val sortBy: OWConversationSortOption,
    val websiteUrl: String,
    val connectNetworks: List<LandaZoConnect>,
    val ssoEnabled: Boolean,
    val giphyLevel: String,
) : Parcelable
