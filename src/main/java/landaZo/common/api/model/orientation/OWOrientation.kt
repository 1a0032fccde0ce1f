/*
 * The two orientations that OWOrientationEnforcement.Enable can name.
 */
package landaZo.common.api.model.orientation

enum class OWOrientation {
    PORTRAIT, LANDSCAPE,
}
