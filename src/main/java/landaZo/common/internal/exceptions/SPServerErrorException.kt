package landaZo.common.internal.exceptions

import okhttp3.ResponseBody
import landaZo.common.api.exceptions.SpotException

/**
 * Spot Sdk server raised exception
 * @param statusCode - server error status code
 * @param errorMessage - error description
 * @param responseBody - response body
 */
internal class SPServerErrorException(
    val statusCode: Int,
    val errorMessage: String,
    val responseBody: ResponseBody?
) : SpotException() {

    /**
     * The response body is left out of the message; for status 500 and "Timeout" this reads
     * "Server Error. Status code: 500 message: Timeout".
     */
    override val message: String =
        "Server Error. Status code: $statusCode message: $errorMessage"
}
