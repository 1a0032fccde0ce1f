/*
 * Groups a request's URL, output parameters and body as plain strings.
 */
package landaZo.core.domain.model

data class HttpExceptionPayload(
    val url: String,
    val outputParameters: String,
    val body: String
)
