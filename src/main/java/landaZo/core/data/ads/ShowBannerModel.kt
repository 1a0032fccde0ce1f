/*
 * Describes a banner to show: the ad provider, the allowed sizes and a callback run once it loads,
 * with equals and hashCode written by hand for the array.
 */
package landaZo.core.data.ads

import landaZo.common.internal.ads.SPAdSize
import landaZo.core.domain.appenum.AdProviderType

data class ShowBannerModel(
    val adProviderType: AdProviderType,
    val adSizes: Array<SPAdSize>,
    val onLoaded: () -> Unit) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShowBannerModel

        if (adProviderType != other.adProviderType) return false
        if (!adSizes.contentEquals(other.adSizes)) return false
        if (onLoaded != other.onLoaded) return false

        return true
    }

    /**
     * Uses contentHashCode to match the contentEquals check in equals, so two models with equal
     * size arrays also hash the same.
     */
    override fun hashCode(): Int {
        var result = adProviderType.hashCode()
        result = 31 * result + adSizes.contentHashCode()
        result = 31 * result + onLoaded.hashCode()
        return result
    }
}
