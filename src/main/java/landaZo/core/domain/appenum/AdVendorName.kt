/*
 * Ad vendor names; each case's name() is its only text form.
 */
package landaZo.core.domain.appenum

enum class AdVendorName {
    DFP, ANIVIEW,
}
