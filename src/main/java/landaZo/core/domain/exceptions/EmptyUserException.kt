/*
 * Signals absent user data; the message asks to repeat the user data request.
 */
package landaZo.core.domain.exceptions

internal class EmptyUserException : Throwable() {
    override val message: String? = "User data is empty. Please, send user/data request again."
}
