/*
 * Allows every orientation, or only the one given.
 */
package landaZo.common.api.model.orientation

sealed class OWOrientationEnforcement {
    data object EnableAll : OWOrientationEnforcement()
    data class Enable(val orientation: OWOrientation) : OWOrientationEnforcement()
}
