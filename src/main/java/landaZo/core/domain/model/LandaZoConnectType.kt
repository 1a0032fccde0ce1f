/*
 * The sign-in networks; LandaZoConnectFactory matches config names against these case names.
 */
package landaZo.core.domain.model

enum class LandaZoConnectType {
    FACEBOOK, TWITTER, GOOGLE,
}
