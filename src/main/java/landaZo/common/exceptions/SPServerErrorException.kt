/*
 * Reports a failed server call, keeping its status code, error text and the response body, which
 * may be null.
 */
package landaZo.common.exceptions

import okhttp3.ResponseBody

import landaZo.common.api.exceptions.SpotException

class SPServerErrorException(
    val statusCode: Int,
    val errorMessage: String,
    val responseBody: ResponseBody?
) : SpotException() {
    /**
     * For example, code 500 with "Timeout" gives "Server Error. Status code: 500 message:
     * Timeout".
     */
    override val message: String
        get() = "Server Error. Status code: $statusCode message: $errorMessage"
}
