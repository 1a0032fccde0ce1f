/*
 * The ad provider types, each a plain case with no value attached.
 */
package landaZo.core.domain.appenum

enum class AdProviderType {
    GOOGLE_ADS, WEB_VIEW_ADS, PUBMATIC_ADS, NO_ADS, PUBMATIC, GOOGLE_DFP, BANNER,
}
