/*
 * A user status is either the single Guest object or an SSO login carrying a user id.
 */
package landaZo.common.api.model

sealed class UserStatus {
    data object Guest : UserStatus()
    data class SSOLoggedIn(val userId: String) : UserStatus()
}
