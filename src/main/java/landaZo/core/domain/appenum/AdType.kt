/*
 * Ad formats, each paired with its lowercase string value, e.g. VIDEO's "video".
 */
package landaZo.core.domain.appenum

enum class AdType(val value: String) {
    BANNER("banner"), INTERSTITIAL("interstitial"), VIDEO("video"),
}
