/*
 * The orders in which comments can be sorted.
 */
package landaZo.common.api.model

enum class OWSortOption {
    BEST, NEWEST, OLDEST,
}
