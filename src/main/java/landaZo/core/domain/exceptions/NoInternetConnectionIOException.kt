/*
 * An IOException for lost connectivity, so handlers catching IOException also catch it.
 */
package landaZo.core.domain.exceptions

import java.io.IOException

internal class NoInternetConnectionIOException : IOException() {
    override val message: String? = "No Internet Connection"
}
