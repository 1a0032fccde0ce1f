/*
 * Signals a request for a login flow that does not exist.
 */
package landaZo.core.domain.exceptions

internal class NoSuchLoginFlowException : Throwable() {
    override val message: String? = "This login flow doesn't exist"
}
