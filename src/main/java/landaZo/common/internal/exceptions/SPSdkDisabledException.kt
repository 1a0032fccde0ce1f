/*
 * A SpotException subtype whose fixed message reports the SDK as disabled; it is joined from two
 * string literals.
 */
package landaZo.common.internal.exceptions

import landaZo.common.api.exceptions.SpotException

internal class SPSdkDisabledException : SpotException() {
    override val message = "The LandaZo SDK was disabled." +
            " Please contact SDK support via sdk-support@vendor.example"
}
