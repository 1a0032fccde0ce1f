/*
 * Tells a guest apart from a signed-in user, who carries a userId.
 */
package landaZo.common

internal sealed class UserStatus {
    object Guest : UserStatus()
    data class SSOLoggedIn(val userId: String) : UserStatus()
}
