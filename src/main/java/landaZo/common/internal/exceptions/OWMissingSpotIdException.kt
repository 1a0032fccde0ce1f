/*
 * A SpotException subtype whose message is fixed and says the spotId must be set first.
 */
package landaZo.common.internal.exceptions

import landaZo.common.api.exceptions.SpotException

internal class OWMissingSpotIdException : SpotException() {
    override val message: String = "Error - spotId must be set first under `OpenWeb.manager`"
}
