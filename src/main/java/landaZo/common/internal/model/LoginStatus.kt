/*
 * Three login states: logged out, login pending and logged in.
 */
package landaZo.common.internal.model

enum class LoginStatus {
    LOGOUT, PENDING_LOGIN, LOGGEDIN,
}
