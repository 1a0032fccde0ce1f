/*
 * Three sort orders by name: best, newest and oldest, as constants.
 */
package landaZo.common.sort

enum class LandaZoSortOption {
    BEST, NEWEST, OLDEST,
}
