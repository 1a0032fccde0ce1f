/*
 * Two provider choices, as plain cases with no attached value.
 */
package landaZo.core.domain.appenum

enum class GiphyProvider {
    GIPHY, KLIPY,
}
