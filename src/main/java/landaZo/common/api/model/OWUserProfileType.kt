/*
 * Whether a profile belongs to the current user or to another user.
 */
package landaZo.common.api.model

enum class OWUserProfileType {
    CurrentUser, OtherUser,
}
