/*
 * A SpotException subtype whose message is fixed and reports that there is no internet connection.
 */
package landaZo.common.internal.exceptions

import landaZo.common.api.exceptions.SpotException

internal class SPNoInternetConnectionException : SpotException() {
    override val message: String = "No Internet Connection"
}
